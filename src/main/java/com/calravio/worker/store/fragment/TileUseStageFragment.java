/*
 * Shows the tile stage's material list in a vertical RecyclerView and relays the user's choices to
 * the rest of the store screen over the default EventBus. A sticky TileBeanEvent supplies the
 * list, which is wrapped in a TypeUseStageAdapter. A TileUseStagePageEvent carries a price and a
 * count, which are re-posted as an AllUseStagePageEvent. A TileSelectedListEvent updates the set
 * of chosen items, and the whole set is re-posted as an AllSelectedSetEvent. The set is created in
 * onCreate before initFragmentView registers on the bus, so it already exists when any handler
 * runs.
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
import com.calravio.worker.eventStore.TileBeanEvent;
import com.calravio.worker.eventStore.TileSelectedListEvent;
import com.calravio.worker.eventStore.TileUseStagePageEvent;
import com.calravio.worker.store.adapter.TypeUseStageAdapter;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TileUseStageFragment extends BaseFragment {

    private RecyclerView type_use_stage_recycler;

    private List<MainStoreMaterialResponse.DataBean.ListBean> tileBeanList;

    private static final String TILEUSESTAGEFRAGMENT = "TileUseStageFragment";

    /**
     * Tag passed with both kinds of outgoing event; the timber and water fragments post the same
     * event types with "1" and "3", so receivers can tell the stages apart by this value.
     */
    private static final String TILE_STAGE = "4";

    private String msg;

    private int allTileNum;

    private double allTilePrice;

    /**
     * Items the user currently has a non-zero count for; being a HashSet, re-selecting an item
     * already present keeps a single entry, and only the count stored on the bean changes.
     */
    private Set<MainStoreMaterialResponse.DataBean.ListBean> tileSelectedListEventSet;

    @Override
    protected int getLayoutId() {
        return R.layout.type_use_stage;
    }

    /**
     * The message goes into the arguments Bundle under the class-name key, so onCreate can read it
     * back into msg, including after the fragment is recreated from its arguments.
     */
    public static TileUseStageFragment newInstance(String msg) {
        TileUseStageFragment tileUseStageFragment = new TileUseStageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TILEUSESTAGEFRAGMENT, msg);
        tileUseStageFragment.setArguments(bundle);
        return tileUseStageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(TILEUSESTAGEFRAGMENT);
        }
        tileSelectedListEventSet = new HashSet<MainStoreMaterialResponse.DataBean.ListBean>();
    }

    /**
     * Unregisters here to pair with the register call in initFragmentView, so the handlers stay
     * subscribed until the fragment itself is destroyed, not just its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onTileBeanEvent(TileBeanEvent tileBeanEvent) {
        tileBeanList = tileBeanEvent.getTileBeanList();
        // A null list leaves whatever adapter the recycler already has; a non-null list always
        // replaces the adapter with a new one.
        if (tileBeanList != null) {
            type_use_stage_recycler.setAdapter(new TypeUseStageAdapter(getHoldingActivity(), tileBeanList));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTileUseStagePageEvent(TileUseStagePageEvent tileUseStagePageEvent) {
        // The price and count arrive already totalled; this fragment only keeps the latest pair
        // and forwards it with its stage tag.
        allTilePrice = tileUseStagePageEvent.getTileUseStagePagePrice();
        allTileNum = tileUseStagePageEvent.getTileUseStagePageNum();
        EventBus.getDefault().post(new AllUseStagePageEvent(allTilePrice, allTileNum, TILE_STAGE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTileSelectedListEvent(TileSelectedListEvent tileSelectedListEvent) {
        // A count of 0 means the item was deselected, so the bean leaves the set without its
        // stored count being reset; for example, count 3 adds the bean with selectedItemNum 3, and
        // a later 0 removes it while the bean still holds 3.
        if (tileSelectedListEvent.getTileSelectedNum() == 0) {
            tileSelectedListEventSet.remove(tileSelectedListEvent.getTileSelectedListBean());
        } else {
            tileSelectedListEventSet.add(tileSelectedListEvent.getTileSelectedListBean());
            tileSelectedListEvent.getTileSelectedListBean().setSelectedItemNum(tileSelectedListEvent.getTileSelectedNum());
        }
        // The full current set is posted after every change, including after a removal that leaves
        // it empty.
        EventBus.getDefault().post(new AllSelectedSetEvent(tileSelectedListEventSet, TILE_STAGE));
    }

    @Override
    protected void initFragmentView(View view, Bundle savedInstanceState) {
        super.initFragmentView(view, savedInstanceState);
        type_use_stage_recycler = (RecyclerView) view.findViewById(R.id.type_use_stage_recycler);
        type_use_stage_recycler.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false));
        // Registered once the recycler exists: a pending sticky TileBeanEvent is delivered during this call.
        EventBus.getDefault().register(this);
    }
}
