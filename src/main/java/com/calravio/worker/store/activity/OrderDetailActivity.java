/*
 * Shows the details of one order. A sticky OrderNumberEvent supplies the order number, and that
 * triggers a detail request to the order service. Only a successful reply with code 0 fills the
 * address, status text, total, goods list and both order ids. Any other reply or a network failure
 * leaves the views as they were, and a failure is only logged. The callback writes to views bound
 * in initActivityView, so they must be bound before onCreate registers for the event.
 */
package com.calravio.worker.store.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.commonStore.BaseActivity;
import com.calravio.worker.eventStore.OrderNumberEvent;
import com.calravio.worker.store.adapter.OrderDetailAdapter;
import com.calravio.worker.store.model.response.OrderListDetailResponse;
import com.calravio.worker.store.net.NetUtil;
import com.calravio.worker.store.net.StoreBaseUrl;
import com.calravio.worker.store.net.service.MainStoreMaterialService;
import com.calravio.worker.store.ui.DividerLinearItemDecoration;
import com.calravio.worker.store.util.MoneyUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseActivity {

    private RecyclerView order_detail_goods_recycler;

    private TextView order_detail_address_text, order_detail_status_text, pay_price_total_text, orderNumber_text, decor_id_text;


    @Override
    protected int getContentViewId() {
        return R.layout.order_detail_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so an order number posted before this screen opened is delivered on registration.
     * Each event starts a new request, and the latest reply to arrive sets the views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOrderNumberEvent(OrderNumberEvent orderNumberEvent) {
        getOrderListDetail(orderNumberEvent.getOrder_no());
    }

    @Override
    protected void initActivityView(Bundle savedInstanceState) {
        order_detail_address_text = (TextView) findViewById(R.id.order_detail_address_text);
        order_detail_status_text = (TextView) findViewById(R.id.order_detail_status_text);
        pay_price_total_text = (TextView) findViewById(R.id.pay_price_total_text);

        order_detail_goods_recycler = (RecyclerView) findViewById(R.id.order_detail_goods_recycler);
        // Vertical, non-reversed list. The decoration below draws a divider of size 1 between
        // rows.
        order_detail_goods_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerLinearItemDecoration dividerLinearItemDecoration = new DividerLinearItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerLinearItemDecoration.setmItemSize(1);
        order_detail_goods_recycler.addItemDecoration(dividerLinearItemDecoration);

        orderNumber_text = (TextView) findViewById(R.id.orderNumber_text);
        decor_id_text = (TextView) findViewById(R.id.decor_id_text);
    }

    /**
     * A new client is built for each call. Replies that are not HTTP successes or that have a
     * nonzero code are dropped silently.
     */
    private void getOrderListDetail(String order_no) {
        NetUtil.newInstance(StoreBaseUrl.getBaseOrderUrl()).create(MainStoreMaterialService.class)
                .getOrderListDetailResponse(StoreBaseUrl.getDetailOrder(), StoreBaseUrl.getOpenId(), order_no)
                .enqueue(new Callback<OrderListDetailResponse>() {
                    @Override
                    public void onResponse(Call<OrderListDetailResponse> call, Response<OrderListDetailResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                order_detail_address_text.setText(response.body().getData().getAccept_address());
                                // Maps server status strings to labels: 2, 5, 6, 7 and 8 show the
                                // before-receiving text, 11 and 12 show the after-receiving text,
                                // and any other value shows nothing. The literals sit on the left
                                // of equals, so a null status falls through to the empty text
                                // instead of throwing.
                                if ("2".equals(response.body().getData().getStatus()) ||
                                        "5".equals(response.body().getData().getStatus()) ||
                                        "6".equals(response.body().getData().getStatus()) ||
                                        "7".equals(response.body().getData().getStatus()) ||
                                        "8".equals(response.body().getData().getStatus())) {
                                    order_detail_status_text.setText(getResources().getString(R.string.before_receiving_order));
                                } else if ("11".equals(response.body().getData().getStatus()) ||
                                        "12".equals(response.body().getData().getStatus())) {
                                    order_detail_status_text.setText(getResources().getString(R.string.after_receiving_order));
                                } else {
                                    order_detail_status_text.setText("");
                                }

                                // The total goes through MoneyUtil.cent2Yuan with this activity as
                                // context before it is shown.
                                pay_price_total_text.setText(MoneyUtil.cent2Yuan(OrderDetailActivity.this, response.body().getData().getTotal_price()));

                                // Each successful reply sets a new adapter, which replaces any
                                // list shown before.
                                order_detail_goods_recycler.setAdapter(new OrderDetailAdapter(OrderDetailActivity.this, response.body().getData().getItems()));
                                // order_no and order_number are separate fields of the reply and
                                // go to different views.
                                orderNumber_text.setText(response.body().getData().getOrder_no());
                                decor_id_text.setText(response.body().getData().getOrder_number());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderListDetailResponse> call, Throwable t) {
                        Log.e("error:", t.toString());
                    }
                });
    }
}
