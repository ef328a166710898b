/*
 * Lists the timber stage's materials in a vertical RecyclerView and forwards the user's selections
 * and page totals to the rest of the store screen through the default EventBus. A sticky
 * TimberBeanEvent provides the list that backs a TypeUseStageAdapter. A TimberUseStagePageEvent
 * gives a price and count that are passed on as an AllUseStagePageEvent. A TimberSelectedListEvent
 * adds or removes one item in the selection set, and the set is then posted as an
 * AllSelectedSetEvent. The set is built in onCreate, ahead of the bus registration in
 * initFragmentView, so no handler can see it uninitialised.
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
import com.calravio.worker.eventStore.TimberBeanEvent;
import com.calravio.worker.eventStore.TimberSelectedListEvent;
import com.calravio.worker.eventStore.TimberUseStagePageEvent;
import com.calravio.worker.store.adapter.TypeUseStageAdapter;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimberUseStageFragment extends BaseFragment {

    private RecyclerView type_use_stage_recycler;

    private List<MainStoreMaterialResponse.DataBean.ListBean> timberBeanList;

    private static final String TIMBERUSESTAGEFRAGMENT = "TimberUseStageFragment";

    /**
     * Stage tag sent with every event this fragment posts; the tile and water fragments use "4"
     * and "3" for the same event types, so this value is what separates timber posts from theirs.
     */
    private static final String TIMBER_STAGE = "1";

    private String msg;

    private int allTimberNum;

    private double allTimberPrice;

    /**
     * Holds each item whose selected count is above zero; as a HashSet it keeps one entry per item
     * however often that item is re-selected, while the count itself lives on the bean.
     */
    private Set<MainStoreMaterialResponse.DataBean.ListBean> timberSelectedListEventSet;

    @Override
    protected int getLayoutId() {
        return R.layout.type_use_stage;
    }

    /**
     * Stores the message under the class-name key in the arguments Bundle, which onCreate reads
     * back into msg.
     */
    public static TimberUseStageFragment newInstance(String msg) {
        TimberUseStageFragment timberUseStageFragment = new TimberUseStageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TIMBERUSESTAGEFRAGMENT, msg);
        timberUseStageFragment.setArguments(bundle);
        return timberUseStageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(TIMBERUSESTAGEFRAGMENT);
        }
        timberSelectedListEventSet = new HashSet<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTimberBeanEvent(TimberBeanEvent timberBeanEvent) {
        timberBeanList = timberBeanEvent.getTimberBeanList();
        // When the event carries no list, the recycler keeps its current adapter; otherwise a
        // fresh adapter is built around the new list.
        if (timberBeanList != null)
            type_use_stage_recycler.setAdapter(new TypeUseStageAdapter(getHoldingActivity(), timberBeanList));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimberUseStagePageEvent(TimberUseStagePageEvent timberUseStagePageEvent) {
        // Only the most recent totals are kept; nothing is summed here, the values are re-posted
        // unchanged with the timber tag.
        allTimberPrice = timberUseStagePageEvent.getTimberUseStagePagePrice();
        allTimberNum = timberUseStagePageEvent.getTimberUseStagePageNum();
        EventBus.getDefault().post(new AllUseStagePageEvent(allTimberPrice, allTimberNum, TIMBER_STAGE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimberSelectedListEvent(TimberSelectedListEvent timberSelectedListEvent) {
        // Zero marks a deselection: the bean is removed from the set but keeps its last count, so
        // after counts 2 then 0 the set no longer has the bean while the bean still reports 2.
        if (timberSelectedListEvent.getTimberSelectedNum() == 0) {
            timberSelectedListEventSet.remove(timberSelectedListEvent.getTimberSelectedListBean());
        } else {
            timberSelectedListEventSet.add(timberSelectedListEvent.getTimberSelectedListBean());
            timberSelectedListEvent.getTimberSelectedListBean().setSelectedItemNum(timberSelectedListEvent.getTimberSelectedNum());
        }
        // Posts the whole selection set after each change, so receivers get the current state even
        // when the set has just become empty.
        EventBus.getDefault().post(new AllSelectedSetEvent(timberSelectedListEventSet, TIMBER_STAGE));

    }

    @Override
    protected void initFragmentView(View view, Bundle savedInstanceState) {
        super.initFragmentView(view, savedInstanceState);
        type_use_stage_recycler = (RecyclerView) view.findViewById(R.id.type_use_stage_recycler);
        type_use_stage_recycler.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false));
        // Registered once the recycler exists: a pending sticky TimberBeanEvent is delivered during this call.
        EventBus.getDefault().register(this);
    }

}
