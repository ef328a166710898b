/*
 * Shows one stage's material list in a vertical RecyclerView and relays that stage's totals and
 * selections over the default EventBus. The list arrives as a sticky ElectricityBeanEvent,
 * delivered as soon as initFragmentView registers the fragment. Page totals and per-item selection
 * counts arrive as separate events and are re-posted as AllUseStagePageEvent and
 * AllSelectedSetEvent tagged with ELECTRICITY_STAGE. Every handler runs on the main thread between
 * registration in initFragmentView and unregistration in onDestroy.
 */
package com.calravio.worker.store.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calravio.worker.R;
import com.calravio.worker.commonStore.BaseFragment;
import com.calravio.worker.eventStore.AllSelectedSetEvent;
import com.calravio.worker.eventStore.AllUseStagePageEvent;
import com.calravio.worker.eventStore.ElectricityBeanEvent;
import com.calravio.worker.eventStore.ElectricitySelectedListEvent;
import com.calravio.worker.eventStore.ElectricityUseStageEvent;
import com.calravio.worker.store.adapter.TypeUseStageAdapter;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElectricityUseStageFragment extends BaseFragment {

    private static final String ELECTRICITYUSESTAGEFRAGMENT = "ElectricityUseStageFragment";
    private static final String ELECTRICITY_STAGE = "2";
    private RecyclerView type_use_stage_recycler;
    private String msg;
    private List<MainStoreMaterialResponse.DataBean.ListBean> electricityBeanList;
    /**
     * Beans that currently have a non-zero selected count. It is created in onCreate, so it exists
     * before registration can deliver a selection event; membership follows ListBean's equals and
     * hashCode.
     */
    private Set<MainStoreMaterialResponse.DataBean.ListBean> electricitySelectedListEventSet;
    private double allElectricityPrice;
    private int allElectricityNum;

    public static ElectricityUseStageFragment newInstance(String msg) {
        final ElectricityUseStageFragment electricityUseStageFragment = new ElectricityUseStageFragment();
        final Bundle args = new Bundle();
        args.putSerializable(ELECTRICITYUSESTAGEFRAGMENT, msg);
        electricityUseStageFragment.setArguments(args);
        return electricityUseStageFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.type_use_stage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(ELECTRICITYUSESTAGEFRAGMENT);
        }
        electricitySelectedListEventSet = new HashSet<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the latest list posted before registration is still
     * delivered. A null list leaves the current adapter in place, while a non-null one replaces it
     * with a fresh adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onElectricityBeanEvent(ElectricityBeanEvent electricityBeanEvent) {
        electricityBeanList = electricityBeanEvent.getElectricityBeanList();
        if (electricityBeanList != null) {
            type_use_stage_recycler.setAdapter(new TypeUseStageAdapter(getHoldingActivity(), electricityBeanList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElectricityUseStageEvent(ElectricityUseStageEvent electricityUseStageEvent) {
        allElectricityPrice = electricityUseStageEvent.getElectricityUseStagePagePrice();
        allElectricityNum = electricityUseStageEvent.getElectricityUseStagePageNum();
        // Re-posts the totals unchanged and only adds the stage tag, so a price of 12.5 and a
        // count of 3 become AllUseStagePageEvent(12.5, 3, "2").
        EventBus.getDefault().post(new AllUseStagePageEvent(allElectricityPrice, allElectricityNum, ELECTRICITY_STAGE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElectricitySelectedListEvent(ElectricitySelectedListEvent electricitySelectedListEvent) {
        // A count of 0 removes the bean, which does nothing if it is absent, and leaves its stored
        // selectedItemNum as it was. Any other count adds the bean, which does nothing if it is
        // already present, and overwrites its count, so selecting 2 and then 5 leaves one entry
        // with count 5.
        if (electricitySelectedListEvent.getElectricitySelectedNum() == 0) {
            electricitySelectedListEventSet.remove(electricitySelectedListEvent.getElectricitySelectedListBean());
        } else {
            electricitySelectedListEventSet.add(electricitySelectedListEvent.getElectricitySelectedListBean());
            electricitySelectedListEvent.getElectricitySelectedListBean().setSelectedItemNum(electricitySelectedListEvent.getElectricitySelectedNum());
        }
        // The whole current set is posted after every event, including a removal that found
        // nothing.
        EventBus.getDefault().post(new AllSelectedSetEvent(electricitySelectedListEventSet, ELECTRICITY_STAGE));
    }

    @Override
    protected void initFragmentView(View view, Bundle savedInstanceState) {
        super.initFragmentView(view, savedInstanceState);
        type_use_stage_recycler = (RecyclerView) view.findViewById(R.id.type_use_stage_recycler);
        type_use_stage_recycler.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false));
        // Registered once the recycler exists: a pending sticky ElectricityBeanEvent is delivered during this call.
        EventBus.getDefault().register(this);
    }
}
