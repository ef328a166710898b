/*
 * Shows the details of one order awaiting acceptance, identified by an order number passed in the
 * launching intent. onCreate sets the layout, attaches one shared click listener and fixes which
 * sections are visible. Each onResume reads the order number again and requests the order detail.
 * The response is kept in orderDetial and written into the text views. The click handler uses that
 * stored detail for phone calls and the work log screen. It uses the intent's order number for the
 * space price and work plan screens, so those two open even before the detail arrives.
 */
package com.calravio.worker.leader.activity;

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
import com.calravio.worker.surveyor.activity.SpacePriceActivity;
import com.calravio.worker.util.YSJUtil;
import com.calravio.worker.widget.SkipSuccessDialog;

public class LeaderStayCheckOrderDetailAcitivty extends BaseActivity {

    private Context context;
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
    /**
     * Created on first use in showSkipSuccessDialog and reused after that.
     */
    SkipSuccessDialog successDialog;

    @Bind(R.id.constructionLog)
    TextView constructionLog;
    /**
     * Stays null until the first response arrives. Each later response replaces it, even a null
     * one.
     */
    private OrderDetialBean orderDetial;
    @Bind(R.id.order_number_text)
    TextView order_number_text;
    /**
     * Read again from the intent on every resume.
     */
    private String orderNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_work_order_detail);
        showBackImg();
        setBackTxt("待验收订单");
        context = this;
        // Runs after setContentView because it dereferences the bound view fields, which must
        // already be set.
        stepView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the shown detail when the user returns from any
        // screen opened here.
        loadData();
    }

    private void loadData() {
        // The launching intent must carry extras, because getExtras() returns null otherwise. A
        // missing or empty order number sends no request, and the views keep whatever they showed
        // before.
        orderNumber = getIntent().getExtras().getString(GlobalConstants.COMMON_PARAMETER_KEY);
        if (!TextUtils.isEmpty(orderNumber)) {
            getOrderDetail();
        }
    }

    private void stepView() {
        order_call_icon.setOnClickListener(onClickListener);
        order_call_icon2.setOnClickListener(onClickListener);
        space_price_layout.setOnClickListener(onClickListener);
        work_log_layout.setOnClickListener(onClickListener);
        select_start_work_layout.setOnClickListener(onClickListener);
        work_plan_layout.setOnClickListener(onClickListener);
        order_bottom_action_text.setOnClickListener(onClickListener);
        defaultLayout();

    }

    /**
     * The later GONE on work_plan_layout overrides the earlier VISIBLE. The net result shows the
     * call icons, space price and work log, and hides work plan, wish start, routing and the
     * bottom action. select_start_work_layout is not touched here, so it keeps the visibility the
     * layout gives it.
     */
    private void defaultLayout() {
        //次界面只显示待验收订单
        order_call_icon.setVisibility(View.VISIBLE);
        order_call_icon2.setVisibility(View.VISIBLE);
        space_price_layout.setVisibility(View.VISIBLE);
        work_log_layout.setVisibility(View.VISIBLE);
        work_plan_layout.setVisibility(View.VISIBLE);
        wish_start_work_layout.setVisibility(View.GONE);
        work_routing_layout.setVisibility(View.GONE);
        order_bottom_action_text.setVisibility(View.GONE);
        work_plan_layout.setVisibility(View.GONE);
    }


    /**
     * Fills the text views from orderDetial. The start date is formatted only when Utils.isNumeric
     * accepts startUpDate. Otherwise select_start_work_text keeps its previous text.
     */
    private void upateLayout() {
        if (orderDetial != null) {
            regionName.setText(orderDetial.regionName);
            linkMan.setText("业主：" + orderDetial.linkMan);
            order_call_text.setText(orderDetial.linkPhone);
            order_number_text.setText(orderDetial.orderNumber);
            designerName.setText("测量师：" + orderDetial.designerName);
            designerMobile.setText(orderDetial.designerMobile);

            if (Utils.isNumeric(orderDetial.startUpDate)) {
                select_start_work_text.setText(YSJUtil.getTime(orderDetial.startUpDate));
            }
            constructionLog.setText(orderDetial.constructionLog);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every wired view shares this one listener, and the view id picks the action.
            switch (v.getId()) {
                case R.id.order_call_icon:
                    // Before the detail loads, or when the phone number is empty, tapping does
                    // nothing. The same holds for the designer's number below.
                    if (orderDetial != null && !TextUtils.isEmpty(orderDetial.linkPhone)) {
                        Utils.toTellAction(context, orderDetial.linkPhone);
                    }
                    break;
                case R.id.order_call_icon2:
                    if (orderDetial != null && !TextUtils.isEmpty(orderDetial.designerMobile)) {
                        Utils.toTellAction(context, orderDetial.designerMobile);
                    }
                    break;
                case R.id.space_price_layout:
                    Intent intent = new Intent(getApplication(),
                            SpacePriceActivity.class);
                    intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber);
                    startActivity(intent);
                    break;
                case R.id.order_bottom_action_text:
                    showSkipSuccessDialog();
                    break;
                case R.id.work_plan_layout:
                    Intent intent1 = new Intent(context, LeaderWorkPlanActivity.class);
                    // Appending "" turns a null orderNumber into the four-character string "null"
                    // rather than passing null.
                    intent1.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber + "");
                    startActivity(intent1);
                    break;
                case R.id.work_log_layout:
                    // The work log screen needs loaded detail. It receives four values under
                    // string keys, so any change to the keys here must be matched in that screen.
                    if (orderDetial != null) {
                        startActivity(new Intent(context, LeaderWorkLogAcitivty.class)
                                .putExtra("orderNumber", orderDetial.orderNumber)
                                .putExtra("constructionLog", orderDetial.constructionLog)
                                .putExtra("dayCount", orderDetial.dayCount)
                                .putExtra("orderStatus", orderDetial.orderStatus));
                    }
                    break;
            }

        }
    };


    private void showSkipSuccessDialog() {
        if (successDialog == null) {
            successDialog = new SkipSuccessDialog(this);
        }

        // Checking isShowing stops repeated taps from showing the same dialog twice.
        if (!successDialog.isShowing()) {
            successDialog.showDailog();
        }
    }


    /**
     * 获取订单详情
     */
    private void getOrderDetail() {

        // The request is keyed by the current orderNumber. onStart shows the loading dialog, and
        // both onResponse and onFailure hide it.
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).getSurveyorOrderDetial(orderNumber), this).subscribe(new DefaultSubscriber<OrderDetialBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog("正在加载...");
            }

            @Override
            public void onResponse(OrderDetialBean data) {
                // Stored before the null check, so a null response clears any earlier detail while
                // the views keep their old text.
                orderDetial = data;
                hideLoadDialog();
                if (orderDetial != null) {
                    upateLayout();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure orderDetial is left unchanged. The loading dialog and load view are
                // hidden, the message is shown and logged, and an error view is shown with
                // GlobalConstants.ERROR_CODE.
                hideLoadDialog();
                hideLoadView();
                showToast(msg);
                LogUtil.d("加载信息失败:" + msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE, "加载订单信息失败, 点击重新加载~");
            }
        });
    }

}
