/*
 * Shows one surveyor order: it reads the order number from the launching intent, fetches the order
 * details from SurveyorService on every resume, and fills the text views and status-dependent
 * controls from them. The loaded OrderDetialBean is kept in orderDetial and shared by the redraw
 * method, the click handler and an EventBus subscriber that replaces it with posted data. Tapping
 * the start-work row sets orderActon and opens the time picker. The picker callback builds request
 * parameters from orderActon, sends them through orderAction and then shows the picked time. Other
 * rows open separate screens that carry the order number or the detail bean.
 */
package com.calravio.worker.surveyor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calravio.worker.common.model.OrderActon;
import com.calravio.worker.common.model.OrderDetialBean;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.bean.SurveyorOrderType;
import com.calravio.worker.util.ActivityManagerUtil;
import com.calravio.worker.util.YSJUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 勘察步骤详情
 */

public class SurveyOrderDetailAcitivty extends BaseActivity {

    @Bind(R.id.order_call_icon)
    View order_call_icon;
    @Bind(R.id.select_survey_time)
    View select_survey_time;
    @Bind(R.id.order_info_layout)
    View order_info_layout;
    @Bind(R.id.survey_time_layout)
    View survey_time_layout;
    @Bind(R.id.space_price_layout)
    View space_price_layout;
    @Bind(R.id.start_work_layout)
    View start_work_layout;
    @Bind(R.id.region_name)
    TextView region_name;
    @Bind(R.id.link_man)
    TextView link_man;
    @Bind(R.id.project_name)
    TextView project_name;
    @Bind(R.id.order_call_text)
    TextView order_call_text;
    @Bind(R.id.order_bottom_action_text)
    TextView order_bottom_action_text;
    @Bind(R.id.select_survey_text)
    TextView select_survey_text;
    @Bind(R.id.survey_time_text)
    TextView survey_time_text;
    @Bind(R.id.start_work_text)
    TextView start_work_text;

    @Bind(R.id.start_work_arrow)
    ImageView startWorkArrowIv;
    /**
     * 订单详细
     */
    OrderDetialBean orderDetial;

    /**
     * 时间选择器
     */
    TimePickerView pvTime;
    /**
     * 订单行为
     */
    OrderActon orderActon = OrderActon.INVALID_ACTION;
    @Bind(R.id.ll_descInfo)
    LinearLayout ll_descInfo;
    /**
     * 订单号
     */
    String orderNumber;
    /**
     * Holds the activity itself, set in onCreate, and is used as the context for the dial action.
     */
    Context context;

    //订单号
    @Bind(R.id.orderNumber)
    TextView tv_orderNumber;

    /**
     * stepView needs the content view set first, because it calls methods on the bound view
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_order_detail);
        showBackImg();
        context = this;
        // The order number arrives under the shared COMMON_PARAMETER_KEY, is used for every
        // request and is passed on to child screens; it is not read again afterwards.
        orderNumber = getIntent().getStringExtra(GlobalConstants.COMMON_PARAMETER_KEY);
        ActivityManagerUtil.getInstance().addActivity(this);
        stepView();
        // This pairs with the unregister in onDestroy; without it, updateEventBus would never
        // receive posted OrderDetialBean events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 地址更新接受
     *
     * @param orderDetialBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEventBus(OrderDetialBean orderDetialBean) {
        // Any OrderDetialBean posted on the default bus replaces the current detail, and
        // ThreadMode.MAIN delivery lets updateLayout touch views directly.
        orderDetial = orderDetialBean;
        updateLayout();
    }

    /**
     * Reloads each time the activity returns to the foreground, so the details are fetched again
     * whenever the user comes back from a screen opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Wires all six clickable views to the single onClickListener, builds the picker once, and
     * applies the default visibility before any data arrives.
     */
    private void stepView() {
        order_info_layout.setOnClickListener(onClickListener);
        space_price_layout.setOnClickListener(onClickListener);
        start_work_layout.setOnClickListener(onClickListener);
        order_bottom_action_text.setOnClickListener(onClickListener);
        order_call_icon.setOnClickListener(onClickListener);
        ll_descInfo.setOnClickListener(onClickListener);
        initTimePicker();
        defautLayout();
    }


    /**
     * @des 默认布局
     */
    private void defautLayout() {
        // The select_survey_time row stays hidden on this screen, and the bottom text keeps the
        // lose-order label unless updateLayout hides it for the Appoint status.
        select_survey_time.setVisibility(View.GONE);
        order_info_layout.setVisibility(View.VISIBLE);
        survey_time_layout.setVisibility(View.VISIBLE);
        space_price_layout.setVisibility(View.VISIBLE);
        start_work_layout.setVisibility(View.VISIBLE);
        order_bottom_action_text.setText("不幸丢单");
    }

