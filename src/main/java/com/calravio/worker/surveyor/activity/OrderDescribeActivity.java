/*
 * Shows an order's description and lets the user edit and save it. onCreate sets up the title bar
 * first, then reads the "orderDesc" and "orderNumber" extras and puts the description into the
 * text field. The right-hand "编辑" action enables the field and replaces itself with a "保存" action.
 * That action posts the text as orderRemark with the order number through setCommonOrder.
 */
package com.calravio.worker.surveyor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.service.SurveyorService;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单描述
 */
public class OrderDescribeActivity extends BaseActivity {

  @Bind(R.id.order_desc_et)
  TextView orderDescEt;
  private String orderDesc;
  private String orderNumber;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_describe);
    setUpViews();
    setUpDatas();
  }

  private void setUpDatas() {
    if (getIntent() != null) {
      orderDesc = getIntent().getExtras().getString("orderDesc");
      orderNumber = getIntent().getExtras().getString("orderNumber");
      // An empty or missing description sets the field to "", so the field never keeps text from
      // the layout.
      if (!TextUtils.isEmpty(orderDesc)) {
        orderDescEt.setText(orderDesc);
      } else {
        orderDescEt.setText("");
      }
    }
  }

  private void setUpViews() {
    showBackImg();
    setBackTxt("订单说明");
    setRightTxt("编辑", new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 编辑按钮
        orderDescEt.setEnabled(true);
        // After the first tap the button stays "保存" for the life of the screen, and every later
        // tap posts the current text again.
        setRightTxt("保存", new View.OnClickListener() {
          @Override public void onClick(View v) {
            Map<String, String> params = new HashMap<String, String>();
            // Empty text shows a prompt; an empty order number sends nothing and shows no message.
            if (TextUtils.isEmpty(orderDescEt.getText().toString())) {
              showToast("请输入订单说明并保存。");
            } else {
              params.put("orderRemark", orderDescEt.getText().toString());
              if (!TextUtils.isEmpty(orderNumber)) {
                params.put("orderNumber", orderNumber);
                setCommonOrder(params);
              }
            }
          }
        });
      }
    });
  }

  private void setCommonOrder(Map<String, String> params) {
    LogUtil.e("params==" + params.toString());
    RetrofitUtil.hull(
        RetrofitUtil.createService(SurveyorService.class).orderAction(params), this)
        .subscribe(new DefaultSubscriber<BaseResponse>() {
          // The loading dialog appears as the subscription starts, and both onResponse and
          // onFailure hide it.
          @Override
          public void onStart() {
            super.onStart();
            showLoadDialog("正在加载...");
          }

          @Override
          public void onResponse(BaseResponse data) {
            // Every response delivered here is reported as a successful save.
            hideLoadDialog();
            showToast("保存成功");
          }

          @Override public void onFailure(int code, String msg) {
            // On failure the server message is toasted and the load-error view is shown with a
            // reload hint; the typed text stays in the field.
            hideLoadDialog();
            showToast(msg);
            LogUtil.d("加载用户信息失败:" + msg);
            showLoadErrorView(GlobalConstants.ERROR_CODE, "获取订单信息失败, 点击重新加载~");
          }
        });
  }
}
