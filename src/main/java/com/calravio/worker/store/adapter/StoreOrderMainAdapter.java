/*
 * A RecyclerView adapter whose item count follows a private list that nothing in the class fills.
 * Its holder only wraps the inflated order_list_item row, and binding sets nothing.
 */
package com.calravio.worker.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravio.worker.R;
import com.calravio.worker.store.model.response.OrderListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list of StoreOrderMainPagerFragment. That fragment hands it no orders, so the list stays
 * empty; AllOrderStatusAdapter is the order list that is filled from the server.
 */
public class StoreOrderMainAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is never replaced here, so getItemCount returns 0 and no rows are created.
     */
    private List<OrderListResponse.DataBean.ListBean> orderListBeanList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the RecyclerView's layout params without adding
        // it; the RecyclerView adds it itself.
        return new StoreOrderMainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return orderListBeanList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class StoreOrderMainViewHolder extends RecyclerView.ViewHolder {

        public StoreOrderMainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
