/*
 * Shows a list of type labels with one selected row, marked by a visible indicator and highlighted
 * text. A click on a row first posts a TypeTextEvent carrying the row's position and then moves
 * the selection there. changeSelectedItem is public, so callers can also move the highlight
 * without posting any event.
 */
package com.calravio.worker.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.eventStore.TypeTextEvent;
import com.calravio.worker.store.model.TypeTextBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TypeRecyclerAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<TypeTextBean> typeTextBeanList;
    /**
     * Starts at 0, so the first row is highlighted before any click; a value outside 0..size-1
     * leaves every row unhighlighted.
     */
    private int selectedItem = 0;

    public TypeRecyclerAdapter(Context context, List<TypeTextBean> typeTextBeanList) {
        this.context = context;
        this.typeTextBeanList = typeTextBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeRecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.material_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TypeRecyclerViewHolder typeRecyclerViewHolder = (TypeRecyclerViewHolder) holder;
        typeRecyclerViewHolder.type_text.setText(typeTextBeanList.get(position).getTypeString());
        // The listener captures the position of this bind; the rebind after each selection change
        // replaces it.
        typeRecyclerViewHolder.type_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row index travels in the event; the bean itself stays in this adapter.
                EventBus.getDefault().post(new TypeTextEvent(position));
                changeSelectedItem(position);
            }
        });
        // Both branches set visibility and colour because a recycled holder may still carry the
        // previous row's selected look.
        if (selectedItem == position) {
            typeRecyclerViewHolder.type_indicator.setVisibility(View.VISIBLE);
            typeRecyclerViewHolder.type_text.setTextColor(Color.parseColor("#FF5000"));
        } else {
            typeRecyclerViewHolder.type_indicator.setVisibility(View.GONE);
            typeRecyclerViewHolder.type_text.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public int getItemCount() {
        return typeTextBeanList.size();
    }

    /**
     * Redraws all rows rather than just the old and new ones; there is no bounds check, so for
     * example changeSelectedItem(-1) simply clears the highlight.
     */
    public void changeSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    class TypeRecyclerViewHolder extends RecyclerView.ViewHolder{
        private TextView type_text;
        private View type_indicator;
        public TypeRecyclerViewHolder(View itemView) {
            super(itemView);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            type_indicator = itemView.findViewById(R.id.type_indicator);
        }
    }
}
