/*
 * Shows the child entries of one type category in a two-column grid, or a placeholder text when no
 * list has been received. A sticky TypeDetailEvent only stores the list. Registration happens in
 * onCreate, so a pending event arrives ahead of view setup. initFragmentView then reads the stored
 * list to choose between filling the grid and showing the placeholder.
 */
package com.calravio.worker.store.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.commonStore.BaseFragment;
import com.calravio.worker.eventStore.TypeDetailEvent;
import com.calravio.worker.store.adapter.TypeDetailAdapter;
import com.calravio.worker.store.model.response.TypeAllContentResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TypeDetailFragment extends BaseFragment {

    private List<TypeAllContentResponse.DataBean.ListBean.ChildrenBean> childrenBeanList;

    private TypeDetailAdapter typeDetailAdapter;

    private RecyclerView type_all_content_recycler;

    private TextView type_black_content_item_text;

    private static final String TYPEDETAILFRAGMENT = "TypeDetailFragment";

    /**
     * Column count for the GridLayoutManager, giving two items per row.
     */
    private static final int GRIDLAYOUTMANAGERSPANCOUNT = 2;

    private String msg;

    @Override
    protected int getLayoutId() {
        return R.layout.type_all_content;
    }

    /**
     * Puts the message in the arguments Bundle under the class-name key, which onCreate reads back
     * into msg.
     */
    public static TypeDetailFragment newInstance(String msg) {
        TypeDetailFragment typeDetailFragment = new TypeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPEDETAILFRAGMENT, msg);
        typeDetailFragment.setArguments(bundle);
        return typeDetailFragment;
    }

    /**
     * Touches no views, because it can run during the register call in onCreate, before any view
     * exists; a list that arrives after initFragmentView is stored but not shown until the view is
     * built again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTypeDetailEvent(TypeDetailEvent typeDetailEvent) {
        childrenBeanList = typeDetailEvent.getChildrenBeanList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = (String) getArguments().getSerializable(TYPEDETAILFRAGMENT);
        }
        // Registering here, before the views are set up, is what lets the sticky handler fill
        // childrenBeanList ahead of initFragmentView reading it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initFragmentView(View view, Bundle savedInstanceState) {
        super.initFragmentView(view, savedInstanceState);
        type_black_content_item_text = (TextView) view.findViewById(R.id.type_black_content_item_text);
        type_all_content_recycler = (RecyclerView) view.findViewById(R.id.type_all_content_recycler);
        type_all_content_recycler.setLayoutManager(new GridLayoutManager(getHoldingActivity(), GRIDLAYOUTMANAGERSPANCOUNT));
        // Null means no TypeDetailEvent has arrived; an empty but non-null list still gets an
        // adapter and hides the placeholder, leaving an empty grid.
        if (childrenBeanList != null) {
            typeDetailAdapter = new TypeDetailAdapter(childrenBeanList, getHoldingActivity());
            type_all_content_recycler.setAdapter(typeDetailAdapter);
            type_black_content_item_text.setVisibility(View.GONE);
        } else {
            type_black_content_item_text.setVisibility(View.VISIBLE);
        }

    }
}
