/*
 * Shows a construction order's details to the team leader and lets them phone the owner or
 * designer, open related screens and pick a start date. onCreate sets the layout, connects one
 * shared click listener and fixes which sections are visible. onResume reads the order number from
 * the intent and fetches the detail from the server, filling the text views when the response
 * arrives. Tapping the start-date row sets orderActon and opens the time picker, whose callback
 * builds request parameters from that action, posts them and writes the chosen date into the label
 * on success. The loaded orderDetial is shared state that the click handlers check before they use
 * its numbers or pass its values on.
 */
package com.calravio.worker.leader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.TimePickerView;
import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.FromEnum;
import com.calravio.worker.common.model.OrderActon;
import com.calravio.worker.common.model.OrderBean;
import com.calravio.worker.common.model.OrderDetialBean;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.activity.SpacePriceActivity;
import com.calravio.worker.util.ActivityManagerUtil;
import com.calravio.worker.util.YSJUtil;
import com.calravio.worker.widget.SkipSuccessDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 施工订单详情页面
 */
public class LeaderWorkOrderDetailAcitivty extends BaseActivity {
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
    TextView order_call_text;                   //业主电话号码

    @Bind(R.id.regionName)
    TextView regionName;                      //小区地址

    @Bind(R.id.linkMan)
    TextView linkMan;                      //业主姓名

    @Bind(R.id.designerName)
    TextView designerName;                 //设计师姓名

    @Bind(R.id.designerMobile)
    TextView designerMobile;                 //设计师电话号码

    @Bind(R.id.select_start_work_text)
    TextView select_start_work_text;           //选择开工时间

    @Bind(R.id.constructionLog)
    TextView constructionLog;

    @Bind(R.id.order_number_text)
    TextView order_number_text;                 //订单编号

    /**
     * Created once in initTimePicker and reused for every start-date selection; its callback reads
     * orderActon when a time is picked, not when the picker is created.
     */
    TimePickerView pvTime;

    /**
     * Created lazily on the first tap and kept for later taps.
     */
    SkipSuccessDialog successDialog;

    /**
     * Read from the intent extras on every resume, then used as the key for the detail fetch, the
     * date post and the extras sent to other screens.
     */
    private String orderNumber;//订单号
    private Context context;
    /**
     * Null until the first detail response arrives; it is replaced on each reload.
     */
    private OrderDetialBean orderDetial;
    private OrderBean orderBean;

