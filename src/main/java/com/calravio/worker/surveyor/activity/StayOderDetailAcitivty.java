/*
 * Shows one surveyor order and runs the actions its status allows. onCreate finds the views, reads
 * the order number from the intent and requests the details; a successful reply is stored in
 * orderDetail and updateLayout picks the waiting or accepted layout from its status. The bottom
 * button accepts a waiting order and then reloads it, or checks in an accepted one through
 * setCommonOrder, which opens the survey detail screen and closes this one. A time chosen in the
 * picker goes through the same setCommonOrder request, and failed requests show an error view
 * whose retry reloads the details.
 */
package com.calravio.worker.surveyor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.OrderDetialBean;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.bean.SurveyorOrderType;
import com.calravio.worker.util.YSJUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Detail screen for one surveyor order. The layout switches between the waiting (Stay) and
 * accepted (Accecpt) states, and the bottom button accepts or checks in accordingly.
 */
public class StayOderDetailAcitivty extends BaseActivity implements View.OnClickListener {
    private TextView order_bottom_action_text;
    private LinearLayout orderDescLayout;
    /**
     * Null until the first successful load and replaced by each reload; the action methods read
     * its order number, status and remark.
     */
    private OrderDetialBean orderDetail;
    /**
     * Read once from the intent; used to load, accept and revoke, and passed on to the next
     * screens.
     */
    private String orderNumber;
    /**
     * Written only by postTime and shown by setCommonOrder after a successful "0" request.
     */
    private String time;
    private PullToRefreshScrollView mRefreshLayout;
    private ScrollView scrollView;
    private View order_revoke_btn;
    private View select_survey_time;
    private TextView start_survey_time;
    /**
     * Built once in initTimePicker and reused for every selection.
     */
    TimePickerView pvTime;
    private TextView order_call_hint;
    private View order_call_icon;
    private TextView order_call_text;

