/*
 * Shows the surveyor's data screen: a rate passed in the launching intent, a summary line of order
 * totals, and a paged list of MyData records fetched with CommonService.getDatas. onCreate binds
 * the views before initDatas runs, so the text views and list exist when the rate and adapter are
 * set. Pull-down, pull-up and errorReload each adjust the shared pageNo and then call loadData.
 * Its response handler replaces or extends myDataBeanList depending on pageNo, and fillDatas
 * pushes the whole list into the adapter.
 */
package com.calravio.worker.surveyor.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.MyData;
import com.calravio.worker.service.CommonService;
import com.calravio.worker.surveyor.my.adapter.MyDatasAdapter;
import com.calravio.worker.widget.MyListview;

import java.util.ArrayList;
import java.util.List;

public class MyDatasActivity extends BaseActivity {

    private TextView percentTv;
    private MyListview mydatasLv;
    private List<MyData> myDataBeanList;
    private MyDatasAdapter myDatasAdapter;
    private PullToRefreshScrollView mRefreshLayout;
    private ScrollView scrollView;
    /**
     * Last non-null response. fillDatas reads its totals, and pull-up uses it as the sign that a
     * page has already loaded.
     */
    private MyData myData;
    /**
     * One-based page sent to getDatas. A value of 1 makes the response replace the list, and any
     * other value makes it append.
     */
    private int pageNo = 1;
    private TextView descTv;
    private String rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surveyor_mine_mydatas_layout);
        // Views must be looked up first, because initDatas writes to percentTv and sets the
        // adapter on mydatasLv.
        initViews();
        initDatas();
    }

    private void initDatas() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("我的数据");
        if (getIntent() != null) {
            rate = getIntent().getExtras().getString("rate");
            if (!TextUtils.isEmpty(rate)) {
                // A rate of "85" is shown as "85%". A missing or empty rate leaves the layout's
                // own text.
                percentTv.setText(rate + "%");
            }
        }
        myDataBeanList = new ArrayList<MyData>();
        // The adapter starts over an empty list. Later rows reach it through refreshOneList,
        // because a first-page response replaces the myDataBeanList field with a new list.
        myDatasAdapter = new MyDatasAdapter(MyDatasActivity.this, myDataBeanList);
        mydatasLv.setAdapter(myDatasAdapter);
        // With no network the screen shows only a toast, sends no request and keeps an empty list.
        if (Utils.isConnectNetWork(this)) {
            loadData();
        } else {
            showToast("网络不可用");
        }
    }

    private void initViews() {
        initRefreshLayout();
        percentTv = getView(R.id.mydatas_percent_num_tv);
        mydatasLv = getView(R.id.mydatas_lv);
        descTv = getView(R.id.mydatas_desc_tv);
    }

    private void initRefreshLayout() {
        mRefreshLayout = getView(R.id.refresh);
        // BOTH enables pull-down, which reloads, and pull-up, which fetches the next page.
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = mRefreshLayout.getRefreshableView();
        scrollView.smoothScrollTo(0, 0);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to the first page makes the response replace the list instead of
                // appending to it.
                pageNo = 1;
                if (Utils.isConnectNetWork(MyDatasActivity.this)) {
                    loadData();
                } else {
                    showToast("网络不可用");
                    // No request is sent, so nothing else would end the pull animation.
                    mRefreshLayout.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (Utils.isConnectNetWork(MyDatasActivity.this)) {
                    // pageNo is raised before the request, so the response handler sees the page
                    // that was asked for; until a page has loaded, that is the first page.
                    if (myData != null) pageNo++;
                    loadData();
                } else {
                    showToast("网络不可用");
                    mRefreshLayout.onRefreshComplete();
                }
            }
        });
    }

    private void loadData() {
        RetrofitUtil.hull(RetrofitUtil.createService(CommonService.class)
                .getDatas(pageNo), MyDatasActivity.this)
                .subscribe(new DefaultSubscriber<MyData>() {
            @Override
            public void onStart() {
                showLoadDialog("正在加载中...");
            }

            @Override
            public void onResponse(MyData webResult) {
                // The pull animation and the dialog are closed before the result is checked, so
                // they close even when the body is null or empty.
                mRefreshLayout.onRefreshComplete();
                hideLoadDialog();
                if (webResult != null) {
                    // The response is kept even when its list is empty or null, so the totals and
                    // the pull-up flag still update.
                    myData = webResult;
                    if (myData.data != null) {
                        // An empty page shows a toast and leaves the list and the adapter as they
                        // were, while pageNo stays at the page that was asked for.
                        if (myData.data.size() == 0) {
                            showToast("没有数据");
                        } else {
                            if (pageNo == 1) {
                                // Page 1 takes the response list as the accumulated list, and
                                // later pages append to it. For example, 10 rows on page 1 and
                                // then 10 on page 2 give 20 rows.
                                myDataBeanList = myData.data;
                            } else {
                                myDataBeanList.addAll(myData.data);
                            }
                            if (myDataBeanList != null) {
                                fillDatas();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mRefreshLayout.onRefreshComplete();
                hideLoadDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                // The error view uses GlobalConstants.ERROR_CODE. The errorReload override below
                // restarts from the first page.
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }
        });
    }

    @Override
    public void errorReload() {
        pageNo = 1;
        if (Utils.isConnectNetWork(MyDatasActivity.this)) {
            loadData();
        } else {
            showToast("没有网络连接");
        }
    }

    private void fillDatas() {
        // The summary uses the totals from the latest response, not the number of rows held in the
        // list.
        descTv.setText("累计已签单" + myData.totalOrder + "单，签约" + myData.validOrder + "单");

        // The adapter's rows are replaced with the whole accumulated list.
        if (pageNo == 1) {
            if (myDatasAdapter != null) {
                myDatasAdapter.refreshOneList(myDataBeanList);
            }
        } else {
            if (myDatasAdapter != null) {
                myDatasAdapter.refreshOneList(myDataBeanList);
            }
        }

    }
}
