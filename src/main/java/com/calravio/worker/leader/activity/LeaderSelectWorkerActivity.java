/*
 * Lets a leader pick workers for dispatch from two grids, recently assigned workers and all
 * workers, loaded page by page from LeaderService. onCreate reads workers to hide from the
 * has_select extra, wires listeners and requests page 1; each successful response replaces or
 * extends workerEntry, strips hidden workers, advances page and redraws through updateLayout.
 * Tapping a grid item toggles that Worker's isSelected flag and its membership in listData. The
 * bottom action returns listData and their ids to the caller with RESULT_OK and closes the screen.
 */
package com.calravio.worker.leader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import butterknife.Bind;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.Worker;
import com.calravio.worker.common.model.WorkerEntry;
import com.calravio.worker.leader.adapter.SelectWordersAdapter;
import com.calravio.worker.service.LeaderService;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 派单 -- 选择工人界面
 */
public class LeaderSelectWorkerActivity extends BaseActivity {

    /**
     * Holds the lists the adapters display; page 1 replaces it and later pages append into its
     * lists.
     */
    private WorkerEntry workerEntry;
    private PullToRefreshScrollView mRefreshLayout;
    /**
     * Kept so later pages only refresh the grid; reset to null when page 1 arrives so a new
     * adapter is built on the new list.
     */
    private SelectWordersAdapter favouriteAdapter;
    private SelectWordersAdapter allAdapter;
    @Bind(R.id.favourite_gridview)
    GridView favourite_gridview;
    @Bind(R.id.all_gridview)
    GridView all_gridview;/** 当前所有工人 */


    @Bind(R.id.favourite_worker_layout)
    View favourite_worker_layout;/** 最近分配的工人 */
    @Bind(R.id.all_worker_layout)
    View all_worker_layout;/** 所有工人 */

    @Bind(R.id.order_bottom_action_text)
    View order_bottom_action_text;/** 底部的下一步 */

