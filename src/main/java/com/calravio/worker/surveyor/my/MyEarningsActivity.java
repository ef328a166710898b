/*
 * Shows the surveyor's earnings: an income string from the launching intent in priceTv, and a
 * paged list of MyIncome records from CommonService.getIncomes grouped by month. Pull-down,
 * pull-up and errorReload set the shared pageNo and call loadData. The response handler replaces
 * or extends myEarningBeanList. fillDatas then regroups the whole accumulated list into one
 * single-key map per month, creating the adapter on page 1 and refreshing it on later pages.
 */
package com.calravio.worker.surveyor.my;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.MyIncome;
import com.calravio.worker.service.CommonService;
import com.calravio.worker.surveyor.my.adapter.MyEarningsAdapter;
import com.calravio.worker.widget.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyEarningsActivity extends BaseActivity {

    /**
     * Not private, because the generated MyEarningsActivity$$ViewBinder assigns these fields
     * directly.
     */
    @Bind(R.id.price_tv)
    TextView priceTv;
    private MyEarningsAdapter myEarningsAdapter;
    @Bind(R.id.my_earnings_lv)
    MyListview lv;
    private String income;
    private PullToRefreshScrollView mRefreshLayout;
    private ScrollView scrollView;
    /**
     * One-based page sent to getIncomes. A value of 1 replaces the records, and any other value
     * appends to them.
     */
    private int pageNo = 1;
    /**
     * Flat list of every record loaded so far. It stays null until a non-empty page arrives, and
     * pull-up checks that null.
     */
    private List<MyIncome> myEarningBeanList;
    private List<Map<String, List<MyIncome>>> incomeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surveyor_mine_myearnings_layout);
        initViews();
        initDatas();
    }

    private void initDatas() {
        if (getIntent() != null) {
            income = getIntent().getExtras().getString("income");
            // The income string is shown exactly as passed, with no formatting.
            priceTv.setText(income);
        }
        incomeList = new ArrayList<Map<String, List<MyIncome>>>();
        if (Utils.isConnectNetWork(MyEarningsActivity.this)) {
            loadData();
        } else {
            showToast("无可用网络");
        }

    }

    private void initViews() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("我的收益");
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mRefreshLayout = getView(R.id.refresh);
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = mRefreshLayout.getRefreshableView();
        scrollView.smoothScrollTo(0, 0);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNo = 1;
                if (incomeList != null) {
                    incomeList.clear();
                }

                if (Utils.isConnectNetWork(MyEarningsActivity.this)) {
                    loadData();
                } else {
                    showToast("网络不可用");
                    mRefreshLayout.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (Utils.isConnectNetWork(MyEarningsActivity.this)) {
                    // Until a page with records has loaded, pulling up asks for the first page.
                    if (myEarningBeanList != null) pageNo++;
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
                .getIncomes(pageNo), MyEarningsActivity.this)
                .subscribe(new DefaultSubscriber<MyIncome>() {
            @Override
            public void onStart() {
                showLoadDialog("正在加载中...");
            }

            @Override
            public void onResponse(MyIncome webResult) {
                if(scrollView != null) {
                    // The scroll view jumps back to the top on every response, including appended
                    // pages.
                    scrollView.scrollTo(0,0);
                }
                mRefreshLayout.onRefreshComplete();
                hideLoadDialog();
                // A null response or null data only closes the indicators and leaves the list
                // unchanged.
                if (webResult != null && webResult.data != null) {
                    if (webResult.data.size() == 0) {
                        showToast("没有数据");
                    } else {
                        if (pageNo == 1) {
                            // Page 1 adopts the response list itself, and later pages append to
                            // it, so fillDatas always sees every record loaded so far.
                            myEarningBeanList = webResult.data;
                        } else {
                            myEarningBeanList.addAll(webResult.data);
                        }
                        if (myEarningBeanList != null) {
                            fillDatas();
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
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }
        });
    }

    @Override
    public void errorReload() {
        pageNo = 1;
        if (Utils.isConnectNetWork(MyEarningsActivity.this)) {
            loadData();
        } else {
            showToast("网络不可用");
        }
    }

    private void fillDatas() {

        if (myEarningBeanList.size() > 0) {
            List<Map<String, List<MyIncome>>> data = new ArrayList<>();           //需要的数据, 带有Map成员的List
            List<MyIncome> list = new ArrayList<>();                            //临时数据, 每个月份一项
            // Records are grouped by month in order of first appearance. The first record of each
            // month becomes the head, and its data list collects itself plus every later record
            // with the same month. For months A, A, B the heads are r1 and r3, with r1.data = [r1,
            // r2] and r3.data = [r3].
            for (MyIncome anEarningBean : myEarningBeanList) {
                // A record that headed its month in an earlier grouping starts empty again.
                anEarningBean.data.clear();
                boolean state = false;
                // This is a linear scan over the heads found so far, comparing month strings with
                // equals.
                for (MyIncome aList : list) {
                    if (aList.month.equals(anEarningBean.month)) {
                        aList.data.add(anEarningBean);
                        state = true;
                    }
                }
                if (!state) {
                    list.add(anEarningBean);
                    // The head is added to its own data list first, so its group starts with it.
                    anEarningBean.data.add(anEarningBean);
                }
            }

            if (list != null && list.size() > 0)
                for (MyIncome aList : list) {
                    // Each map has exactly one key, the month, and the maps follow the order of
                    // the heads. The example above gives [{A: [r1, r2]}, {B: [r3]}].
                    Map<String, List<MyIncome>> map = new HashMap<>();
                    map.put(aList.month, aList.data);
                    data.add(map);
                }

            if (pageNo == 1) {
                // Page 1 builds a new adapter over the grouped data. Later pages hand the whole
                // regrouped list to refreshList, so a month split across two pages ends up in a
                // single group.
                myEarningsAdapter = new MyEarningsAdapter(MyEarningsActivity.this, data);
                lv.setAdapter(myEarningsAdapter);
            } else {
                if (myEarningsAdapter != null) {
                    myEarningsAdapter.refreshList(data);
                }
            }
        }
    }

}
