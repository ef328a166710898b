/*
 * Displays the water stage's materials in a vertical RecyclerView and passes selections and page
 * totals on to the rest of the store screen via the default EventBus. A sticky WaterBeanEvent
 * delivers the list that a TypeUseStageAdapter shows. A WaterUseStagePageEvent delivers a price
 * and count, which are forwarded as an AllUseStagePageEvent. A WaterSelectedListEvent changes one
 * entry of the selection set before the set is posted as an AllSelectedSetEvent. Because onCreate
 * builds the set before initFragmentView registers on the bus, every handler finds it ready.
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
import com.calravio.worker.eventStore.WaterBeanEvent;
import com.calravio.worker.eventStore.WaterSelectedListEvent;
import com.calravio.worker.eventStore.WaterUseStagePageEvent;
import com.calravio.worker.store.adapter.TypeUseStageAdapter;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterUseStageFragment extends BaseFragment {

    private RecyclerView type_use_stage_recycler;

    private List<MainStoreMaterialResponse.DataBean.ListBean> waterBeanList;

    private static final String WATERUSESTAGEFRAGMENT = "WaterUseStageFragment";

    /**
     * Tag carried by both outgoing event types; the timber and tile fragments post the same types
     * with "1" and "4", so this value marks posts as coming from the water stage.
     */
    private static final String WATER_STAGE = "3";

    private String msg;

    private int allWaterNum;

    private double allWaterPrice;

    /**
     * Selected items with a count above zero; the HashSet keeps one entry per item on repeated
     * selection, and the per-item count is written onto the bean rather than kept here.
     */
    private Set<MainStoreMaterialResponse.DataBean.ListBean> waterSelectedListEventSet;

    @Override
    protected int getLayoutId() {
        return R.layout.type_use_stage;
    }

    /**
     * The message is saved in the arguments Bundle under the class-name key, from which onCreate
     * restores it into msg.
     */
    public static WaterUseStageFragment newInstance(String msg) {
        WaterUseStageFragment waterUseStageFragment = new WaterUseStageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(WATERUSESTAGEFRAGMENT, msg);
        waterUseStageFragment.setArguments(bundle);
        return waterUseStageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(WATERUSESTAGEFRAGMENT);
        }
        waterSelectedListEventSet = new HashSet<MainStoreMaterialResponse.DataBean.ListBean>();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initFragmentView; unregistering only in onDestroy keeps the
        // handlers subscribed while the fragment survives without a view.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWaterBeanEvent(WaterBeanEvent waterBeanEvent) {
        waterBeanList = waterBeanEvent.getWaterBeanList();
        // A missing list leaves the recycler's existing adapter untouched; any non-null list
        // replaces it with a new adapter.
        if (waterBeanList != null) {
            type_use_stage_recycler.setAdapter(new TypeUseStageAdapter(getHoldingActivity(), waterBeanList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaterUseStagePageEvent(WaterUseStagePageEvent waterUseStagePageEvent) {
        // The totals come in ready-made; the fragment keeps the latest values and re-posts them
        // unchanged with the water tag.
        allWaterPrice = waterUseStagePageEvent.getWaterUseStagePagePrice();
        allWaterNum = waterUseStagePageEvent.getWaterUseStagePageNum();
        EventBus.getDefault().post(new AllUseStagePageEvent(allWaterPrice, allWaterNum, WATER_STAGE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaterSelectedListEvent(WaterSelectedListEvent waterSelectedListEvent) {
        // A count of 0 removes the bean from the set without clearing its stored count; for
        // example, selecting 5 and then 0 drops the bean from the set, yet the bean still holds 5.
        if (waterSelectedListEvent.getWaterSelectedNum() == 0) {
            waterSelectedListEventSet.remove(waterSelectedListEvent.getWaterSelectedListBean());
        } else {
            waterSelectedListEventSet.add(waterSelectedListEvent.getWaterSelectedListBean());
            waterSelectedListEvent.getWaterSelectedListBean().setSelectedItemNum(waterSelectedListEvent.getWaterSelectedNum());
        }
        // The entire set is re-posted after every update, removals included, so an empty set is
        // posted once the last item is deselected.
        EventBus.getDefault().post(new AllSelectedSetEvent(waterSelectedListEventSet, WATER_STAGE));
    }

    @Override
    protected void initFragmentView(View view, Bundle savedInstanceState) {
        super.initFragmentView(view, savedInstanceState);
        type_use_stage_recycler = (RecyclerView) view.findViewById(R.id.type_use_stage_recycler);
        type_use_stage_recycler.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false));
        // Registered once the recycler exists: a pending sticky WaterBeanEvent is delivered during this call.
        EventBus.getDefault().register(this);
    }
}
