/*
 * Shows the details of an order still waiting to be viewed, and lets the user call two numbers
 * from it. onCreate sets up the layout: the call icons are shown, the price, start-work and plan
 * sections and the bottom action are hidden, and the icons get click listeners. Each onResume
 * reads the order number from the intent and requests the order detail. A reply stores it in
 * orderDetail and fills the text views, and a failure shows an error view whose reload goes back
 * through loadData.
 */
package com.calravio.worker.worker.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.OrderDetialBean;
import com.calravio.worker.service.SurveyorService;

/**
 * 待查看订单界面
 */
public class WorkerStayOrderDetailAcitivty extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, passed when dialing in onClick.
     */
    private Context context;

    @Bind(R.id.order_call_icon)
    View order_call_icon;
    @Bind(R.id.order_call_icon2)
    View order_call_icon2;
    @Bind(R.id.space_price_layout)
    View space_price_layout;
    @Bind(R.id.start_work_layout)
    View start_work_layout;
    @Bind(R.id.wish_start_work_layout)
    View wish_start_work_layout;
    @Bind(R.id.work_plan_layout)
    View work_plan_layout;
    @Bind(R.id.order_bottom_action_text)
    View order_bottom_action_text;
    @Bind(R.id.order_call_text)
    TextView order_call_text;

    @Bind(R.id.regionName)
    TextView regionName;
    @Bind(R.id.linkMan)
    TextView linkMan;
    @Bind(R.id.designerName)
    TextView designerName;
    @Bind(R.id.designerMobile)
    TextView designerMobile;

    TextView start_work_time;

    /**
     * Stays null until the first reply arrives; updateLayout and onClick check for this.
     */
    private OrderDetialBean orderDetail;
    private String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_worker_stay_order_detail);

        showBackImg();
        setBackTxt("待查看订单");
        // orderDetail is still null at this point, so updateLayout fills nothing yet.
        stepView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is reloaded on every resume, so returning to the screen fetches the order
        // again.
        setUpData();
    }

    private void setUpData() {
        // The order number is read under GlobalConstants.COMMON_PARAMETER_KEY; an empty value
        // means no request is made.
        orderNumber = getIntent().getStringExtra(GlobalConstants.COMMON_PARAMETER_KEY);
        LogUtil.e("or" + orderNumber);
        if (!TextUtils.isEmpty(orderNumber)) {
            loadData();
        }
    }

    private void stepView() {
        acceptLayout();
        updateLayout();
    }


    private void acceptLayout() {
        order_call_icon.setVisibility(View.VISIBLE);
        order_call_icon2.setVisibility(View.VISIBLE);

        // wish_start_work_layout is bound but its visibility is not changed here.
        space_price_layout.setVisibility(View.GONE);
        start_work_layout.setVisibility(View.GONE);
        work_plan_layout.setVisibility(View.GONE);

        order_bottom_action_text.setVisibility(View.GONE);

        //添加监听事件
        order_call_icon.setOnClickListener(this);
        order_call_icon2.setOnClickListener(this);
    }

    private void updateLayout() {
        // With no detail yet, the text views keep their layout text.
        if (orderDetail != null) {
            order_call_text.setText(orderDetail.linkPhone);
            regionName.setText(orderDetail.regionName);
            linkMan.setText(orderDetail.linkMan);
            designerName.setText(orderDetail.headManName);
            designerMobile.setText(orderDetail.headManMobile);
        }
    }

    private void loadData() {
        if (!TextUtils.isEmpty(orderNumber)) {
            getOrderDetail();
        } else {
            showToast("网络不可用");
        }
    }

    /**
     * A reload from the error view uses the order number from the last setUpData.
     */
    @Override
    public void errorReload() {
        loadData();
    }

    private void getOrderDetail() {
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).getSurveyorOrderDetial(orderNumber), this)
                .subscribe(new DefaultSubscriber<OrderDetialBean>() {

            @Override
            public void onResponse(OrderDetialBean data) {

                // A null reply clears orderDetail, so updateLayout changes nothing and the call
                // icons do nothing.
                orderDetail = data;
                hideLoadDialog();
                updateLayout();

            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
                // The views are refilled from any detail kept from an earlier successful load.
                updateLayout();
                LogUtil.d("加载信息失败:" + msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE , "加载订单信息失败, 点击重新加载~");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_call_icon:
                // The first icon dials the contact phone and the second the head man's mobile; a
                // tap before any detail has loaded does nothing.
                if (orderDetail != null)
                    Utils.toTellAction(context, orderDetail.linkPhone);
                break;
            case R.id.order_call_icon2:
                if (orderDetail != null)
                    Utils.toTellAction(context, orderDetail.headManMobile);
                break;
        }
    }
}
