/*
 * Loads and lists second-level store content for the type that StoreBaseUrl currently holds.
 * initActivityView gives the RecyclerView a vertical layout manager, and loadActivityData sends a
 * Retrofit request built from StoreBaseUrl's goods URL, goods type and open id. The reply is
 * handled asynchronously, and the list is filled only when the HTTP call succeeds and the body
 * reports code 0. Any other result leaves the RecyclerView without an adapter and shows nothing.
 */
package com.calravio.worker.store.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.RelativeLayout;

import com.calravio.worker.R;
import com.calravio.worker.commonStore.BaseActivity;
import com.calravio.worker.store.adapter.TypeNavigateAdapter;
import com.calravio.worker.store.model.response.TypeAllContentResponse;
import com.calravio.worker.store.net.NetUtil;
import com.calravio.worker.store.net.StoreBaseUrl;
import com.calravio.worker.store.net.service.MainStoreMaterialService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：二级列表界面，展示一级列表所点击对应的二级内容
 */

public class TypeNavigateDetailActivity extends BaseActivity {
    private RecyclerView all_type_recycler;
    private RelativeLayout all_type_every_detail_layout;
    private TypeAllContentResponse typeAllContentResponse;

    @Override
    protected int getContentViewId() {
        return R.layout.type_all_index;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initActivityView(Bundle savedInstanceState) {
        all_type_recycler = (RecyclerView) findViewById(R.id.all_type_recycler);
        // Only the layout manager is set here; the adapter comes later, from the network reply.
        all_type_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void loadActivityData() {
        super.loadActivityData();
        // enqueue runs the call asynchronously, and on Android Retrofit calls back on the main
        // thread, so the callback may set the adapter directly.
        NetUtil.newInstance(StoreBaseUrl.getBaseGoodsUrl()).create(MainStoreMaterialService.class)
                .getTypeAllContentData(StoreBaseUrl.getGoodsType(), StoreBaseUrl.getOpenId())
                .enqueue(new Callback<TypeAllContentResponse>() {
                    @Override
                    public void onResponse(Call<TypeAllContentResponse> call, Response<TypeAllContentResponse> response) {
                        if (response.isSuccessful()) {
                            typeAllContentResponse = response.body();
                            // Code 0 is the only case treated as success; for any other code the
                            // screen stays empty and nothing is reported to the user.
                            if (typeAllContentResponse.getCode() == 0) {
                                // The adapter is made with the list from this reply, so each
                                // successful load replaces the one before it.
                                all_type_recycler.setAdapter(new TypeNavigateAdapter(TypeNavigateDetailActivity.this, typeAllContentResponse.getData().getList()));
                                all_type_every_detail_layout = (RelativeLayout) findViewById(R.id.all_type_every_detail_layout);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TypeAllContentResponse> call, Throwable t) {
                        // A network or parsing failure is only logged; the list stays empty and
                        // there is no retry.
                        Log.e("error:", t.toString());
                    }
                });
    }
}
