/*
 * Shows the detail of one worker order that is under construction or completed, identified by an
 * order number passed in the intent extras. onCreate sets the layout and wires click listeners on
 * the bound views. Every onResume re-reads the order number and, when online, fetches the detail.
 * upateLayout writes that detail into the text fields and uses it to reveal the section for the
 * order's status. Clicks on the phone icons, the work log and the completion walkthrough read the
 * stored orderDetial, so they act only after a successful load.
 */
package com.calravio.worker.worker.activity;

import android.content.Context;
import android.content.Intent;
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
import com.calravio.worker.surveyor.activity.WorkLogAcitivty;
import com.calravio.worker.worker.model.WorkerOrderType;

/**
 * 已竣工,竣工走查的订单详情
 */
public class WorkerCompletedOrderDetailAcitivty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.order_call_icon)
    View order_call_icon;
    @Bind(R.id.order_call_icon2)
    View order_call_icon2;
    @Bind(R.id.space_price_layout)
    View space_price_layout;
    @Bind(R.id.work_log_layout)
    View work_log_layout;
    @Bind(R.id.select_start_work_layout)
    View select_start_work_layout;
    @Bind(R.id.work_routing_layout)
    View work_routing_layout;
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
    @Bind(R.id.select_start_work_text)
    TextView select_start_work_text;
    @Bind(R.id.constructionLog)
    TextView constructionLog;

    /**
     * Read from the intent on each resume, and reused by errorReload for retries.
     */
    private String orderNumber;
    /**
     * Latest response; every load replaces it, a null response included.
     */
    private OrderDetialBean orderDetial;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worder_work_order_detail);
        context = this;
        // stepView dereferences the bound fields, so they must already be bound when it runs.
        stepView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the detail after returning from the work log or
        // walkthrough screens.
        setUpData();
    }

    private void setUpData() {
        // getExtras must not be null, so the activity has to be started with extras; an empty or
        // missing order number skips loading without a toast.
        orderNumber = getIntent().getExtras().getString(GlobalConstants.COMMON_PARAMETER_KEY);
        LogUtil.e("ordernum===" + orderNumber);
        if (!TextUtils.isEmpty(orderNumber)) {
            if (Utils.isConnectNetWork(this)) {
                getOrderDetail();
            } else {
                showToast("网络不可用");
            }
        }
    }

    private void stepView() {
        showBackImg();
        order_call_icon.setOnClickListener(this);
        order_call_icon2.setOnClickListener(this);
        work_log_layout.setOnClickListener(this);
        work_plan_layout.setOnClickListener(this);
        work_routing_layout.setOnClickListener(this);
    }

    private void upateLayout() {
        if (orderDetial != null) {
            // Status strings are compared against the enum's type codes. A Working order gets the
            // construction title and the work log section, and a Completed order gets the
            // completion title and the walkthrough section. Any other status shows neither, only
            // the common fields below.
            if (WorkerOrderType.Working.type.equals(orderDetial.orderStatus)) {
                setBackTxt("施工订单");
                // Sections are only ever made visible here, never hidden again.
                work_log_layout.setVisibility(View.VISIBLE);
                //施工日志
                constructionLog.setText(orderDetial.constructionLog);
            }
            if (WorkerOrderType.Completed.type.equals(orderDetial.orderStatus)) {
                setBackTxt("竣工订单");
                work_routing_layout.setVisibility(View.VISIBLE);
            }
            //地址
            regionName.setText(orderDetial.regionName);
            linkMan.setText("业主：" + orderDetial.linkMan);
            order_call_text.setText(orderDetial.linkPhone);

            designerName.setText("组长：" + orderDetial.headManName);
            designerMobile.setText(orderDetial.headManMobile);
        }
    }

    @Override
    public void errorReload() {
        // Retries with the order number that setUpData saved, without re-reading the intent.
        if (!TextUtils.isEmpty(orderNumber)) {
            if (Utils.isConnectNetWork(this)) {
                getOrderDetail();
            } else {
                showToast("网络不可用");
            }
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Requests the detail for orderNumber, tied to this activity by RetrofitUtil.hull; the
        // loading dialog opens in onStart and closes in both outcomes.
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).getSurveyorOrderDetial(orderNumber), this)
                .subscribe(new DefaultSubscriber<OrderDetialBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog("正在加载...");
                    }

                    @Override
                    public void onResponse(OrderDetialBean data) {
                        // Assigned before the null check, so a null response clears the previous
                        // detail, and the call buttons and sections then do nothing.
                        orderDetial = data;
                        hideLoadDialog();
                        if (orderDetial != null) {
                            upateLayout();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        // On failure, both the dialog and the loading view are hidden before the
                        // error view with its retry text is shown.
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载信息失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE, "加载订单信息失败, 点击重新加载~");
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_call_icon:
                // Dialing happens only with a loaded detail and a non-empty number; otherwise the
                // tap does nothing.
                if (orderDetial != null && !TextUtils.isEmpty(orderDetial.linkPhone)) {
                    Utils.toTellAction(context, orderDetial.linkPhone);
                }
                break;
            case R.id.order_call_icon2:
                if (orderDetial != null && !TextUtils.isEmpty(orderDetial.headManMobile)) {
                    Utils.toTellAction(context, orderDetial.headManMobile);
                }
                break;
            case R.id.work_log_layout:
                if (orderDetial != null) {
                    // The work log screen receives the order number and the day count under the
                    // keys orderNumber and dayCount.
                    startActivity(new Intent(context, WorkLogAcitivty.class).putExtra("orderNumber", orderDetial.orderNumber).putExtra("dayCount", orderDetial.dayCount));
                }
                break;
            case R.id.work_routing_layout://竣工走查
                if (orderDetial != null) {
                    // The walkthrough screen receives the order number, and the leader's mobile
                    // number under the key leaderTel.
                    startActivity(new Intent(context, WorkerRoutingActivity.class).putExtra("orderNumber", orderDetial.orderNumber).putExtra("leaderTel", orderDetial.headManMobile));
                }
                break;
        }
    }
}
