/*
 * Shows the detail of one order that is still waiting to be accepted, lets the user accept it, and
 * then shows the fuller accepted view. onCreate reads the order number from the launching intent,
 * and onResume fetches the order detail from SurveyorService on every resume. updateLayout fills
 * the shared text fields and then picks one of two visibility layouts from the action state.
 * Accepting an order flips that state to ACCEPT and redraws. The start-time picker posts the
 * chosen time back and shows it on success.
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
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.OrderDetialBean;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.activity.SpacePriceActivity;
import com.calravio.worker.util.YSJUtil;
import com.calravio.worker.widget.SkipSuccessDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LeaderStayOrderDetailAcitivty extends BaseActivity {

    @Bind(R.id.order_call_icon)
    View order_call_icon;
    @Bind(R.id.order_call_hint)
    View order_call_hint;
    @Bind(R.id.order_call_icon2)
    View order_call_icon2;
    @Bind(R.id.order_call_hint2)
    View order_call_hint2;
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
    TextView order_call_text;//电话号码
    @Bind(R.id.regionName)
    TextView regionName;
    @Bind(R.id.linkMan)
    TextView linkMan;
    @Bind(R.id.designerName)
    TextView designerName;
    @Bind(R.id.designerMobile)
    TextView designerMobile;
    @Bind(R.id.start_work_time)
    TextView start_work_time;//开工时间

    @Bind(R.id.desc_time) TextView descTimeTv;

    /**
     * Which of the two layouts updateLayout draws: STAY masks the contact numbers and offers the
     * accept button, ACCEPT reveals them and the work links.
     */
    enum OrderState {
        STAY,
        ACCEPT
    }


    private Context context;

    /**
     * Starts as STAY and is set to ACCEPT only after a successful accept call. Nothing resets it,
     * so later reloads in onResume keep the accepted layout.
     */
    private OrderState action = OrderState.STAY;

    /**
     * Order key taken from the intent; every request and every launched screen uses it. When it is
     * empty, no detail is loaded and accept does nothing.
     */
    private String orderNumber;

    /**
     * Null until the first successful detail response. updateLayout does nothing while it is null.
     */
    private OrderDetialBean orderDetail;

    /**
     * Built once in stepView. Shown only from start_work_layout, which is visible only in the
     * ACCEPT layout.
     */
    TimePickerView pvTime;

    /**
     * Created lazily on the first successful accept, then reused.
     */
    SkipSuccessDialog successDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_stay_order_detail);
        showBackImg();
        setBackTxt("待接订单");
        this.orderNumber = getIntent().getStringExtra(GlobalConstants.COMMON_PARAMETER_KEY);
        // setContentView has already run, so the bound views exist here. The data load waits until
        // onResume.
        stepView();
    }

    /**
     * Reloading on every resume refreshes the detail after returning from the space-price or
     * work-plan screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void stepView(){
        // At this point orderDetail is still null, so this call only returns; the real draw
        // happens when the detail arrives.
        updateLayout();
        initTimePicker();
        space_price_layout.setOnClickListener(onClickListener);
        start_work_layout.setOnClickListener(onClickListener);
        work_plan_layout.setOnClickListener(onClickListener);
        order_bottom_action_text.setOnClickListener(onClickListener);
    }

    /**
     * 没接订单默认页面
     */
    private void defautLayout() {
        order_call_icon.setVisibility(View.GONE);
        order_call_icon2.setVisibility(View.GONE);
        space_price_layout.setVisibility(View.VISIBLE);
        start_work_layout.setVisibility(View.GONE);
        work_plan_layout.setVisibility(View.GONE);
        wish_start_work_layout.setVisibility(View.VISIBLE);
        order_call_hint.setVisibility(View.VISIBLE);
        // This overwrites the phone number updateLayout just wrote, so the real number stays
        // hidden until the order is accepted. The same happens to designerMobile below, which is
        // why updateLayout must fill the text first and pick the layout second.
        order_call_text.setText("******");
        order_call_hint2.setVisibility(View.VISIBLE);
        designerMobile.setText("******");
        order_bottom_action_text.setVisibility(View.VISIBLE);
        // An empty or null startUpDate shows "-" rather than a formatted time. This reads
        // orderDetail, so it relies on updateLayout's null check.
        if(!TextUtils.isEmpty(orderDetail.startUpDate)){
            descTimeTv.setText("期望开工时间：" + YSJUtil.getTime(orderDetail.startUpDate));
        }else{
            descTimeTv.setText("期望开工时间：-");
        }
    }

    /**
     * Reveals the call icons and the start-time and work-plan rows, and hides the masking hints
     * and the accept button. It leaves the numbers that updateLayout wrote visible.
     */
    private void acceptLayout() {
        order_call_icon.setVisibility(View.VISIBLE);
        order_call_icon2.setVisibility(View.VISIBLE);
        space_price_layout.setVisibility(View.VISIBLE);
        start_work_layout.setVisibility(View.VISIBLE);
        work_plan_layout.setVisibility(View.VISIBLE);
        wish_start_work_layout.setVisibility(View.GONE);
        order_call_hint.setVisibility(View.GONE);
        order_call_hint2.setVisibility(View.GONE);
        order_bottom_action_text.setVisibility(View.GONE);
    }

    /**
     * Called from stepView, both detail callbacks and accept success. Without a loaded detail it
     * is a no-op, so a failed first load leaves the views untouched.
     */
    private void updateLayout() {
        if (orderDetail != null) {
            order_call_text.setText(orderDetail.linkPhone);
            regionName.setText(orderDetail.regionName);
            linkMan.setText(orderDetail.linkMan);
            designerName.setText(orderDetail.designerName);
            designerMobile.setText(orderDetail.designerMobile);
            switch (action) {
                case STAY:
                    defautLayout();
                    break;
                case ACCEPT:
                    acceptLayout();
                    break;
            }
        }
    }

    /**
     * The picker starts at the current moment and does not wrap its wheels. Picking a time sends
     * it to the server at once; there is no separate confirm step.
     */
    private void initTimePicker() {
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Map<String, String> params = new HashMap<>();
                params.put("orderNumber", orderNumber);
                // The start time is sent as epoch milliseconds in decimal text; for example, a
                // Date one second after the epoch becomes "1000".
                params.put("startup", date.getTime() + "");
                postTime(params, date);
            }
        });
    }

    /**
     * Reusing a single instance and checking isShowing keeps repeated accept successes from
     * stacking several dialogs.
     */
    private void showSkipSuccessDialog(){
        if(successDialog == null){
            successDialog = new SkipSuccessDialog(this);
        }
        if(!successDialog.isShowing()){
            successDialog.showDailog();
        }
    }

    private void loadData() {
        if (!TextUtils.isEmpty(orderNumber)) {
            getOrderDetail();
        }
    }

    /**
     * A success stores the bean and redraws. A failure still calls updateLayout, which redraws any
     * earlier detail in the current state, and shows the retry error view.
     */
    private void getOrderDetail() {
        RetrofitUtil.hull(
                RetrofitUtil.createService(SurveyorService.class).getSurveyorOrderDetial(orderNumber),
                this
        ).subscribe(new DefaultSubscriber<OrderDetialBean>() {
            @Override
            public void onResponse(OrderDetialBean data) {
                orderDetail = data;
                hideLoadDialog();
                updateLayout();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
                updateLayout();
                LogUtil.d("加载信息失败:" + msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE, "加载订单信息失败, 点击重新加载~");

            }
        });
    }


    /**
     * Every branch, and the default, finishes the activity, whatever the action state is.
     */
    @Override
    public void onBackPressed() {
        switch (action) {
            case STAY:
                finish();
                break;
            case ACCEPT:
                finish();
                break;
            default:
                finish();
        }
    }

    /**
     * 接单
     */
    private void acceptOrder() {
        if (!TextUtils.isEmpty(orderNumber)) {
            RetrofitUtil.hull(
                    RetrofitUtil.createService(SurveyorService.class).receiveOrder(orderNumber),
                    this
            ).subscribe(new DefaultSubscriber<BaseResponse>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The loading dialog opens when the request subscribes. Both callbacks below
                    // close it.
                    showLoadDialog("正在加载...");
                }

                @Override
                public void onResponse(BaseResponse data) {
                    hideLoadDialog();
                    showSkipSuccessDialog();
                    // The state must change before updateLayout, or the redraw would pick the STAY
                    // layout again.
                    action = OrderState.ACCEPT;
                    updateLayout();
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoadDialog();
                    // On failure the state stays STAY, so the accept button remains and the user
                    // can try again.
                    showToast(msg);
                    LogUtil.d("加载信息失败:" + msg);
                }
            });
        }
    }

    /**
     * 上传订单信息
     */
    private void postTime(Map<String,String> params, final Date time) {
        if(params != null){
                RetrofitUtil.hull(
                        RetrofitUtil.createService(SurveyorService.class).orderAction(params),
                        this
                ).subscribe(new DefaultSubscriber<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse data) {
                        hideLoadDialog();
                        hideLoadView();
                        // A null body counts as not done, so the shown start time is left as it
                        // was.
                        if(data != null){
                            LogUtil.d("isSuccess");
                            start_work_time.setText(YSJUtil.getTime(time));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE);
                    }
                });
        }
    }



    /**
     * One listener serves the four clickable rows and switches on the view id. Any other id falls
     * through and does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.space_price_layout:
                    Intent intent = new Intent(getApplication(), SpacePriceActivity.class);
                    intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber);
                    startActivity(intent);
                    break;
                case R.id.start_work_layout:
                    //开工时间
                    pvTime.show();
                    break;
                case R.id.order_bottom_action_text:
                    acceptOrder();
                    break;
                case R.id.work_plan_layout:
                    Intent i = new Intent(getApplication(), LeaderWorkPlanActivity.class);
                    i.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, orderNumber);
                    startActivity(i);
                    break;
            }
        }
    };


}
