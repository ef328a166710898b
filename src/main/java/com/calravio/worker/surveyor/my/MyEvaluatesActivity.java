/*
 * Shows the surveyor's evaluations: a score string from the launching intent, and a paged list of
 * Evaluate records from CommonService.getEvaluates. initViews looks up the views before initDatas
 * sets the title, the adapter and the score, then starts the first load. Pull-down, pull-up and
 * errorReload adjust the shared pageNo before calling loadData. The response handler replaces the
 * list on page 1, appends on later pages, and fillDatas hands the full list to the adapter.
 */
package com.calravio.worker.surveyor.my;

import android.os.Bundle;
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
import com.calravio.worker.common.model.Evaluate;
import com.calravio.worker.service.CommonService;
import com.calravio.worker.surveyor.my.adapter.MyEvaluatesAdapter;
import com.calravio.worker.widget.MyListview;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluatesActivity extends BaseActivity {

    private TextView scoreTv;
    private MyListview evaluatesLv;
    /**
     * Never null once initDatas has run. It starts as an empty list and is replaced only by
     * response data that was checked for null, so the isEmpty call on pull-up is sound.
     */
    private List<Evaluate> evaluates;
    private MyEvaluatesAdapter myEvaluatesAdapter;
    private PullToRefreshScrollView mRefreshLayout;
    private ScrollView scrollView;
    /**
     * One-based page sent to getEvaluates. A value of 1 replaces the list, and any other value
     * appends to it.
     */
    private int pageNo = 1;
    private String score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surveyor_mine_myevaluates_layout);
        initViews();
        initDatas();
    }

    private void initDatas() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("我的评价");
        evaluates = new ArrayList<Evaluate>();
        // The adapter starts over the empty list. Rows arrive later through refreshOneList, since
        // page 1 swaps the evaluates field for the response list.
        myEvaluatesAdapter = new MyEvaluatesAdapter(this, evaluates);
        evaluatesLv.setAdapter(myEvaluatesAdapter);
        if (getIntent() != null) {
            score = getIntent().getExtras().getString("score");
            // The score string is shown as passed, with no suffix or formatting.
            scoreTv.setText(score);
        }
        // With no network the screen shows only a toast and keeps its empty list.
        if (Utils.isConnectNetWork(MyEvaluatesActivity.this)) {
            loadData();
        } else {
            showToast("没有网络连接");
        }
    }

    @Override
    public void errorReload() {
        // A reload after the error view always restarts from the first page, so the response
        // replaces the list.
        pageNo = 1;
        if (Utils.isConnectNetWork(MyEvaluatesActivity.this)) {
            loadData();
        } else {
            showToast("没有网络连接");
        }
    }

    private void initViews() {
        initRefreshLayout();
        scoreTv = getView(R.id.myevaluate_score_num_tv);
        evaluatesLv = getView(R.id.myevaluate_lv);
    }

    private void initRefreshLayout() {
        mRefreshLayout = getView(R.id.refresh);
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = mRefreshLayout.getRefreshableView();
        scrollView.smoothScrollTo(0, 0);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to the first page makes the next response replace the list.
                pageNo = 1;
                if (Utils.isConnectNetWork(MyEvaluatesActivity.this)) {
                    loadData();
                } else {
                    showToast("网络不可用");
                    // No request runs, so the pull animation has to be ended here.
                    mRefreshLayout.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (Utils.isConnectNetWork(MyEvaluatesActivity.this)) {
                    // pageNo is raised before the request, so the handler knows which page came
                    // back; until a page with evaluations has loaded, that is the first page.
                    if (!evaluates.isEmpty()) pageNo++;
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
                .getEvaluates(pageNo), MyEvaluatesActivity.this)
                .subscribe(new DefaultSubscriber<Evaluate>() {
            @Override
            public void onStart() {
                showLoadDialog("正在加载中...");
            }

            @Override
            public void onResponse(Evaluate webResult) {
                // The pull animation and the dialog close before the body is checked, so an empty
                // or null result still ends them.
                mRefreshLayout.onRefreshComplete();
                hideLoadDialog();
                if (webResult != null && webResult.data != null) {
                    if (webResult.data.size() == 0) {
                        // An empty page leaves the list and the adapter unchanged, and pageNo
                        // stays at the page that was requested.
                        showToast("没有数据");
                    } else {
                        if (pageNo == 1) {
                            // For example, 10 evaluations on page 1 and 10 on page 2 leave 20 in
                            // evaluates.
                            evaluates = webResult.data;
                        } else {
                            evaluates.addAll(webResult.data);
                        }
                        if (evaluates != null) {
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
                // The error view uses GlobalConstants.ERROR_CODE, and errorReload retries from the
                // first page.
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }
        });
    }

    private void fillDatas() {
        // The adapter's rows are replaced with the full list on every page.
        if (pageNo == 1) {
            if (myEvaluatesAdapter != null) {
                myEvaluatesAdapter.refreshOneList(evaluates);
            }
        } else {
            if (myEvaluatesAdapter != null) {
                myEvaluatesAdapter.refreshOneList(evaluates);
            }
        }
    }
}