    private TextView addrTv;
    private TextView nameTv;
    /**
     * The activity itself, used where the call action needs a Context.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stay_order_detail);
        context = this;
        // Views must be found before loading, because fillDatas writes into them.
        stepView();
        // Must run before getOrderDetailDatas, which skips the request while orderNumber is still
        // empty.
        setUpdatas();
        getOrderDetailDatas();// 加载订单数据
    }

    private void setUpdatas() {
        // Without an intent nothing is read and orderNumber stays null, so no load starts.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            // Every request on this screen uses this number. If it is empty, nothing loads.
            orderNumber = extras.getString("orderNumber");
        }
    }

    /**
     * 加载订单详情信息
     */
    private void getOrderDetail() {
        // Bound through RetrofitUtil.hull to this activity; the reply arrives in onResponse as an
        // OrderDetialBean, or in onFailure with a code and message.
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).getSurveyorOrderDetial(orderNumber), this)
                .subscribe(new DefaultSubscriber<OrderDetialBean>() {

            @Override
            public void onResponse(OrderDetialBean data) {
                // Stored before fillDatas, which reads this field. Clicks that need details are
                // ignored until it is set.
                StayOderDetailAcitivty.this.orderDetail = data;
                hideLoadDialog();

                // 填充数据
                fillDatas();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Hidden on both outcomes so no loading dialog outlives the request.
                hideLoadDialog();
                showToast(msg);
                LogUtil.d("加载信息失败:" + msg);
                // The error view's retry goes through errorReload, which calls getOrderDetail
                // again.
                showLoadErrorView(GlobalConstants.ERROR_CODE, "加载订单信息失败, 点击重新加载~");
            }
        });
    }

    private void fillDatas() {
        // A null reply body leaves the screen as it was.
        if (orderDetail != null) {
            updateLayout();
        }
    }

    private void stepView() {
        mRootView.showTitleBar();
        showBackImg();

        // 拨打电话按钮
        order_call_icon = getView(R.id.order_call_icon);
        // All clickable views here share this activity as listener, so onClick tells them apart by
        // view id.
        order_call_icon.setOnClickListener(this);
        order_call_text = getView(R.id.order_call_text);

        order_call_hint = getView(R.id.order_call_hint);

        // 选择量房时间
        start_survey_time = getView(R.id.start_survey_time);
        select_survey_time = getView(R.id.select_survey_time);
        // Opens the picker; the chosen time is sent at once, with no confirm step on this screen.
        select_survey_time.setOnClickListener(this);

        // 取消订单
        order_revoke_btn = getView(R.id.order_revoke_btn);
        order_revoke_btn.setOnClickListener(this);

        order_bottom_action_text = getView(R.id.order_bottom_action_text);
        order_bottom_action_text.setOnClickListener(this);

        addrTv = getView(R.id.addr);
        nameTv = getView(R.id.name);

        orderDescLayout = getView(R.id.order_info_layout);
        // Tapping the order info block opens the full description once details are loaded.
        orderDescLayout.setOnClickListener(this);

        initTimePicker();
        initRefreshLayout();
    }

    private void updateLayout() {

        // Statuses other than Stay and Accecpt leave the layout as inflated.
        SurveyorOrderType orderType = SurveyorOrderType.getOrderType(orderDetail.orderStatus);
        switch (orderType) {
            // 订单状态 待接单显示更新
            case Stay:
                defautLayout();
                break;
            // 订单状态 已接订单
            case Accecpt:
                acceptLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Waiting state: accepting is the only action, so the time row and revoke button are GONE,
     * while the call icon is only INVISIBLE and keeps its space in the layout.
     */
    private void defautLayout() {

        mRootView.showBackTxt("待接订单");
        // 隐藏拨打电话的按钮，显示提示
        order_call_icon.setVisibility(View.INVISIBLE);
        order_call_hint.setVisibility(View.VISIBLE);

        // 显示订单，接单
        order_bottom_action_text.setText("接单");

        // 隐藏选择量房时间及量房
        select_survey_time.setVisibility(View.GONE);

        // 隐藏 撤销订单
        order_revoke_btn.setVisibility(View.GONE);

        // 详细地址
        if (!TextUtils.isEmpty(orderDetail.regionName)) {
            // An empty value keeps the text the view already has, so after a reload an older value
            // can remain.
            addrTv.setText(orderDetail.regionName);
        }

        // 业主
        if (!TextUtils.isEmpty(orderDetail.linkMan)) {
            nameTv.setText("业主：" + orderDetail.linkMan);
        }
    }

    /**
     * Accepted state: it sets every view that defautLayout changes, so switching from waiting to
     * accepted after a reload leaves nothing from the waiting layout behind.
     */
    private void acceptLayout() {

        mRootView.showBackTxt("已接订单");
        // 显示拨打电话的按钮，隐藏提示
        order_call_icon.setVisibility(View.VISIBLE);
        order_call_hint.setVisibility(View.GONE);

        // 显示量房打卡
        order_bottom_action_text.setVisibility(View.VISIBLE);
        order_bottom_action_text.setText("量房打卡");

        // 显示选择量房时间
        select_survey_time.setVisibility(View.VISIBLE);

        // Set without an empty check, so the call icon dials exactly what the server returned.
        order_call_text.setText(orderDetail.linkPhone);
        // 显示 撤销订单
        order_revoke_btn.setVisibility(View.VISIBLE);

        // 详细地址
        if (!TextUtils.isEmpty(orderDetail.regionName)) {
            addrTv.setText(orderDetail.regionName);
        }

        // 业主
        if (!TextUtils.isEmpty(orderDetail.linkMan)) {
            nameTv.setText("业主：" + orderDetail.linkMan);
        }

        if (!TextUtils.isEmpty(orderDetail.appointmentDate)) {
            // Without an appointmentDate the field keeps its current text, such as a time chosen
            // earlier in the picker.
            start_survey_time.setText(YSJUtil.getTime(orderDetail.appointmentDate));
        }

    }

    private void initRefreshLayout() {
        mRefreshLayout = getView(R.id.refresh);
        // With pull disabled, the listener below is not triggered by a gesture.
        mRefreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        // The inner ScrollView is kept and reset to the top once at setup.
        scrollView = mRefreshLayout.getRefreshableView();
        scrollView.smoothScrollTo(0, 0);
        // Pull-down reuses getOrderDetailDatas, with the same empty and network checks as the
        // first load.
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // 初始化数据
                getOrderDetailDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    private void initTimePicker() {
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // The picker opens at the current moment.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // "0" tells setCommonOrder to show the chosen time on success instead of leaving
                // the screen.
                postTime(date, "0");
            }
        });

    }

    /**
     * Reads orderDetail, so the order must already be loaded.
     */
    private void postTime(Date date, String from) {
        // orderNumber is sent only when non-empty and appointmentDate only when date is not null.
        Map<String, String> params = new HashMap<>();
        // 订单号
        if (!TextUtils.isEmpty(orderDetail.orderNumber)) {
            params.put("orderNumber", orderDetail.orderNumber);
        }
        if (date != null) {
             // Sent as epoch milliseconds in a string, for example "1500000000000".
             params.put("appointmentDate", String.valueOf(date.getTime()));
        }

        if (!TextUtils.isEmpty(orderDetail.orderRemark)) {
            params.put("orderRemark", orderDetail.orderRemark);
        } else {
            // orderRemark is always sent, with an empty string when there is none.
            params.put("orderRemark", "");
        }
        // Kept in a field so the success callback can display the formatted time.
        time = YSJUtil.getTime(date);
        // The time field is overwritten before the request, but start_survey_time changes only on
        // a successful reply.
        setCommonOrder(from, params);
    }

    /**
     * Sent with "1", so a successful check-in opens the survey detail and closes this screen.
     */
    private void postSign(String from) {
        // Only two keys: the order number from the loaded details and the Survey type string as
        // orderStatus.
        Map<String, String> params = new HashMap<>();
        // 订单号
        if (!TextUtils.isEmpty(orderDetail.orderNumber)) {
            params.put("orderNumber", orderDetail.orderNumber);
        }
        params.put("orderStatus", SurveyorOrderType.Survey.type);
        setCommonOrder(from, params);
    }

    /**
     * An empty order number returns without a request or a message.
     */
    private void acceptOrder() {
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }
        // onStart shows the loading dialog before the call; both outcomes hide it.
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).receiveOrder(orderNumber), this)
                .subscribe(new DefaultSubscriber<BaseResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog("正在加载...");
            }

            @Override
            public void onResponse(BaseResponse data) {
                hideLoadDialog();
                // Reloads the details so the screen switches to the accepted layout.
                getOrderDetailDatas();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                // The error view's retry runs errorReload, which reloads the details instead of
                // sending the accept again.
                showLoadErrorView(GlobalConstants.ERROR_CODE, "获取订单信息失败, 点击重新加载~");
            }
        });
    }

    @Override
    public void errorReload() {
        // The base handling runs first; then the details are requested again if the network is up.
        super.errorReload();
        // Unlike getOrderDetailDatas, this does not check for an empty order number.
        if (Utils.isConnectNetWork(this)) {
            getOrderDetail();
        } else {
            showToast("网络不可用");
        }
    }

    private void getOrderDetailDatas() {
        // An empty order number loads nothing and shows no message.
        if (!TextUtils.isEmpty(orderNumber)) {
            // Offline, only a toast is shown; the error view is not raised.
            if (Utils.isConnectNetWork(this)) {
                getOrderDetail();
            } else {
                showToast("网络不可用");
            }
        }
    }

    /**
     * from "0" shows the stored time, and from "1" opens SurveyOrderDetailAcitivty and finishes.
     * Any other value only hides the dialog.
     */
    private void setCommonOrder(final String from, final Map<String, String> params) {
        LogUtil.e("params==" + params.toString());
        // One endpoint, orderAction, serves both the appointment time and the check-in; only the
        // params and from differ.
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).orderAction(params), this)
                .subscribe(new DefaultSubscriber<BaseResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                // Shown before the request leaves; every outcome below hides it.
                showLoadDialog("正在加载...");
            }

            @Override
            public void onResponse(BaseResponse data) {
                hideLoadDialog();
                // With equals called on the literal, a null from is just another value that only
                // hides the dialog.
                if ("0".equals(from)) {
                    start_survey_time.setText(time);
                } else if ("1".equals(from)) {
                    // Passes the intent's orderNumber, not the one in orderDetail, under
                    // COMMON_PARAMETER_KEY.
                    startActivity(new Intent(StayOderDetailAcitivty.this, SurveyOrderDetailAcitivty.class).putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber));
                    // finish after startActivity removes this screen from the back stack.
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                // A failed time or check-in is not resent by the error view's retry, which only
                // reloads the details.
                showLoadErrorView(GlobalConstants.ERROR_CODE, "获取订单信息失败, 点击重新加载~");
            }
        });
    }

    /**
     * Same success path as the "1" case of setCommonOrder, but through the measureOrder call with
     * only the order number; the parameter shadows the orderNumber field.
     */
    private void measureOrder(final String orderNumber) {
        LogUtil.e("params==" + orderNumber.toString());
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).measureOrder(orderNumber), this)
                .subscribe(new DefaultSubscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog("正在加载...");
            }

            @Override
            public void onResponse(BaseResponse data) {
                hideLoadDialog();
                // Passes the order on under "common_parameter_key" and closes this screen, so back
                // does not return here.
                startActivity(new Intent(StayOderDetailAcitivty.this, SurveyOrderDetailAcitivty.class).putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
                LogUtil.d("加载用户信息失败:" + msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE, "获取订单信息失败, 点击重新加载~");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_call_icon:
                // Dials whatever order_call_text holds. Only acceptLayout fills it.
                Utils.toTellAction(context, order_call_text.getText().toString());
                break;
            case R.id.select_survey_time:
                // pvTime is created in stepView before any click can reach here.
                pvTime.show();
                break;
            case R.id.order_info_layout: // 订单描述
                if (orderDetail != null) {
                    // Opens the description screen with the loaded remark under "orderDesc" and
                    // the intent's order number.
                    startActivity(new Intent(StayOderDetailAcitivty.this, OrderDescribeActivity.class).putExtra
                            ("orderDesc", orderDetail.orderRemark).putExtra("orderNumber",orderNumber));
                } else {
                    showToast("");
                }
                break;

            case R.id.order_revoke_btn: // 取消(撤销)订单
                // Needs only the intent's order number, so revoking does not wait for the details
                // to load.
                if (!TextUtils.isEmpty(orderNumber)) {
                startActivity(new Intent(StayOderDetailAcitivty.this, RevokeOrderActivity.class).putExtra
                        (GlobalConstants.COMMON_PARAMETER_KEY, orderNumber));
                }
                break;
            case R.id.order_bottom_action_text:
                // The button does nothing until details have loaded. The action depends on the
                // loaded status, not on the button text.
                if (orderDetail != null) {
                    // Check-in for an accepted order; its success replaces this screen with the
                    // survey detail.
                    if (SurveyorOrderType.Accecpt.type.equals(orderDetail.orderStatus)) {
                        postSign("1");
                    }

                    // 接单
                    if (SurveyorOrderType.Stay.type.equals(orderDetail.orderStatus)) {
                        // Network is checked here because acceptOrder does not check it itself.
                        if (Utils.isConnectNetWork(this)) {
                            acceptOrder();
                        } else {
                            showToast("网络不可用");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
