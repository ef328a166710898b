/*
 * Shows the materials of all stages in one vertical list, with a cart image and a confirm button.
 * The six stage lists arrive as sticky events over the EventBus. Registering in onCreate on the
 * main thread delivers any that were already posted at once, inside that call. initFragmentView
 * merges them into a single adapter list, and onDestroy unregisters to pair with onCreate.
 */
package com.calravio.worker.store.viewpager.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.commonStore.BaseFragment;
import com.calravio.worker.eventStore.ElectricityBeanEvent;
import com.calravio.worker.eventStore.OilBeanEvent;
import com.calravio.worker.eventStore.StandardBeanEvent;
import com.calravio.worker.eventStore.TileBeanEvent;
import com.calravio.worker.eventStore.TimberBeanEvent;
import com.calravio.worker.eventStore.WaterBeanEvent;
import com.calravio.worker.store.adapter.TypeUseStageAdapter;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;
import com.calravio.worker.store.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TypeUseStageFragment extends BaseFragment {
    private RecyclerView type_use_stage_recycler;
    private TextView make_sure_button;
    private CircleImageView shopping_cart_img;
    private int everyPageTotalNum;
    private double everyPageTotalPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.type_use_stage;
    }

    private static final String TYPEUSESTAGEFRAGMENT = "TypeUseStageFragment";

    private String msg;

    /**
     * Puts msg in the arguments bundle, which survives recreation of the fragment; onCreate reads
     * it back under the same key.
     */
    public static TypeUseStageFragment newInstance(String msg) {
        TypeUseStageFragment typeUseStageFragment = new TypeUseStageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPEUSESTAGEFRAGMENT, msg);
        typeUseStageFragment.setArguments(bundle);
        return typeUseStageFragment;
    }

    private MainStoreMaterialResponse.DataBean dataBean;

    /**
     * Each stage list is replaced wholesale by its event's getter and stays null when that event
     * was never posted.
     */
    private List<MainStoreMaterialResponse.DataBean.ListBean> waterBeanList;

    private List<MainStoreMaterialResponse.DataBean.ListBean> electricityBeanList;

    private List<MainStoreMaterialResponse.DataBean.ListBean> tileBeanList;

    private List<MainStoreMaterialResponse.DataBean.ListBean> oilBeanList;

    private List<MainStoreMaterialResponse.DataBean.ListBean> timberBeanList;

    private List<MainStoreMaterialResponse.DataBean.ListBean> standardBeanList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(TYPEUSESTAGEFRAGMENT);
        }
        // EventBus throws when an object registers twice, so this must stay the only register call
        // for the instance; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus keeps a reference to the fragment and goes on delivering events
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events posted after the view is built only change the field; the adapter keeps the list
     * built in initFragmentView and does not see them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWaterBeanEvent(WaterBeanEvent waterBeanEvent) {
        waterBeanList = waterBeanEvent.getWaterBeanList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onElectricityBeanEvent(ElectricityBeanEvent electricityBeanEvent) {
        electricityBeanList = electricityBeanEvent.getElectricityBeanList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTileBeanEvent(TileBeanEvent tileBeanEvent) {
        tileBeanList = tileBeanEvent.getTileBeanList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOilBeanEvent(OilBeanEvent oilBeanEvent) {
        oilBeanList = oilBeanEvent.getOilBeanList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTimberBeanEvent(TimberBeanEvent timberBeanEvent) {
        timberBeanList = timberBeanEvent.getTimberBeanList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStandardBeanEvent(StandardBeanEvent standardBeanEvent) {
        standardBeanList = standardBeanEvent.getStandardBeanList();
    }

    @Override
    protected void initFragmentView(View view, Bundle savedInstanceState) {
        super.initFragmentView(view, savedInstanceState);
        shopping_cart_img = (CircleImageView) view.findViewById(R.id.shopping_cart_img);
        make_sure_button = (TextView) view.findViewById(R.id.make_sure_button);
        type_use_stage_recycler = (RecyclerView) view.findViewById(R.id.type_use_stage_recycler);
        // The adapter shows the whole material list: the six stage lists received over the bus
        // during register in onCreate, in the order of the stage tabs.
        type_use_stage_recycler.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false));
        // The elements are copied into a fresh list, so the adapter holds its own list, which is
        // empty when no stage event has arrived.
        List<MainStoreMaterialResponse.DataBean.ListBean> allBeanList = new ArrayList<>();
        for (List<MainStoreMaterialResponse.DataBean.ListBean> beanList : Arrays.asList(waterBeanList, electricityBeanList,
                tileBeanList, oilBeanList, timberBeanList, standardBeanList)) {
            // A stage whose event never arrived is null and is skipped; with all six null the list
            // is empty.
            if (beanList != null) allBeanList.addAll(beanList);
        }
        type_use_stage_recycler.setAdapter(new TypeUseStageAdapter(getHoldingActivity(), allBeanList));
    }

    @Override
    protected void loadFragmentData() {
        super.loadFragmentData();
    }

    @Override
    protected void onUIFragmentClick(View v) {
        // Clicks are left to BaseFragment; the cart image and confirm button get no handler in
        // this class.
        super.onUIFragmentClick(v);

    }
}
