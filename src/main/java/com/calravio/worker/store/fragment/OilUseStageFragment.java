/*
 * Lists one stage's materials in a vertical RecyclerView and forwards that stage's totals and
 * selections over the default EventBus, tagged with OIL_STAGE. The list comes from a sticky
 * OilBeanEvent, delivered when initFragmentView registers the fragment. Totals and selection
 * counts are re-posted as AllUseStagePageEvent and AllSelectedSetEvent until onDestroy
 * unregisters.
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
import com.calravio.worker.eventStore.OilBeanEvent;
import com.calravio.worker.eventStore.OilSelectedListEvent;
import com.calravio.worker.eventStore.OilUseStagePageEvent;
import com.calravio.worker.store.adapter.TypeUseStageAdapter;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OilUseStageFragment extends BaseFragment {

    private static final String OILUSESTAGEFRAGMENT = "OilUseStageFragment";
    /**
     * Tag added to every relayed event to mark this fragment as their source. The electricity
     * fragment uses 2 and the standard one uses 6.
     */
    private static final String OIL_STAGE = "5";

    private RecyclerView type_use_stage_recycler;
    private String msg;
    private List<MainStoreMaterialResponse.DataBean.ListBean> oilBeanList;
    private Set<MainStoreMaterialResponse.DataBean.ListBean> oilSelectedListEventSet;
    private double allOilPrice;
    private int allOilNum;

    /**
     * Puts msg in the arguments Bundle under the class-name key so that it travels with the
     * fragment; onCreate reads it back from there.
     */
    public static OilUseStageFragment newInstance(String msg) {
        final OilUseStageFragment oilUseStageFragment = new OilUseStageFragment();
        final Bundle args = new Bundle();
        args.putSerializable(OILUSESTAGEFRAGMENT, msg);
        oilUseStageFragment.setArguments(args);
        return oilUseStageFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.type_use_stage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(OILUSESTAGEFRAGMENT);
        }

        // Built here rather than on first use, because the selection handler assumes it exists
        // once the fragment is registered.
        oilSelectedListEventSet = new HashSet<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery means a list posted before this fragment registered still reaches it. A null
     * list keeps whatever adapter is already set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOilBeanEvent(OilBeanEvent oilBeanEvent) {
        oilBeanList = oilBeanEvent.getOilBeanList();
        if (oilBeanList != null) {
            type_use_stage_recycler.setAdapter(new TypeUseStageAdapter(getHoldingActivity(), oilBeanList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOilUseStagePageEvent(OilUseStagePageEvent oilUseStagePageEvent) {
        allOilPrice = oilUseStagePageEvent.getOilUseStagePagePrice();
        allOilNum = oilUseStagePageEvent.getOilUseStagePageNum();
        EventBus.getDefault().post(new AllUseStagePageEvent(allOilPrice, allOilNum, OIL_STAGE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOilSelectedListEvent(OilSelectedListEvent oilSelectedListEvent) {
        // Zero means deselect: remove the bean and keep its old selectedItemNum. Otherwise add the
        // bean and store the new count, so repeated counts for one bean update a single entry
        // instead of adding duplicates.
        if (oilSelectedListEvent.getOilSelectedNum() == 0) {
            oilSelectedListEventSet.remove(oilSelectedListEvent.getOilSelectedListBean());
        } else {
            oilSelectedListEventSet.add(oilSelectedListEvent.getOilSelectedListBean());
            oilSelectedListEvent.getOilSelectedListBean().setSelectedItemNum(oilSelectedListEvent.getOilSelectedNum());
        }
        EventBus.getDefault().post(new AllSelectedSetEvent(oilSelectedListEventSet, OIL_STAGE));
    }

    @Override
    protected void initFragmentView(View view, Bundle savedInstanceState) {
        super.initFragmentView(view, savedInstanceState);
        type_use_stage_recycler = (RecyclerView) view.findViewById(R.id.type_use_stage_recycler);
        type_use_stage_recycler.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false));
        // Registered once the recycler exists: a pending sticky OilBeanEvent is delivered during this call.
        EventBus.getDefault().register(this);
    }
}
