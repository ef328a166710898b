/*
 * Shows one construction order to a worker. It reads the order number from the launching intent,
 * fixes which sections are visible, then requests the order details and fills the text views when
 * they arrive. The response is kept in orderDetial, which both upateLayout and the click listener
 * read, so until it arrives the call and work-log taps do nothing. A failure hides the loading UI
 * and shows an error view with a reload hint.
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
import com.calravio.worker.leader.activity.LeaderWorkLogAcitivty;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.util.YSJUtil;

public class WorkerWorkOrderDetailAcitivty extends BaseActivity {
    private Context context;

    private OrderDetialBean orderDetial;

    /**
     * These fields have package access because the binder in this package assigns them directly;
     * making them private would break it.
     */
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


    private String orderNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views stepView touches belong to this layout, so it must be set before stepView
        // runs.
        setContentView(R.layout.activity_worder_work_order_detail);
        showBackImg();
        setBackTxt("施工订单");
        context = this;
        // The launching intent must carry extras; getString yields null when COMMON_PARAMETER_KEY
        // is absent, and that value goes to the detail request as it is.
        orderNumber = getIntent().getExtras().getString(GlobalConstants.COMMON_PARAMETER_KEY);
        LogUtil.e("ordernum===" + orderNumber);
        stepView();
        getOrderDetail();
    }

    private void stepView() {
        order_call_icon.setOnClickListener(onClickListener);
        order_call_icon2.setOnClickListener(onClickListener);
        work_log_layout.setOnClickListener(onClickListener);
        workingLayout();
    }
    /**
     * Fixed visibility for an order in progress: both call icons and the work-log entry are shown
     * and the other listed sections hidden; select_start_work_layout is left as the layout
     * declares it.
     */
    private void workingLayout() {
        order_call_icon.setVisibility(View.VISIBLE);
        order_call_icon2.setVisibility(View.VISIBLE);
        space_price_layout.setVisibility(View.GONE);
        work_log_layout.setVisibility(View.VISIBLE);
        work_plan_layout.setVisibility(View.GONE);
        wish_start_work_layout.setVisibility(View.GONE);
        work_routing_layout.setVisibility(View.GONE);
        order_bottom_action_text.setVisibility(View.GONE);
    }


    /**
     * Copies the stored details into the text views; the null check makes a call before any
     * response a no-op.
     */
    private void upateLayout() {
        if (orderDetial != null) {
            regionName.setText(orderDetial.regionName);
            linkMan.setText(orderDetial.linkMan);
            designerName.setText(orderDetial.designerName);
            designerMobile.setText(orderDetial.designerMobile);
            // The start date is shown only when it is numeric, formatted through YSJUtil.getTime;
            // otherwise the start-work text keeps its previous content.
            if (Utils.isNumeric(orderDetial.startUpDate)) {
                select_start_work_text.setText(YSJUtil.getTime(orderDetial.startUpDate));
            }
            constructionLog.setText(orderDetial.constructionLog);
        }
    }

    /**
     * One listener serves all three clickable views, telling them apart by id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_call_icon:
                    // The first icon dials the contact phone and the second the designer's mobile;
                    // missing details or an empty number means the tap is ignored.
                    if (orderDetial != null && !TextUtils.isEmpty(orderDetial.linkPhone)) {
                        Utils.toTellAction(context, orderDetial.linkPhone);
                    }
                    break;
                case R.id.order_call_icon2:
                    if (orderDetial != null && !TextUtils.isEmpty(orderDetial.designerMobile)) {
                        Utils.toTellAction(context, orderDetial.designerMobile);
                    }
                    break;

                case R.id.work_log_layout:
                    if (orderDetial != null) {
                        // The values travel under these literal string keys, so whatever reads the
                        // extras must use the same names.
                        startActivity(new Intent(context, LeaderWorkLogAcitivty.class)
                                .putExtra("orderNumber", orderDetial.orderNumber)
                                .putExtra("constructionLog", orderDetial.constructionLog)
                                .putExtra("dayCount", orderDetial.dayCount)
                                .putExtra("orderStatus", orderDetial.orderStatus)
                        );
                    }
                    break;
            }
        }
    };

    private void getOrderDetail() {
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).getSurveyorOrderDetial(orderNumber), this)
                .subscribe(new DefaultSubscriber<OrderDetialBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog("正在加载...");
                    }

                    @Override
                    public void onResponse(OrderDetialBean data) {
                        // The result is stored even when null, but the layout is only refreshed
                        // for a non-null result.
                        orderDetial = data;
                        hideLoadDialog();
                        if (orderDetial != null) {
                            upateLayout();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Both the dialog and the load view are hidden first, so the error view is
                        // what remains on screen.
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载信息失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE, "加载订单信息失败, 点击重新加载~");
                    }
                });


    }
}
