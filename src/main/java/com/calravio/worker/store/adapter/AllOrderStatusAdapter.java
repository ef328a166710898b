/*
 * Binds a list of order summaries to RecyclerView rows, one order per row, reading each field
 * straight from the list entry at the bound position. Rows whose status is "8" show a
 * confirm-receipt button in place of the status text. Pressing that button opens AcceptGoodDialog,
 * and tapping the row opens OrderDetailActivity. Both taps post the order number as a sticky
 * OrderNumberEvent, so a screen that registers for sticky events after the tap still receives it.
 * The list is held by reference, so whoever changes it must call one of the adapter's notify
 * methods to refresh the rows.
 */
package com.calravio.worker.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calravio.worker.R;
import com.calravio.worker.eventStore.OrderNumberEvent;
import com.calravio.worker.store.activity.OrderDetailActivity;
import com.calravio.worker.store.model.response.OrderListResponse;
import com.calravio.worker.store.ui.widget.AcceptGoodDialog;
import com.calravio.worker.store.util.MoneyUtil;
import com.calravio.worker.store.util.OrderStatusUtil;
import com.calravio.worker.store.util.TimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllOrderStatusAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference from the constructor; getItemCount and every bind read it directly, so its
     * size must match what the RecyclerView was last told.
     */
    private List<OrderListResponse.DataBean.ListBean> orderListBeanList;

    public AllOrderStatusAdapter(Context context, List<OrderListResponse.DataBean.ListBean> orderListBeanList) {
        this.context = context;
        this.orderListBeanList = orderListBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the item's layout params resolve against the list.
        return new OrderStatusViewHolder(LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderStatusViewHolder orderStatusViewHolder = (OrderStatusViewHolder) holder;
        // user收货地址
        orderStatusViewHolder.order_address_text.setText(orderListBeanList.get(position).getAccept_address());
        // 订单生成时间
        orderStatusViewHolder.order_date_text.setText(TimeUtil.timeStampToDate(orderListBeanList.get(position).getCtime()));
        // 订单商品总数
        orderStatusViewHolder.order_goods_sum_text.setText(orderListBeanList.get(position).getItem_count());
        // The thumbnail is set only when the order has at least one item; a null or empty item
        // list skips the call and leaves the image view as it is.
        if (null != orderListBeanList.get(position).getItem_list() && 0 != orderListBeanList.get(position).getItem_list().size()) {
            // 订单中第一个商品的缩略图
            orderStatusViewHolder.order_img.setImageURI(String.valueOf(orderListBeanList.get(position).getItem_list().get(0)));
        }
        // 订单总金额
        orderStatusViewHolder.order_goods_money_text.setText(MoneyUtil.cent2Yuan(context, orderListBeanList.get(position).getTotal_price()));
        // A new listener replaces the old one on every bind and reads the list again at click
        // time, using the position captured here.
        orderStatusViewHolder.make_sure_receive_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AcceptGoodDialog(context).initAcceptGoodDialog();
                EventBus.getDefault().postSticky(new OrderNumberEvent(orderListBeanList.get(position).getOrder_no()));
            }
        });
        // 订单状态文字; 状态为"8"时改为显示确认收货按钮
        orderStatusViewHolder.order_success_text.setText(OrderStatusUtil.parseOrderStatus(orderListBeanList.get(position).getStatus()));
        // Both branches set both views, so a reused row never keeps the button or text of an order
        // bound to it before. For example, status "8" shows the button and hides the text, and any
        // other status, such as "3", does the reverse. "8".equals also treats a null status as not
        // "8".
        if ("8".equals(orderListBeanList.get(position).getStatus())) {
            orderStatusViewHolder.make_sure_receive_button.setVisibility(View.VISIBLE);
            orderStatusViewHolder.order_success_text.setVisibility(View.GONE);
        } else {
            orderStatusViewHolder.make_sure_receive_button.setVisibility(View.GONE);
            orderStatusViewHolder.order_success_text.setVisibility(View.VISIBLE);
        }
        orderStatusViewHolder.order_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity starts before the event is posted; because the post is sticky,
                // EventBus keeps the event and hands it to a sticky subscriber that registers
                // afterwards.
                context.startActivity(new Intent(context, OrderDetailActivity.class));
                EventBus.getDefault().postSticky(new OrderNumberEvent(orderListBeanList.get(position).getOrder_no()));
            }
        });
        // 收货人
        orderStatusViewHolder.order_accept_man_text.setText(orderListBeanList.get(position).getAccept_name());
        // 收货方式
        if ("1".equals(orderListBeanList.get(position).getDeliver_way())) {
            orderStatusViewHolder.order_accept_type_text.setText(context.getResources().getString(R.string.goods_push));
        }
        // This check is separate from the "1" check, so only one of them can match. A delivery way
        // that is neither "1" nor "2" sets no text here.
        if ("2".equals(orderListBeanList.get(position).getDeliver_way())) {
            orderStatusViewHolder.order_accept_type_text.setText(context.getResources().getString(R.string.goods_pull));
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list; an empty list shows no rows.
        return orderListBeanList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding a row never has to repeat
     * findViewById.
     */
    class OrderStatusViewHolder extends RecyclerView.ViewHolder {
        private TextView order_address_text;
        private TextView order_date_text;
        private TextView order_accept_man_text;
        private TextView order_accept_type_text;
        private TextView order_goods_sum_text;
        private SimpleDraweeView order_img;
        private TextView order_goods_money_text;
        private Button make_sure_receive_button;
        private LinearLayout order_item_layout;
        private TextView order_success_text;

        public OrderStatusViewHolder(View itemView) {
            super(itemView);
            order_address_text = (TextView) itemView.findViewById(R.id.order_address_text);
            order_date_text = (TextView) itemView.findViewById(R.id.order_date_text);
            order_accept_man_text = (TextView) itemView.findViewById(R.id.order_accept_man_text);
            order_accept_type_text = (TextView) itemView.findViewById(R.id.order_accept_type_text);
            order_goods_sum_text = (TextView) itemView.findViewById(R.id.order_goods_sum_text);
            order_img = (SimpleDraweeView) itemView.findViewById(R.id.order_img);
            order_goods_money_text = (TextView) itemView.findViewById(R.id.order_goods_money_text);
            make_sure_receive_button = (Button) itemView.findViewById(R.id.make_sure_receive_button);
            order_item_layout = (LinearLayout) itemView.findViewById(R.id.order_item_layout);
            order_success_text = (TextView) itemView.findViewById(R.id.order_success_text);
        }
    }
}
