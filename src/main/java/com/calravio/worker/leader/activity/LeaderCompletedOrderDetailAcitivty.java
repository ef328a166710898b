/*
 * Shows a completed order to a leader: address, owner and surveyor contacts, order number, start
 * date and construction log. onCreate inflates the layout, registers one shared click listener on
 * the clickable views and makes the acceptance sections visible. Each onResume reads the order
 * number from the intent extras and, when the device is online, requests the detail from
 * SurveyorService. A response is stored in orderDetial and copied into the text views by
 * fillDatas. The call and work-log clicks read that same field, so they do nothing until a load
 * has succeeded, while the survey and routing screens are opened with the order number alone.
 */
package com.calravio.worker.leader.activity;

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
import com.calravio.worker.surveyor.activity.SpacePriceActivity;
import com.calravio.worker.util.YSJUtil;
import com.calravio.worker.widget.SkipSuccessDialog;

public class LeaderCompletedOrderDetailAcitivty extends BaseActivity {

    @Bind(R.id.addr)
    TextView addrTv;
    @Bind(R.id.name)
    TextView nameTv;
    @Bind(R.id.surveyor_name)
    TextView surveyorNameTv;
    @Bind(R.id.surveyor_tel)
    TextView surveyorTelTv;
    @Bind(R.id.work_date_tv)
    TextView workDateTv;
    @Bind(R.id.dayCountTv)
    TextView dayCountTv;



    @Bind(R.id.order_call_icon)
    View order_call_icon;
    @Bind(R.id.order_call_icon2)
    View order_call_icon2;
    @Bind(R.id.space_price_layout)
    View space_price_layout;
    @Bind(R.id.start_work_layout)
    View start_work_layout;
    @Bind(R.id.select_start_work_layout)
    View select_start_work_layout;
    @Bind(R.id.wish_start_work_layout)
    View wish_start_work_layout;
    @Bind(R.id.work_plan_layout)
    View work_plan_layout;
    @Bind(R.id.order_bottom_action_text)
    View order_bottom_action_text;
    @Bind(R.id.order_call_text)
    TextView order_call_text;
    @Bind(R.id.order_number_text)
    TextView order_number_text;
    /**
     * Assigned from every response, including a null one, so a reload that returns nothing clears
     * the earlier detail.
     */
    private OrderDetialBean orderDetial;

