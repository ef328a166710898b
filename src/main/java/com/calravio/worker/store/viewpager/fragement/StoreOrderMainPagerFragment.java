/*
 * Shows one page of the store order list: a pull-to-refresh wrapper around a vertical
 * RecyclerView. newInstance stores the msg string in the arguments, onCreate reads it back, and
 * initFragmentView wires the views.
 */
package com.calravio.worker.store.viewpager.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calravio.worker.R;
import com.calravio.worker.commonStore.BaseFragment;
import com.calravio.worker.store.adapter.StoreOrderMainAdapter;

public class StoreOrderMainPagerFragment extends BaseFragment {
    private RecyclerView store_recycler;
    private SwipeRefreshLayout store_order_refresh;

    @Override
    protected int getLayoutId() {
        return R.layout.store_order_fargment;
    }

    private static final String STOREORDERMAINPAGERFRAGMENT = "StoreOrderMainPagerFragment";

    private String msg;

    /**
     * Arguments are used instead of a constructor parameter because they are kept when the system
     * recreates the fragment through its no-argument constructor.
     */
    public static StoreOrderMainPagerFragment newInstance(String msg) {
        StoreOrderMainPagerFragment storeOrderMainPagerFragment = new StoreOrderMainPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(STOREORDERMAINPAGERFRAGMENT, msg);
        storeOrderMainPagerFragment.setArguments(bundle);
        return storeOrderMainPagerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without newInstance; msg then stays null.
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(STOREORDERMAINPAGERFRAGMENT);
        }
    }

    @Override
    protected void initFragmentView(View view, Bundle savedInstanceState) {
        super.initFragmentView(view, savedInstanceState);
        store_order_refresh = (SwipeRefreshLayout) view.findViewById(R.id.store_order_refresh);
        //设置加载数据时颜色的变化
        store_order_refresh.setColorSchemeColors(Color.parseColor("#FF5000"));
        //下拉刷新
        store_order_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing loads nothing: the spinner just stops 1000 ms after the pull, and
                // postDelayed runs that on the view's main thread.
                store_order_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //一秒后停止刷新
                        store_order_refresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        store_recycler = (RecyclerView) view.findViewById(R.id.store_recycler);
        store_recycler.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets no data or arguments from this fragment, so what the list shows depends
        // on StoreOrderMainAdapter alone.
        store_recycler.setAdapter(new StoreOrderMainAdapter());
    }
}
