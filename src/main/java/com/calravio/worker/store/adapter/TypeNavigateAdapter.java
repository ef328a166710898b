/*
 * Drives the first level of a two-level category menu: each row shows one top-level category name,
 * and clicking it marks that row selected, posts the row's child list as a sticky TypeDetailEvent,
 * swaps a fresh TypeDetailFragment into all_type_every_detail_layout of the hosting activity, and
 * redraws the rows so their colours follow the selection. Because the event is sticky, EventBus
 * keeps it and can deliver it to subscribers that register after the post. The list and the
 * activity are held by reference from the constructor, and getItemCount reads the list's size on
 * each call.
 */
package com.calravio.worker.store.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.eventStore.TypeDetailEvent;
import com.calravio.worker.store.activity.TypeNavigateDetailActivity;
import com.calravio.worker.store.fragment.TypeDetailFragment;
import com.calravio.worker.store.model.response.TypeAllContentResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有分类的两级级联菜单
 *
 */

public class TypeNavigateAdapter extends RecyclerView.Adapter {
    /**
     * -1 matches no position, so no row is highlighted until the first click, which posts the
     * event and replaces the detail fragment.
     */
    private int selectedItem = -1;

    /**
     * Top-level categories in display order; a row's position indexes straight into this list, and
     * its getChildren() supplies the second level.
     */
    private List<TypeAllContentResponse.DataBean.ListBean> typeAllContentBeanList;

    /**
     * Kept as the concrete activity rather than a plain Context because changeSelectedItem needs
     * its support fragment manager to swap the detail pane.
     */
    private TypeNavigateDetailActivity activity;

    public TypeNavigateAdapter(TypeNavigateDetailActivity activity, List<TypeAllContentResponse.DataBean.ListBean> typeAllContentBeanList) {
        this.activity = activity;
        this.typeAllContentBeanList = typeAllContentBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeNavigateViewHolder(LayoutInflater.from(activity).inflate(R.layout.type_all_index_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this holder type, whatever the
        // viewType.
        TypeNavigateViewHolder typeAllIndexMsgViewHolder = (TypeNavigateViewHolder) holder;
        typeAllIndexMsgViewHolder.type_all_index_item_text.setText(typeAllContentBeanList.get(position).getCategory_name());
        // A new listener is set on every bind, so a recycled holder reports the position it now
        // shows rather than the one it was first bound to.
        typeAllIndexMsgViewHolder.type_all_index_item_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSelectedItem(position);
            }
        });
        // This block runs whenever the selected row is bound, including every rebind after
        // notifyDataSetChanged or a scroll, so it only colours the row.
        if (selectedItem == position) {
            typeAllIndexMsgViewHolder.type_all_index_item_text.setBackgroundColor(Color.parseColor("#ffffff"));
            typeAllIndexMsgViewHolder.type_all_index_item_text.setTextColor(Color.parseColor("#FF5000"));
        } else {
            typeAllIndexMsgViewHolder.type_all_index_item_text.setBackgroundColor(Color.parseColor("#f5f5f5"));
            typeAllIndexMsgViewHolder.type_all_index_item_text.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public int getItemCount() {
        return typeAllContentBeanList.size();
    }

    /**
     * Order matters: selectedItem is set first so the notifyDataSetChanged rebind colours the
     * clicked row, and the sticky post comes before the transaction so the children are already
     * stored when the new fragment is created. Example: clicking row 2 of 5 posts row 2's
     * children, replaces the pane, and rebinds all five rows with only row 2 in the selected
     * colours.
     */
    private void changeSelectedItem(int position) {
        selectedItem = position;
        EventBus.getDefault().postSticky(new TypeDetailEvent(typeAllContentBeanList.get(position).getChildren()));
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.all_type_every_detail_layout, TypeDetailFragment.newInstance(""));
        // commit() schedules the replacement on the main thread rather than running it at once.
        fragmentTransaction.commit();
        notifyDataSetChanged();
    }

    class TypeNavigateViewHolder extends RecyclerView.ViewHolder{
        private TextView type_all_index_item_text;

        public TypeNavigateViewHolder(View itemView) {
            super(itemView);
            type_all_index_item_text = (TextView) itemView.findViewById(R.id.type_all_index_item_text);
        }
    }
}