    /**
     * 更新布局
     */
    private void updateLayout() {
        // Does nothing until a detail has been loaded or posted.
        if (orderDetial != null) {
            region_name.setText("");
            region_name.setText(orderDetial.regionName);
            link_man.setText(orderDetial.linkMan);
            project_name.setText(orderDetial.projectName + "");
            order_call_text.setText(orderDetial.linkPhone);
            //订单号
            tv_orderNumber.setText(orderDetial.orderNumber);
            // Each date is formatted by YSJUtil.getTime only when Utils.isNumeric accepts the
            // stored string; otherwise the view keeps whatever text it had before.
            if (Utils.isNumeric(orderDetial.appointmentDate)) {
                select_survey_text.setText(YSJUtil.getTime(orderDetial.appointmentDate));
            }
            if (Utils.isNumeric(orderDetial.measureDate)) {
                survey_time_text.setText(YSJUtil.getTime(orderDetial.measureDate));
            }
            if(Utils.isNumeric(orderDetial.startUpDate))
            {
                start_work_text.setText(YSJUtil.getTime(orderDetial.startUpDate));
            }
            // Only the Survey and Appoint statuses change the controls. Survey enables the
            // start-work row, shows its arrow and shows the lose-order button, while Appoint hides
            // and disables them. Any other status leaves the previous state in place.
            if (!TextUtils.isEmpty(orderDetial.orderStatus)) {
                if (SurveyorOrderType.Survey.type.equals(orderDetial.orderStatus)) {
                    startWorkArrowIv.setVisibility(View.VISIBLE);
                    order_bottom_action_text.setVisibility(View.VISIBLE);
                    start_work_layout.setEnabled(true);
                    setBackTxt("已量房订单");
                }
                if(SurveyorOrderType.Appoint.type.equals(orderDetial.orderStatus))
                {
                    startWorkArrowIv.setVisibility(View.GONE);
                    start_work_layout.setEnabled(false);
                    order_bottom_action_text.setVisibility(View.GONE);
                    setBackTxt("已签约订单");
                }
            }
        }
    }

    /**
     * One listener serves all clickable views and dispatches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A tap before the detail loads, or when the phone number is empty, does nothing.
                case R.id.order_call_icon:
//                    拨打电话
                    if (orderDetial != null && !TextUtils.isEmpty(orderDetial.linkPhone)) {
                        Utils.toTellAction(context, orderDetial.linkPhone);
                    }
                    break;
                case R.id.order_info_layout:
//                    订单描述
                    if (orderDetial != null) {
                        startActivity(new Intent(SurveyOrderDetailAcitivty.this, OrderDescribeActivity.class)
                                .putExtra("orderDesc", orderDetial.orderRemark)
                                .putExtra("orderNumber", orderNumber));
                    }
                    break;
                case R.id.space_price_layout:
//                    空间预算
                    Intent intent2 = new Intent(getApplication(), SpacePriceActivity.class);
                    intent2.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber);
                    startActivity(intent2);
                    break;
                case R.id.start_work_layout:
//                    开工
                    orderActon = OrderActon.STARUP;
                    // orderActon must be set before show(), so that the picker callback adds the
                    // startup key to the request.
                    pvTime.show();
                    break;
                case R.id.order_bottom_action_text:
//                    不幸丢单
                    Intent intent = new Intent(getApplicationContext(), LoseOrderActivity.class);
                    intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber);
                    startActivity(intent);
                    break;
                // Passes the whole detail bean under the orderDetail key, not just the order
                // number.
                case R.id.ll_descInfo:
                    startActivity(new Intent(SurveyOrderDetailAcitivty.this, AddressUpdateActivity.class)
                    .putExtra("orderDetail",orderDetial));
                    break;
            }
        }
    };

    /**
     * Builds one TimePickerView in Type.ALL mode that starts at the current time, has non-cyclic
     * wheels and can be dismissed by the user.
     */
    private void initTimePicker() {
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Every request carries orderNumber, and the extra key depends on orderActon, with
                // the date given as milliseconds since the epoch in decimal; for example, a Date
                // of 1500 ms gives "1500". With INVALID_ACTION only orderNumber is sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderNumber", orderNumber);
                switch (orderActon) {
                    case APPOINTMENT_DATE:
                        params.put("appointmentDate", date.getTime() + "");
                        params.put("orderRemark", "");
                        break;
                    case STARUP:
                        params.put("startup", date.getTime() + "");
                        break;
                }
                // This is sent for every selection whatever the action, and the picked Date is
                // passed along so it can be displayed after success.
                appointmentDate(params, date);
            }
        });
    }

    /**
     * 加载订单详情
     */
    private void loadData() {
        // getSurveyorOrderDetial is queried with the order number read in onCreate, and both
        // outcomes close the loading dialog and loading view first.
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).getSurveyorOrderDetial(orderNumber), this)
                .subscribe(new DefaultSubscriber<OrderDetialBean>() {
                    @Override
                    public void onResponse(OrderDetialBean orderDetialBean) {
                        hideLoadDialog();
                        hideLoadView();
                        // A null body leaves the current detail and the screen unchanged.
                        if (orderDetialBean != null) {
                            orderDetial = orderDetialBean;
                            updateLayout();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载订单失败:" + msg);
                        // After the server message is shown as a toast, the screen switches to the
                        // error view using GlobalConstants.ERROR_CODE.
                        showLoadErrorView(GlobalConstants.ERROR_CODE);
                    }
                });
    }

    /**
     * @param params
     * @des 预约量房
     */
    private void appointmentDate(Map<String, String> params, final Date date) {
        // Posts the action parameters through orderAction; a null map sends nothing.
        if (params != null) {
            LogUtil.e("params==" + params);
            RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).orderAction(params), this)
                    .subscribe(new DefaultSubscriber<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse baseResponse) {
                            hideLoadDialog();
                            hideLoadView();
                            if (baseResponse != null) {
                                LogUtil.d("isSuccess");
                                // On a non-null response the picked date is written straight into
                                // the start-work text, so the screen shows it without reloading
                                // the detail.
                                start_work_text.setText(YSJUtil.getTime(date));
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            hideLoadDialog();
                            hideLoadView();
                            showToast(msg);
                            // A failure shows the message and the same error view as a failed
                            // load.
                            showLoadErrorView(GlobalConstants.ERROR_CODE);
                        }
                    });
        }
    }
}