    /**
     * The picker callback switches on this to choose which date field to send; in the shown code
     * only the start-date row changes it, to STARUP.
     */
    OrderActon orderActon = OrderActon.INVALID_ACTION;//订单操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // stepView below works on the layout's views, so the layout has to be set before it runs.
        setContentView(R.layout.activity_leader_work_order_detail);
        showBackImg();
        setBackTxt("施工订单");
        this.context = this;
        stepView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the detail each time the screen comes
        // back to the front, for example after returning from the work log or plan screens.
        setUpData();
    }

    private void setUpData() {
        Bundle extras = getIntent().getExtras();
        this.orderNumber = extras.getString(GlobalConstants.COMMON_PARAMETER_KEY);
        // If the order number is missing or empty, no request is made and the views keep their
        // layout defaults.
        if (!TextUtils.isEmpty(orderNumber)) {
            getOrderDetail();
        }
    }

    private void stepView() {
        //设置点击监听
        order_call_icon.setOnClickListener(onClickListener);
        order_call_icon2.setOnClickListener(onClickListener);
        space_price_layout.setOnClickListener(onClickListener);
        work_log_layout.setOnClickListener(onClickListener);
        select_start_work_layout.setOnClickListener(onClickListener);
        work_plan_layout.setOnClickListener(onClickListener);
        order_bottom_action_text.setOnClickListener(onClickListener);

        //初始化iv时间选择控件
        initTimePicker();
        //施工界面
        workingLayout();
    }

    //施工界面
    private void workingLayout() {
        // The call buttons and the price, log and plan rows are shown. The wish-start row, the
        // routing row and the bottom action button are hidden.
        order_call_icon.setVisibility(View.VISIBLE);
        order_call_icon2.setVisibility(View.VISIBLE);
        space_price_layout.setVisibility(View.VISIBLE);
        work_log_layout.setVisibility(View.VISIBLE);
        work_plan_layout.setVisibility(View.VISIBLE);
        wish_start_work_layout.setVisibility(View.GONE);
        work_routing_layout.setVisibility(View.GONE);
        order_bottom_action_text.setVisibility(View.GONE);
    }

    private void upateLayout() {
        // The appointment date is written only when Utils.isNumeric accepts it, so YSJUtil.getTime
        // gets a numeric timestamp.
        if (Utils.isNumeric(orderDetial.appointmentDate)) {
            select_start_work_text.setText(YSJUtil.getTime(orderDetial.appointmentDate));
        }

        //更新布局
        if (orderDetial != null) {
            regionName.setText(orderDetial.regionName);
            // The labels carry their prefix in the text itself, so a null name shows as the prefix
            // followed by "null".
            linkMan.setText("业主：" + orderDetial.linkMan);
            order_call_text.setText(orderDetial.linkPhone);
            designerName.setText("测量师：" + orderDetial.designerName);
            order_number_text.setText(orderDetial.orderNumber);
            designerMobile.setText(orderDetial.designerMobile);
            // A numeric start date overwrites the same label the appointment date used, so when
            // both are numeric the start date is what shows.
            if (Utils.isNumeric(orderDetial.startUpDate)) {
                select_start_work_text.setText(YSJUtil.getTime(orderDetial.startUpDate));
            }
            constructionLog.setText(orderDetial.constructionLog);
        }
    }

    //展时dailog
    private void showSkipSuccessDialog() {
        // Creating the dialog lazily and checking isShowing keeps a repeated tap from opening a
        // second dialog on top of the first.
        if (successDialog == null) {
            successDialog = new SkipSuccessDialog(this);
        }
        if (!successDialog.isShowing()) {
            successDialog.showDailog();
        }
    }

    //初始化iv时间选择控件
    private void initTimePicker() {
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // The picker's first selection is the moment it was created.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Each selection builds a fresh map that always holds the order number.
                Map<String, String> params = new HashMap<>();
                params.put("orderNumber", orderNumber);
                // APPOINTMENT_DATE sends the time as appointmentDate with an empty remark, STARUP
                // sends it as startup, and any other action sends only the order number. The time
                // is epoch milliseconds as a decimal string, so a Date one second after the epoch
                // is sent as "1000".
                switch (orderActon) {
                    case APPOINTMENT_DATE:
                        params.put("appointmentDate", date.getTime() + "");
                        params.put("orderRemark", "");
                        break;
                    case STARUP:
                        params.put("startup", date.getTime() + "");
                        break;
                }
                // The picked date is passed along so the label changes only after the server
                // answers.
                postTime(params, date);

            }
        });

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_call_icon:
                    // A call is placed only once the detail has loaded and the number is
                    // non-empty; otherwise the tap does nothing.
                    if (null != orderDetial &&
                            !TextUtils.isEmpty(orderDetial.linkPhone)) {
                        Utils.toTellAction(context, orderDetial.linkPhone);
                    }
                    break;
                case R.id.order_call_icon2:
                    if (null != orderDetial &&
                            !TextUtils.isEmpty(orderDetial.designerMobile)) {
                        Utils.toTellAction(context, orderDetial.designerMobile);
                    }
                    break;
                case R.id.space_price_layout:
                    // This branch needs only orderNumber, so it opens even before the detail
                    // loads. The from-key extra identifies this screen as the caller.
                    Intent intent = new Intent(getApplication(), SpacePriceActivity.class);
                    intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber);
                    intent.putExtra(GlobalConstants.COMMON_FROM_KEY, FromEnum.LeaderWorkOrderDetailAcitivty);
                    startActivity(intent);
                    break;
                case R.id.work_log_layout:
                    //订单详情未加载时不跳转
                    if (null == orderDetial) {
                        break;
                    }
                    // The activity registers itself with ActivityManagerUtil before it opens the
                    // work log.
                    ActivityManagerUtil.getInstance().addActivity(LeaderWorkOrderDetailAcitivty.this);
                    // The log screen's extras all come from the loaded detail, which is why the
                    // null check above comes first.
                    startActivity(new Intent(context, LeaderWorkLogAcitivty.class)
                            .putExtra("orderNumber", orderDetial.orderNumber)
                            .putExtra("constructionLog", orderDetial.constructionLog)
                            .putExtra("dayCount", orderDetial.dayCount)
                            .putExtra("orderStatus", orderDetial.orderStatus));
                    break;
                case R.id.select_start_work_layout:
                    // Setting this before show makes the picker callback send the chosen time as
                    // the startup date.
                    orderActon = OrderActon.STARUP;
                    pvTime.show();
                    break;
                case R.id.work_plan_layout:
                    Intent intent1 = new Intent(context, LeaderWorkPlanActivity.class);
                    // Concatenating with "" turns a null orderNumber into the string "null" rather
                    // than a null extra.
                    intent1.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, "" + orderNumber);
                    startActivity(intent1);
                    break;
                case R.id.order_bottom_action_text:
                    showSkipSuccessDialog();
                    break;
            }
        }
    };


    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // The service call is passed to RetrofitUtil.hull together with this activity, and the
        // subscriber shows a loading dialog when the request starts.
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
                        // The response is stored before the null check, so an empty response
                        // clears the earlier detail while the views still show the old values.
                        orderDetial = data;
                        hideLoadDialog();
                        if (null != orderDetial) {
                            upateLayout();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        // On failure the user gets a toast with the message and an error view
                        // whose text asks them to tap to reload.
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载信息失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE, "加载订单信息失败, 点击重新加载~");
                    }
                });
    }

    private void postTime(Map<String, String> params, final Date date) {
        // A null map ends the call without sending a request.
        if (params == null) {
            return;
        }
        LogUtil.e("params==" + params);
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).orderAction(params), this)
                .subscribe(new DefaultSubscriber<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse data) {
                        hideLoadDialog();
                        hideLoadView();
                        if (data != null) {
                            LogUtil.d("isSuccess");
                            // Only a non-null response updates the label, and it uses the date the
                            // user picked rather than anything from the server.
                            select_start_work_text.setText(YSJUtil.getTime(date));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the label keeps its previous value and an error view is
                        // shown.
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE);
                    }
                });

    }
}
