/*
 * Gathers what a new material order needs from three sticky EventBus events and the screen, then
 * posts it to the order service when the pay button is tapped. onAlreadyWorkingEvent keeps the
 * work-site record and fills the address, contact, id and price texts. onMakeSureEvent keeps the
 * total in hundredths, and onAllSelectedListEvent turns the chosen goods into a JSON array. The
 * delivery rows and the time picker set deliver_way and timePickerDate, and postNewOrder reads all
 * of these fields at once. The subscribers write to text views, so they depend on initActivityView
 * having bound them before onCreate registers this activity.
 */
package com.calravio.worker.store.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;
import com.calravio.worker.commonStore.BaseActivity;
import com.calravio.worker.eventStore.AllSelectedListEvent;
import com.calravio.worker.eventStore.AlreadyWorkingEvent;
import com.calravio.worker.eventStore.MakeSureEvent;
import com.calravio.worker.store.application.UserRole;
import com.calravio.worker.store.model.PackGoodsBean;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;
import com.calravio.worker.store.model.response.MainStoreResponse;
import com.calravio.worker.store.model.response.NewOrderResponse;
import com.calravio.worker.store.net.NetUtil;
import com.calravio.worker.store.net.StoreBaseUrl;
import com.calravio.worker.store.net.service.MainStoreMaterialService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPayActivity extends BaseActivity {
    private LinearLayout dialog_goods_push_layout, dialog_goods_pull_layout;
    private ImageView dialog_goods_push_img, dialog_goods_pull_img;//配送方式的选择框
    /**
     * Starts at 1 to match the push image that initActivityView selects. The two row handlers
     * change it together with the images.
     */
    private int deliver_way = 1;//配送方式1送货上门，2到店自取

    private Button pay_sum_money_button;

    //动态显示文本
    private TextView target_address_text, show_time_text, accept_man_text, order_number_text, all_working_price_text,
            pay_sum_money_text, decor_id_text;

    //时间选择器
    private LinearLayout timePicker_layout;
    /**
     * A new picker is built on every tap of the time row, so no picker state carries over between
     * taps.
     */
    private TimePickerView pvTime;
    /**
     * Stays null until a time is picked, and is then sent to the server exactly as formatted.
     */
    private String timePickerDate;

    /**
     * Only holds the last item built in onAllSelectedListEvent, because the loop reuses this field
     * for each item.
     */
    private PackGoodsBean packGoodsBean;
    /**
     * Null until onAllSelectedListEvent has run; postNewOrder sends whatever it holds at the time
     * of the tap.
     */
    private String packGoodsData;
    //已选中的商品总价
    private int all_market_price;
    /**
     * Null until onAlreadyWorkingEvent has run. postNewOrder reads it without a check, so that
     * event must arrive before the pay button is used.
     */
    private MainStoreResponse.AlreadyWorkingBean alreadyWorkingBean;

    /**
     * Overwritten by each getType call; nothing else sets it.
     */
    private int type;

    @Override
    protected int getContentViewId() {
        return R.layout.new_pay_order;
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
     * Sticky with MAIN delivery, so an event posted before this screen opened arrives on the UI
     * thread as soon as the activity registers. The settlement price is shown as its raw value,
     * with no money formatting.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAlreadyWorkingEvent(AlreadyWorkingEvent alreadyWorkingEvent) {
        alreadyWorkingBean = alreadyWorkingEvent.getAlreadyWorkingBean();
        target_address_text.setText(alreadyWorkingBean.getRegionName());
        accept_man_text.setText(alreadyWorkingBean.getLinkMan());
        decor_id_text.setText(alreadyWorkingBean.getOrderNumber());
        all_working_price_text.setText(String.valueOf(alreadyWorkingBean.getSettlementSumPrice()));


    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMakeSureEvent(MakeSureEvent makeSureEvent) {
        // The displayed price string becomes a whole number of hundredths, e.g. "12.34" becomes
        // 1234, rounded to the nearest cent. A null or non-numeric string throws here.
        all_market_price = (int) Math.round(Double.valueOf(makeSureEvent.getAll_market_price()) * 100);
        pay_sum_money_text.setText(makeSureEvent.getAll_market_price());
    }

    /**
     * Each selected item becomes one PackGoodsBean of numeric id and chosen count. Two selected
     * items give a two-element JSON array, and an empty selection gives an empty array. A
     * non-numeric id throws in Long.valueOf, and packGoodsData then keeps its old value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAllSelectedListEvent(AllSelectedListEvent allSelectedListEvent) {
        List<PackGoodsBean> packGoodsBeanList = new LinkedList<>();
        for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedListEvent.getAllSelectedList()) {
            packGoodsBean = new PackGoodsBean(Long.valueOf(listBean.getId()), listBean.getSelectedItemNum());
            packGoodsBeanList.add(packGoodsBean);
        }
        packGoodsData = new Gson().toJson(packGoodsBeanList);
    }

    /**
     * 种类：2工长，3业务员
     */
    public int getType() {
        // Re-reads the logged-in user on every call: a service user gives 8, a leader gives 2, and
        // any other type gives 0. postNewOrder calls this twice, once for the log and once for the
        // request.
        if (User.USER_TYPE_SERVICE.equals(User.getUser().userTypeId)) {
            type = 8;
        } else if (User.USER_TYPE_LEADER.equals(User.getUser().userTypeId)) {
            type = 2;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    protected void initActivityView(Bundle savedInstanceState) {
        dialog_goods_push_layout = (LinearLayout) findViewById(R.id.dialog_goods_push_layout);
        dialog_goods_pull_layout = (LinearLayout) findViewById(R.id.dialog_goods_pull_layout);
        dialog_goods_push_img = (ImageView) findViewById(R.id.dialog_goods_push_img);
        dialog_goods_pull_img = (ImageView) findViewById(R.id.dialog_goods_pull_img);

        pay_sum_money_button = (Button) findViewById(R.id.pay_sum_money_button);

        // Makes the push image match the initial deliver_way of 1, so the screen and the field
        // agree before any tap.
        dialog_goods_push_img.setSelected(true);
        target_address_text = (TextView) findViewById(R.id.target_address_text);
        //时间选择器
        timePicker_layout = (LinearLayout) findViewById(R.id.timePicker_layout);
        show_time_text = (TextView) findViewById(R.id.show_time_text);
        //底部
        accept_man_text = (TextView) findViewById(R.id.accept_man_text);
        order_number_text = (TextView) findViewById(R.id.order_number_text);
        all_working_price_text = (TextView) findViewById(R.id.all_working_price_text);
        pay_sum_money_text = (TextView) findViewById(R.id.pay_sum_money_text);
        decor_id_text = (TextView) findViewById(R.id.decor_id_text);
    }

    @Override
    protected void initUIActivityClick() {
        super.initUIActivityClick();
        dialog_goods_push_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the push row flips its image. Turning it on means delivery 1 and clears
                // pull, and turning it off means 2 and selects pull. Either way exactly one of the
                // two images ends up selected.
                dialog_goods_push_img.setSelected(!dialog_goods_push_img.isSelected());
                if (dialog_goods_push_img.isSelected()) {
                    deliver_way = 1;
                    dialog_goods_pull_img.setSelected(false);
                } else {
                    deliver_way = 2;
                    dialog_goods_pull_img.setSelected(true);
                }


            }
        });
        dialog_goods_pull_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the pull row when it is off selects it with deliver_way 2 and clears
                // push. Pressing it when it is on flips it off and the else branch turns it
                // straight back on, so pull can only be left by pressing push.
                dialog_goods_pull_img.setSelected(!dialog_goods_pull_img.isSelected());
                if (dialog_goods_pull_img.isSelected()) {
                    deliver_way = 2;
                    dialog_goods_push_img.setSelected(false);
                } else dialog_goods_pull_img.setSelected(true);
            }
        });
        pay_sum_money_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Off while the order request is pending, so another tap places no second order.
                pay_sum_money_button.setEnabled(false);
                //发送
                postNewOrder();
            }
        });
        timePicker_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TimePickerView.Type.ALL asks for date and time together. The picker opens at the
                // current moment, does not wrap around, and can be dismissed without choosing.
                pvTime = new TimePickerView(NewPayActivity.this, TimePickerView.Type.ALL);
                pvTime.setTime(new Date());
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                //时间选择后回调
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onTimeSelect(Date date) {
                        // The result is a 24-hour year-month-day hour-minute-second string, which
                        // is both shown and sent as the delivery time.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        timePickerDate = simpleDateFormat.format(date);
                        show_time_text.setText(timePickerDate);
                    }
                });
                //弹出时间选择器
                pvTime.show();
            }
        });
    }

    private void postNewOrder() {

        // Each value going into the request is printed to standard output first. Long.valueOf on
        // the order number throws here for a non-numeric value, before any request is made.
        System.out.println("StoreBaseUrl.getNewOrder():"+StoreBaseUrl.getNewOrder());
        System.out.println("StoreBaseUrl.getOpenId():"+StoreBaseUrl.getOpenId());
        System.out.println("StoreBaseUrl.getSiteId():"+StoreBaseUrl.getSiteId());
        System.out.println("getType():"+getType());
        System.out.println("mobile:"+getSharedPreferences("LoginMobile", MODE_PRIVATE).getString("login_mobile", ""));
        System.out.println(  "getUser_role():"+UserRole.getUser_role());
        System.out.println("Long.valueOf(alreadyWorkingBean.getOrderNumber()):"+Long.valueOf(alreadyWorkingBean.getOrderNumber()));
        System.out.println("alreadyWorkingBean.getHeadManName():"+alreadyWorkingBean.getHeadManName());
        System.out.println("alreadyWorkingBean.getHeadManMobile():"+alreadyWorkingBean.getHeadManMobile());
        System.out.println("alreadyWorkingBean.getRegionName():"+alreadyWorkingBean.getRegionName());
        System.out.println("deliver_way:"+deliver_way);
        System.out.println("all_market_price:"+all_market_price);
        System.out.println("packGoodsData:"+packGoodsData);
        System.out.println("timePickerDate:"+timePickerDate);
        System.out.println("orderNumber:"+Long.valueOf(alreadyWorkingBean.getOrderNumber()));

        // A new client is built from the order base URL for each call. The mobile comes from the
        // LoginMobile preferences and falls back to an empty string, and the total is sent in
        // hundredths. Retrofit on Android delivers the callbacks on the main thread, so the button
        // can be changed there directly.
        NetUtil.newInstance(StoreBaseUrl.getBaseOrderUrl()).create(MainStoreMaterialService.class)
                .postNewOrderResponse(StoreBaseUrl.getNewOrder(), StoreBaseUrl.getOpenId(), StoreBaseUrl.getSiteId(),
                        getType(),
                        getSharedPreferences("LoginMobile", MODE_PRIVATE).getString("login_mobile", ""),
                        UserRole.getUser_role(),
                        alreadyWorkingBean.getHeadManName(),
                        alreadyWorkingBean.getHeadManMobile(),
                        alreadyWorkingBean.getRegionName(),
                        deliver_way,
                        all_market_price,
                        packGoodsData,
                        timePickerDate,
                        Long.valueOf(alreadyWorkingBean.getOrderNumber())
                )
                .enqueue(new Callback<NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<NewOrderResponse> call, Response<NewOrderResponse> response) {
                        // Only an HTTP success carrying code 0 moves on to MainActivity. Any other
                        // result leaves the user here with no message and the button on again.
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                // Opens MainActivity without finishing this activity.
                                startActivity(new Intent(NewPayActivity.this, MainActivity.class));
                                return;
                            }
                        }
                        pay_sum_money_button.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<NewOrderResponse> call, Throwable t) {
                        // Failures are only logged; the screen stays and the button is on again.
                        Log.e("error:", t.toString());
                        pay_sum_money_button.setEnabled(true);
                    }
                });
    }
}
