/*
 * Lists the items of one order, one row per ItemsBean. Each row shows a thumbnail from the item's
 * image path, its name, its color and quantity on one line, a unit price formatted by
 * MoneyUtil.cent2Yuan, and its buy count. Binding only reads the list; it sets no listeners and
 * posts no events.
 */
package com.calravio.worker.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calravio.worker.R;
import com.calravio.worker.store.model.response.OrderListDetailResponse;
import com.calravio.worker.store.util.MoneyUtil;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; its size is read live by getItemCount, so the owner must notify the
     * adapter after changing it.
     */
    private List<OrderListDetailResponse.DataBean.ItemsBean> itemsBeanList;

    public OrderDetailAdapter(Context context, List<OrderListDetailResponse.DataBean.ItemsBean> itemsBeanList) {
        this.context = context;
        this.itemsBeanList = itemsBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new OrderDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.order_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderDetailViewHolder orderDetailViewHolder = (OrderDetailViewHolder) holder;
        // 缩略图地址
        orderDetailViewHolder.order_detail_img.setImageURI(itemsBeanList.get(position).getImg_path());
        // 商品名称
        orderDetailViewHolder.goods_title_text.setText(itemsBeanList.get(position).getName());
        // 颜色 商品型号
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the color name and quantity with two spaces; for example, "A" and "B" give "A  B".
        // StringBuilder.append writes a null value as the text "null".
        stringBuilder.append(itemsBeanList.get(position).getColor_name()).append("  ").append(itemsBeanList.get(position).getQuantity());
        // setText takes the builder directly as a CharSequence, so no toString call is needed.
        orderDetailViewHolder.goods_content_text.setText(stringBuilder);
        // 商品单价
        orderDetailViewHolder.goods_price_text.setText(MoneyUtil.cent2Yuan(context, itemsBeanList.get(position).getPrice()));
        // 商品数量
        orderDetailViewHolder.goods_sum_text.setText(itemsBeanList.get(position).getBuy_count());
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return itemsBeanList.size();
    }

    /**
     * Caches the row's views so that each bind only has to set values.
     */
    class OrderDetailViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView order_detail_img;
        private TextView goods_title_text;
        private TextView goods_content_text;
        private TextView goods_price_text;
        private TextView goods_sum_text;

        public OrderDetailViewHolder(View itemView) {
            super(itemView);
            order_detail_img = (SimpleDraweeView) itemView.findViewById(R.id.order_detail_img);
            goods_title_text = (TextView) itemView.findViewById(R.id.goods_title_text);
            goods_content_text = (TextView) itemView.findViewById(R.id.goods_content_text);
            goods_price_text = (TextView) itemView.findViewById(R.id.goods_price_text);
            goods_sum_text = (TextView) itemView.findViewById(R.id.goods_sum_text);
        }
    }
}
