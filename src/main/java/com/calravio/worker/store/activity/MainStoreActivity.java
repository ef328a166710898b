/*
 * Shows two vertical lists filled from one getMainStore request, made when the activity is
 * created. onCreate calls initView before loadData because the response callback sets adapters on
 * the recyclers that initView looks up. Each list gets its own adapter type. If the request fails
 * or returns nothing, the screen keeps recyclers without adapters.
 */
package com.calravio.worker.store.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.R;
import com.calravio.worker.service.CommonService;
import com.calravio.worker.store.adapter.MainStoreAlreadyAdapter;
import com.calravio.worker.store.adapter.MainStoreWorkingAdapter;
import com.calravio.worker.store.model.response.MainStoreResponse;
import com.calravio.worker.store.ui.DividerLinearItemDecoration;
import com.calravio.worker.store.ui.FullyLinearLayoutManager;
import com.calravio.worker.store.ui.widget.TopBarLayout;

/**
 * 主材模块
 */
public class MainStoreActivity extends BaseActivity {

    //在建工地
    private RecyclerView already_recycler;
    //拟开工地
    private RecyclerView working_recycler;
    //自定义导航条
    private TopBarLayout TopBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_main_recycler);
        initView();
        //请求数据
        loadData();
    }

    private void initView() {
        already_recycler = (RecyclerView) findViewById(R.id.already_recycler);
        working_recycler = (RecyclerView) findViewById(R.id.working_recycler);
        already_recycler.setLayoutManager(new FullyLinearLayoutManager(MainStoreActivity.this, LinearLayoutManager.VERTICAL, false));
        already_recycler.addItemDecoration(new DividerLinearItemDecoration(MainStoreActivity.this, LinearLayoutManager.VERTICAL));
        // Both lists get the same setup: a FullyLinearLayoutManager, a vertical divider decoration
        // and nested scrolling turned off. working_recycler repeats it below.
        already_recycler.setNestedScrollingEnabled(false);
        working_recycler.setLayoutManager(new FullyLinearLayoutManager(MainStoreActivity.this, LinearLayoutManager.VERTICAL, false));
        working_recycler.addItemDecoration(new DividerLinearItemDecoration(MainStoreActivity.this, LinearLayoutManager.VERTICAL));
        working_recycler.setNestedScrollingEnabled(false);

        TopBarLayout = (TopBarLayout) findViewById(R.id.TopBarLayout);
        TopBarLayout.setTopTitle(getResources().getString(R.string.main_store));

    }

    /**
     * A fresh service is built from RetrofitUtil on each call; this runs once per onCreate, so a
     * recreated activity requests the data again.
     */
    private void loadData() {

        CommonService commonService = RetrofitUtil.createService(CommonService.class);
        RetrofitUtil.hull(commonService.getMainStore(1), this).subscribe(new DefaultSubscriber<MainStoreResponse>() {
            @Override
            public void onResponse(MainStoreResponse mainStoreResponse) {
                if (mainStoreResponse != null) {

                    // An adapter is attached only to a non-empty list. With a null or empty
                    // getAlreadyWorking that recycler keeps no adapter, and the working list is
                    // still checked on its own.
                    if (mainStoreResponse.getAlreadyWorking() != null && mainStoreResponse.getAlreadyWorking().size() != 0) {
                        already_recycler.setAdapter(new MainStoreAlreadyAdapter(MainStoreActivity.this, mainStoreResponse.getAlreadyWorking()));
                    }

                    if (mainStoreResponse.getWorking() != null && mainStoreResponse.getWorking().size() != 0) {
                        working_recycler.setAdapter(new MainStoreWorkingAdapter(MainStoreActivity.this, mainStoreResponse.getWorking()));
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message is logged, not the code. Nothing is shown to the user and no
                // retry is made, so both lists stay empty.
                Log.e("error", msg);
            }
        });

    }
}