    /**
     * Read from the launch intent. It is the key for the detail request and is passed on to the
     * survey and routing screens.
     */
    private String orderNumber;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before stepView runs, because stepView dereferences the bound
        // view fields.
        setContentView(R.layout.activity_leader_completed_order_detail);
        stepView();
    }

    /**
     * Reads the order number under GlobalConstants.COMMON_PARAMETER_KEY. An empty number skips the
     * request without any message, and no network shows a toast instead of loading.
     */
    private void setUpData() {
        // 初始化订单数据
        if (getIntent() != null) {
            orderNumber = getIntent().getExtras().getString(GlobalConstants.COMMON_PARAMETER_KEY);
            if (!TextUtils.isEmpty(orderNumber)) {
                if (Utils.isConnectNetWork(this)) {
                    getOrderDetail();
                } else {
                    showToast("网络不可用");
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the detail again each time the screen
        // returns to the foreground, for example after a screen opened from here is closed.
        setUpData();
    }

    private void stepView() {
        showBackImg();
        setBackTxt("竣工订单");
        space_price_layout.setOnClickListener(onClickListener);
        start_work_layout.setOnClickListener(onClickListener);
        select_start_work_layout.setOnClickListener(onClickListener);
        work_plan_layout.setOnClickListener(onClickListener);
        order_bottom_action_text.setOnClickListener(onClickListener);

        order_call_icon.setOnClickListener(onClickListener);
        order_call_icon2.setOnClickListener(onClickListener);
        // 默认显示
        acceptLayout();
    }

    private void defautLayout() {
        order_call_icon.setVisibility(View.GONE);
        order_call_icon2.setVisibility(View.GONE);
        space_price_layout.setVisibility(View.VISIBLE);
        start_work_layout.setVisibility(View.GONE);
        work_plan_layout.setVisibility(View.GONE);
        wish_start_work_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the layout that this screen applies: both call icons and the survey, start-work and
     * plan sections are visible, and the wish-start section and bottom action text are hidden.
     */
    private void acceptLayout() {
        order_call_icon.setVisibility(View.VISIBLE);
        order_call_icon2.setVisibility(View.VISIBLE);
        space_price_layout.setVisibility(View.VISIBLE);
        start_work_layout.setVisibility(View.VISIBLE);
        work_plan_layout.setVisibility(View.VISIBLE);
        wish_start_work_layout.setVisibility(View.GONE);
        order_bottom_action_text.setVisibility(View.GONE);
    }

    private int i = 0;

    /**
     * One listener serves all the registered views and dispatches on the clicked view's id.
     */
    private View.OnClickListener onClickListener = new View
            .OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_bottom_action_text:
                    showSkipSuccessDialog();
                    break;
                case R.id.order_call_icon:
                    // A call is placed only once the detail has loaded and the number is non-empty.
                    if (orderDetial != null && !TextUtils.isEmpty(orderDetial.linkPhone)) {
                        Utils.toTellAction(LeaderCompletedOrderDetailAcitivty.this, orderDetial.linkPhone);
                    }
                    break;
                // Uses the same guard for the surveyor's number, which fillDatas shows in
                // surveyorTelTv.
                case R.id.order_call_icon2:
                    if (orderDetial != null && !TextUtils.isEmpty(orderDetial.designerMobile)) {
                        Utils.toTellAction(LeaderCompletedOrderDetailAcitivty.this, orderDetial.designerMobile);
                    }
                    break;
                case R.id.space_price_layout:
                    // 勘测
                    startActivity(new Intent(LeaderCompletedOrderDetailAcitivty.this, SpacePriceActivity.class)
                            .putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber));
                    break;
                case R.id.start_work_layout:
                    // 经理开工日志
                    if (orderDetial != null) {
                        // The work log screen needs the loaded detail, because its number, day
                        // count and status come from orderDetial and not from the intent's order
                        // number.
                        startActivity(new Intent(LeaderCompletedOrderDetailAcitivty.this, LeaderWorkLogAcitivty.class)
                                .putExtra("orderNumber", orderDetial.orderNumber)
                                .putExtra("dayCount", orderDetial.dayCount)
                                .putExtra("orderStatus", orderDetial.orderStatus));
                    }
                    break;
                case R.id.work_plan_layout:
                    // 经理工程分账
                    startActivity(new Intent(LeaderCompletedOrderDetailAcitivty.this, LeaderRoutingActivity.class)
                            .putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber));
                    break;
            }
        }
    };

    /**
     * Created on the first tap and kept for later taps. The isShowing check skips a second show
     * while the dialog is visible.
     */
    SkipSuccessDialog successDialog;

    private void showSkipSuccessDialog() {
        if (successDialog == null) {
            successDialog = new SkipSuccessDialog(LeaderCompletedOrderDetailAcitivty.this);
        }
        if (!successDialog.isShowing()) {
            successDialog.showDailog();
        }
    }

    /**
     * RetrofitUtil.hull wraps the SurveyorService call together with this activity. The subscriber
     * shows a loading dialog in onStart and hides it on both response and failure.
     */
    private void getOrderDetail() {
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class)
                .getSurveyorOrderDetial(orderNumber), this)
                .subscribe(new DefaultSubscriber<OrderDetialBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog("正在加载...");
            }

            @Override
            public void onResponse(OrderDetialBean data) {
                // The detail is stored before the null check, so a null response replaces any
                // earlier detail, and the click guards then skip calls and the work log.
                orderDetial = data;
                hideLoadDialog();
                if (orderDetial != null) {
                    fillDatas();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                hideLoadView();
                showToast(msg);
                LogUtil.d("加载信息失败:" + msg);
                // After the toast, an error view is shown whose text asks the user to tap to
                // reload.
                showLoadErrorView(GlobalConstants.ERROR_CODE, "加载订单信息失败, 点击重新加载~");
            }
        });
    }

    /**
     * Runs only with a non-null orderDetial. Each label is prefixed in place; for example, a
     * linkPhone of 123 shows as 电话：123. The start date is formatted by YSJUtil.getTime, and
     * dayCountTv shows the constructionLog text.
     */
    private void fillDatas() {
        addrTv.setText(orderDetial.regionName);
        nameTv.setText("业主：" + orderDetial.linkMan);
        order_call_text.setText("电话：" + orderDetial.linkPhone);
        surveyorNameTv.setText("测量师：" + orderDetial.designerName);
        surveyorTelTv.setText("电话：" + orderDetial.designerMobile);
        order_number_text.setText("订单号：" + orderDetial.orderNumber);
        workDateTv.setText(YSJUtil.getTime(orderDetial.startUpDate));
        dayCountTv.setText(orderDetial.constructionLog);
    }
}
