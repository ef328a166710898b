/*
 * Displays one stage's material list in a vertical RecyclerView and passes that stage's totals and
 * selections on over the default EventBus, tagged with STANDARD_STAGE. The list comes from a
 * sticky StandardBeanEvent, which is handed over during registration in initFragmentView. Totals
 * and selection counts are re-posted as AllUseStagePageEvent and AllSelectedSetEvent until
 * onDestroy unregisters the fragment.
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
import com.calravio.worker.eventStore.StandardBeanEvent;
import com.calravio.worker.eventStore.StandardSelectedListEvent;
import com.calravio.worker.eventStore.StandardUseStageEvent;
import com.calravio.worker.store.adapter.TypeUseStageAdapter;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StandardUseStageFragment extends BaseFragment {

    private static final String STANDARDUSESTAGEFRAGMENT = "StandardUseStageFragment";
    /**
     * Stage tag carried by both relayed events so that receivers can tell this fragment's data
     * apart; the electricity fragment uses 2 and the oil one uses 5.
     */
    private static final String STANDARD_STAGE = "6";

    private RecyclerView type_use_stage_recycler;
    private String msg;
    private List<MainStoreMaterialResponse.DataBean.ListBean> standardBeanList;
    private Set<MainStoreMaterialResponse.DataBean.ListBean> standardSelectedListEventSet;
    private double allStandardPrice;
    private int allStandardNum;

    public static StandardUseStageFragment newInstance(String msg) {
        final StandardUseStageFragment standardUseStageFragment = new StandardUseStageFragment();
        final Bundle args = new Bundle();
        args.putSerializable(STANDARDUSESTAGEFRAGMENT, msg);
        standardUseStageFragment.setArguments(args);
        return standardUseStageFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.type_use_stage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(STANDARDUSESTAGEFRAGMENT);
        }

        standardSelectedListEventSet = new HashSet<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in initFragmentView, so no handler runs after the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the latest list is received even if it was posted before registration. Each
     * non-null list builds a new adapter, and a null list changes only the field.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStandardBeanEvent(StandardBeanEvent standardBeanEvent) {
        standardBeanList = standardBeanEvent.getStandardBeanList();
        if (standardBeanList != null) {
            type_use_stage_recycler.setAdapter(new TypeUseStageAdapter(getHoldingActivity(), standardBeanList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStandardUseStageEvent(StandardUseStageEvent standardUseStageEvent) {
        allStandardPrice = standardUseStageEvent.getStandardUseStagePagePrice();
        allStandardNum = standardUseStageEvent.getStandardUseStagePageNum();
        // The totals are passed on as received, with only the tag added: a price of 8.0 and a
        // count of 2 become AllUseStagePageEvent(8.0, 2, "6").
        EventBus.getDefault().post(new AllUseStagePageEvent(allStandardPrice, allStandardNum, STANDARD_STAGE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStandardSelectedListEvent(StandardSelectedListEvent standardSelectedListEvent) {
        // A count of 0 drops the bean from the set without resetting its selectedItemNum. Any
        // other count adds the bean once and overwrites its count. The full set is then posted
        // whether or not it changed.
        if (standardSelectedListEvent.getStandardSelectedNum() == 0) {
            standardSelectedListEventSet.remove(standardSelectedListEvent.getStandardSelectedListBean());
        } else {
            standardSelectedListEventSet.add(standardSelectedListEvent.getStandardSelectedListBean());
            standardSelectedListEvent.getStandardSelectedListBean().setSelectedItemNum(standardSelectedListEvent.getStandardSelectedNum());
        }
        EventBus.getDefault().post(new AllSelectedSetEvent(standardSelectedListEventSet, STANDARD_STAGE));
    }

    @Override
    protected void initFragmentView(View view, Bundle savedInstanceState) {
        super.initFragmentView(view, savedInstanceState);
        type_use_stage_recycler = (RecyclerView) view.findViewById(R.id.type_use_stage_recycler);
        type_use_stage_recycler.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false));
        // Registered once the recycler exists: a pending sticky StandardBeanEvent is delivered during this call.
        EventBus.getDefault().register(this);
    }
}
