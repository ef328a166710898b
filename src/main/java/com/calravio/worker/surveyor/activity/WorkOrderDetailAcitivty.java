/*
 * Shows one surveyor work order, fetched by its order number, and lets the user act on it.
 * onCreate inflates the layout and attaches this activity as click listener; each onResume reads
 * the orderNumber extra and, when online, requests the detail over Retrofit. A successful response
 * is kept in orderDetial, and fillDatas writes it into the views, choosing the title and which
 * sections show from orderStatus. onClick then uses orderDetial to open related screens or dial a
 * number, and does nothing while it is still null.
 */
package com.calravio.worker.surveyor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.FromEnum;
import com.calravio.worker.common.model.OrderDetialBean;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.bean.SurveyorOrderType;
import com.calravio.worker.util.YSJUtil;

public class WorkOrderDetailAcitivty extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.addr_tv)
    TextView addrTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.tel_tv)
    TextView telTv;
    @Bind(R.id.surveyor_name_tv)
    TextView surveyorNameTv;
    @Bind(R.id.surveyor_tel_tv)
    TextView surveyorTelTv;
    @Bind(R.id.tel_icon)
    ImageView telIv;
    @Bind(R.id.surveyor_tel_icon)
    ImageView surveyorTelIv;
    @Bind(R.id.space_work_layout)
    LinearLayout workLayout;
    @Bind(R.id.space_noappoint_layout)
    LinearLayout noappointLayout;
    @Bind(R.id.work_time_tv)
    TextView workTimeTv;
    @Bind(R.id.work_note_tv)
    TextView workNoteTv;
    @Bind(R.id.surveyor_link_layout)
    LinearLayout linkLayout;
    @Bind(R.id.orderNumber_tv)
    TextView orderNumber_tv;

    /**
     * Null until the first response arrives, and replaced by whatever a later response returns;
     * every click that reads it checks for null first.
     */
    private OrderDetialBean orderDetial;
    /**
     * These two views are looked up by getView in stepView rather than through the annotated
     * fields.
     */
    private View space_price_layout;
    private View start_work_layout;
    private String orderNumber;

    private int i=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be set before stepView, whose getView lookups search it.
        setContentView(R.layout.activity_work_order_detail);
        stepView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the order each time the screen returns to
        // the front, for example after the work log screen closes.
        setUpDatas();
    }

    private void setUpDatas() {
        if (getIntent()!=null){
            orderNumber = getIntent().getExtras().getString("orderNumber");
            // Without an order number no request is made, and the views keep their layout
            // defaults.
            if (orderNumber!=null){
                if (Utils.isConnectNetWork(this))
                getOrderDetail();
                else
                    showToast("网络不可用");
            }

        }

    }

    private void stepView() {
        showBackImg();
        space_price_layout = getView(R.id.space_price_layout);
        space_price_layout.setOnClickListener(this);
        start_work_layout = getView(R.id.start_work_layout);
        start_work_layout.setOnClickListener(this);
        telIv.setOnClickListener(this);
        surveyorTelIv.setOnClickListener(this);
        noappointLayout.setOnClickListener(this);
        // Both action rows start visible; only the unsigned-order branch of fillDatas hides them.
        defautLayout();
    }

    private void defautLayout() {
        space_price_layout.setVisibility(View.VISIBLE);
        start_work_layout.setVisibility(View.VISIBLE);
    }

    private void acceptLayout() {
        space_price_layout.setVisibility(View.VISIBLE);
        start_work_layout.setVisibility(View.VISIBLE);
    }


    private void getOrderDetail() {
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).getSurveyorOrderDetial(orderNumber),this).subscribe(new DefaultSubscriber<OrderDetialBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The load dialog opened here is closed by both onResponse and onFailure.
                showLoadDialog("正在加载...");
            }

            @Override
            public void onResponse(OrderDetialBean data) {
                orderDetial = data;
                hideLoadDialog();
                if (orderDetial!=null){
                    fillDatas();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                // On failure the screen shows an error view with a reload prompt; errorReload
                // repeats the request behind the same connectivity check as setUpDatas.
                hideLoadView();
               showToast(msg);
                LogUtil.d("加载信息失败:"+msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE,"加载订单信息失败, 点击重新加载~");
            }
        });

    }

    @Override
    public void errorReload() {
        if (Utils.isConnectNetWork(this))
        getOrderDetail();
        else
            showToast("网络不可用");
    }

    private void fillDatas() {
        addrTv.setText(orderDetial.regionName);
        nameTv.setText("业主："+orderDetial.linkMan);
        telTv.setText("电话："+orderDetial.linkPhone);
        orderNumber_tv.setText("订单号："+orderDetial.orderNumber);
        //未签约订单不显示组长信息
        if (!SurveyorOrderType.NoAppoint.type.equals(orderDetial.orderStatus)){
            surveyorNameTv.setText("组长："+orderDetial.headManName);
            surveyorTelTv.setText("电话："+orderDetial.headManMobile);
        }else {
            linkLayout.setVisibility(View.GONE);
        }

        workNoteTv.setText(orderDetial.constructionLog);

        //待验收和竣工订单显示的信息一致
        if (SurveyorOrderType.StayCheck.type.equals(orderDetial.orderStatus) || SurveyorOrderType.Completed.type.equals(orderDetial.orderStatus)){
            workLayout.setVisibility(View.VISIBLE);
            workTimeTv.setText(YSJUtil.getTime(orderDetial.startUpDate));
            if (SurveyorOrderType.Completed.type.equals(orderDetial.orderStatus))
           setBackTxt("竣工订单");
            if (SurveyorOrderType.StayCheck.type.equals(orderDetial.orderStatus))
                setBackTxt("待验收订单");
        }else if (SurveyorOrderType.NoAppoint.type.equals(orderDetial.orderStatus)){
            noappointLayout.setVisibility(View.VISIBLE);
            // An unsigned order offers neither pricing nor starting work; the unsigned row appears
            // instead, and the owner phone is greyed and partly masked.
            space_price_layout.setVisibility(View.GONE);
            start_work_layout.setVisibility(View.GONE);
            setBackTxt("未签约订单");
            telTv.setTextColor(getResources().getColor(R.color.textColor_999999));
            // Keeps all but the last four characters and masks those, e.g. 13812345678 becomes
            // 1381234****; a number of four characters or fewer is masked whole, an empty one left.
            if (!TextUtils.isEmpty(orderDetial.linkPhone)) {
                telTv.setText("电话："+orderDetial.linkPhone.substring(0,Math.max(0,orderDetial.linkPhone.length()-4))+"****");
            }

        }else if (SurveyorOrderType.Working.type.equals(orderDetial.orderStatus)){
            // A working order changes only the title, leaving every section's visibility as it
            // already was.
            setBackTxt("施工中订单");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.space_price_layout:
                // The pricing screen takes orderNumber from the intent, so this row works even
                // before the detail has loaded; a from marker naming this screen goes with it.
                Intent intent = new Intent(getApplication(), SpacePriceActivity.class);
                intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY,orderNumber);
                intent.putExtra(GlobalConstants.COMMON_FROM_KEY,FromEnum.WorkOrderDetailAcitivty);
                startActivity(intent);
                break;
            case R.id.start_work_layout:
                // The work log screen receives the order number, the current construction log and
                // the day count from the loaded detail.
                if (orderDetial!=null)
                startActivity(new Intent(this,WorkLogAcitivty.class).putExtra("orderNumber",orderDetial.orderNumber).putExtra("constructionLog",orderDetial.constructionLog).putExtra("dayCount",orderDetial.dayCount));
               break;
            case R.id.tel_icon:
                // The full linkPhone is dialled even when fillDatas shows it masked.
                if (orderDetial!=null && !TextUtils.isEmpty(orderDetial.linkPhone))
                Utils.toTellAction(this,orderDetial.linkPhone);
                break;
            case R.id.surveyor_tel_icon:
                if (orderDetial!=null && !TextUtils.isEmpty(orderDetial.headManMobile))
                Utils.toTellAction(this,orderDetial.headManMobile);
                break;
            case R.id.space_noappoint_layout:
                if (orderDetial!=null){
                    // The unsigned-order screen receives the order remark under the desc key.
                    startActivity(new Intent(this,UnSIgnActivity.class).putExtra("desc",orderDetial.orderRemark));
                }

                break;
        }
    }


}