    /** 被选中的工人 */
    private ArrayList<Worker> listData = new ArrayList<Worker>();
    /** 被选中的工人 ids */
    private ArrayList<String> workerIds = new ArrayList<String>();
    /**
     * Next page to request: reset to 1 by updateData and incremented after each non-null response,
     * so after the first load it is 2.
     */
    private int page = 1;
    private Activity activity;
    /**
     * Workers passed in by the caller and removed from both lists on every response; null when the
     * extra is missing or not an ArrayList.
     */
    private List<Worker> mNotShowDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_worker);
        showBackImg();
        setBackTxt("选择工人");
        activity = this;
        // Both checks keep the cast below from failing when the extra is absent or of another
        // type.
        if (getIntent().hasExtra("has_select") && getIntent().getSerializableExtra("has_select") instanceof ArrayList) {
            mNotShowDatas = (ArrayList<Worker>) getIntent().getSerializableExtra("has_select");
        }
        stepView();
        updateData();
    }

    private void stepView() {
        favourite_gridview.setOnItemClickListener(onItemClickListener);
        all_gridview.setOnItemClickListener(onItemClickListener);
        order_bottom_action_text.setOnClickListener(onClickListener);
        initRefreshLayout();
        // Runs before any data arrives, so workerEntry is still null here and both sections start
        // hidden.
        updateLayout();
    }

    /**
     * 更新布局
     */
    private void updateLayout() {
        if (workerEntry != null) {
            /** 最近分配的工人 */
            if (workerEntry.favouriteWorkers != null && workerEntry.favouriteWorkers.size() > 0) {
                // Creating the adapter once and only notifying afterwards works because later
                // pages add into the same list object the adapter was given.
                if (favouriteAdapter == null) {
                    favouriteAdapter = new SelectWordersAdapter(activity, workerEntry.favouriteWorkers);
                    favourite_gridview.setAdapter(favouriteAdapter);
                } else {
                    favouriteAdapter.notifyDataSetChanged();
                }
                favourite_worker_layout.setVisibility(View.VISIBLE);
            } else {
                favourite_worker_layout.setVisibility(View.GONE);
            }

            /** 所有工人 */
            if (workerEntry.workers != null && workerEntry.workers.size() > 0) {
                if (allAdapter == null) {
                    allAdapter = new SelectWordersAdapter(activity, workerEntry.workers);
                    all_gridview.setAdapter(allAdapter);
                } else {
                    allAdapter.notifyDataSetChanged();
                }
                all_worker_layout.setVisibility(View.VISIBLE);
            } else {
                all_worker_layout.setVisibility(View.GONE);
            }

        } else {
            favourite_worker_layout.setVisibility(View.GONE);
            all_worker_layout.setVisibility(View.GONE);
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The listener is shared by both grids, so the adapter comes from whichever grid was
            // tapped.
            SelectWordersAdapter adapter = (SelectWordersAdapter) parent.getAdapter();
            Worker worker = (Worker) adapter.getItem(position);
            if (worker.isSelected) {//是选中的
                worker.isSelected = false;
                // remove matches through Worker's equals and drops the first equal entry.
                listData.remove(worker);
            } else {//未选中
                worker.isSelected = true;
                listData.add(worker);
            }
            adapter.notifyDataSetChanged();
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_bottom_action_text: {
                    Intent intent = new Intent();
                    // The selected Worker list is always put in the result, even when empty; the
                    // workerIds extra is added only when at least one worker is selected.
                    intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, listData);
                    if (listData != null && listData.size() > 0) {
                        for (Worker worker : listData) {
                            workerIds.add(worker.workerId);
                        }
                        intent.putExtra("workerIds", workerIds);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
        }
    };

    private void initRefreshLayout() {
        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.refresh);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                updateData();
                // The refresh indicator is closed after a fixed 1000 ms, independent of when the
                // request finishes.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadMore();
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    private void updateData() {
        // Resetting page makes the response handler treat the result as a fresh list.
        page = 1;
        getWorkers(LeaderService.SelectWorkerType.BOTH.name, page);
    }

    private void loadMore() {
        // Uses the current page, already advanced by the previous response: after page 1 loads,
        // page is 2, so pull-up asks for page 2 and then page becomes 3.
        getWorkers(LeaderService.SelectWorkerType.BOTH.name, page);
    }

    private void getWorkers(String type, final int pageNo) {
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).getWorkerList(type, pageNo + ""), this)
                .subscribe(new DefaultSubscriber<WorkerEntry>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog("正在加载...");
                    }

                    @Override
                    public void onResponse(WorkerEntry data) {
                        hideLoadDialog();
                        if (data != null) {
                            // Page 1 replaces the data, drops both adapters so updateLayout binds
                            // new ones to the new lists, and clears the current selection.
                            if (pageNo == 1) {
                                workerEntry = data;
                                favouriteAdapter = null;
                                allAdapter = null;
                                listData.clear();
                            } else if (workerEntry != null) {
                                if (workerEntry.favouriteWorkers != null && data.favouriteWorkers != null) {
                                    workerEntry.favouriteWorkers.addAll(data.favouriteWorkers);
                                }
                                if (workerEntry.workers != null && data.workers != null) {
                                    workerEntry.workers.addAll(data.workers);
                                }
                            }
                            /** 过滤掉已经选择好的工人 */
                            if (mNotShowDatas != null && mNotShowDatas.size() > 0 && workerEntry != null) {
                                for (Worker w : mNotShowDatas) {
                                    if (workerEntry.favouriteWorkers != null && workerEntry.favouriteWorkers.contains(w)) {
                                        workerEntry.favouriteWorkers.remove(w);
                                    }
                                    if (workerEntry.workers != null && workerEntry.workers.contains(w)) {
                                        workerEntry.workers.remove(w);
                                    }
                                }
                            }
                            // The toast needs both lists present and empty; a null list suppresses
                            // it.
                            if (workerEntry.workers != null && workerEntry.workers.size() == 0 &&
                                    workerEntry.favouriteWorkers != null && workerEntry.favouriteWorkers.size() == 0) {
                                showToast("暂无可用数据!");
                            }
                            // Advanced only after a non-null response, so a null body leaves the
                            // next request on the same page.
                            page++;
                            updateLayout();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载信息失败:" + msg);
                        // page is not advanced here, so a later pull-up requests the same page
                        // again.
                        showLoadErrorView(GlobalConstants.ERROR_CODE, "加载订单信息失败, 点击重新加载~");
                    }
                });
    }

}
