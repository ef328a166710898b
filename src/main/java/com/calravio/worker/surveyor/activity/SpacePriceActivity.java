/*
 * Shows the quotation for one work order, whose number arrives in the launching Intent. The
 * quotation is fetched with SurveyorService.getQuotation and rendered through
 * QuotationItemAdapter. The footer shows the total quote, or the settlement total for a leader,
 * and service users get an action that opens AddShopActivity for a result. A successful return
 * reloads the quotation. A canceled return closes this screen when it has no quotation lines,
 * which pairs with loadData opening AddShopActivity automatically when a service user's quotation
 * has an empty list.
 */
package com.calravio.worker.surveyor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.FromEnum;
import com.calravio.worker.common.model.User;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.adapter.QuotationItemAdapter;
import com.calravio.worker.surveyor.bean.AddShopEntry;
import com.calravio.worker.surveyor.bean.QuotationEntry;
import com.calravio.worker.widget.PriceDialog;

import java.io.Serializable;

/**
 * Description:空间报价
 */
public class SpacePriceActivity extends BaseActivity {
    @Bind(R.id.listView)
    ListView listView;
    //总报价
    @Bind(R.id.order_price)
    TextView order_price;
    //总报价的文字
    @Bind(R.id.order_price_label)
    TextView order_price_label;
    @Bind(R.id.order_bottom_action_text)
    TextView order_bottom_action_text;
    private Context context;
    //工单编号
    private String orderNumber;
    //请求code
    public static final int ADD_SHOP_ACTION = 1000;

    private QuotationEntry quotationEntry;
    private QuotationItemAdapter quotationItemAdapter;
    //进入的类型
    private FromEnum fromType = FromEnum.DEFAULT;

    private PriceDialog priceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_price);
        showBackImg();
        setBackTxt("空间报价");
        this.context = this;
        // With no order number nothing is loaded, and the list stays empty.
        orderNumber = getIntent().getStringExtra(GlobalConstants.COMMON_PARAMETER_KEY);
        Serializable serialExtra = getIntent().getSerializableExtra(GlobalConstants.COMMON_FROM_KEY);

        // instanceof is also false for a missing extra, so fromType then stays DEFAULT.
        if (serialExtra instanceof FromEnum) {
            fromType = (FromEnum) serialExtra;
        }
        stepView();
        if (!TextUtils.isEmpty(orderNumber)) {
            loadData(orderNumber);
        }


    }

    private void stepView() {
        //添加商品
        order_bottom_action_text.setOnClickListener(onClickListener);
        //报价详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast requires the adapter's items to be ShopItem objects. Tapping a row only
                // shows its remark, and an empty or null remark is replaced by a fixed
                // placeholder.
                AddShopEntry.ShopNav.ShopItem quotationsBean = (AddShopEntry.ShopNav.ShopItem) adapterView.getAdapter().getItem(i);
                String remark = quotationsBean.itemRemark;
                if (TextUtils.isEmpty(remark)) {
                    remark = "无";
                }
                showPriceDialog(remark);
            }
        });
        // Visibility is decided in two steps. Service users see the add action and everyone else
        // does not, then arriving from the work order detail screen hides it for any user.
        if (User.getUser().userTypeId.equals(User.USER_TYPE_SERVICE)) {
            order_bottom_action_text.setVisibility(View.VISIBLE);
        } else {//其他
            order_bottom_action_text.setVisibility(View.GONE);
        }
        switch (fromType) {
            case WorkOrderDetailAcitivty://工单详情
                order_bottom_action_text.setVisibility(View.GONE);
                break;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //添加店铺
                case R.id.order_bottom_action_text:
                    Intent intent = new Intent(context, AddShopActivity.class);
                    //工单编号
                    intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, "" + orderNumber);
                    //传递店铺数据
                    if (quotationEntry != null) {
                        // Existing quotation lines are passed along only once a quotation has
                        // loaded.
                        intent.putExtra("quotations", quotationEntry.quotations);
                    }
                    startActivityForResult(intent, ADD_SHOP_ACTION);
                    break;
            }
        }
    };

    /**
     * 更新布局
     */
    private void updateLayout() {
        if (quotationEntry != null) {
            // A new adapter is built on every successful load, so the list reflects the latest
            // QuotationEntry.
            quotationItemAdapter = new QuotationItemAdapter(context, quotationEntry);
            listView.setAdapter(quotationItemAdapter);
            // A leader sees settlementSumPrice under the settlement label, shown as 0 when it is
            // null or empty. Any other user sees orderPrice under the quote label.
            if (User.getUser().userTypeId.equals(User.USER_TYPE_LEADER)) {
                if (TextUtils.isEmpty(quotationEntry.settlementSumPrice)) {
                    order_price.setText("0");
                } else {
                    order_price.setText(quotationEntry.settlementSumPrice);
                }
                order_price_label.setText("总结算价:");
            } else {
                order_price.setText(quotationEntry.orderPrice);
                order_price_label.setText("总报价:");
            }

        }
    }

    /**
     * 备注弹框
     */
    private void showPriceDialog(String remark) {
        // A dialog is built and given the remark only when none is held. Its item click clears the
        // field, which is what lets the next tap build a dialog with that tap's remark.
        if (priceDialog == null) {
            priceDialog = new PriceDialog(this);
            priceDialog.setRemark(remark);
            priceDialog.setCanceledOnTouchOutside(false);
            priceDialog.setItemClickListener(new PriceDialog.ItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    priceDialog = null;
                }
            });
        }

        // Skips showing when the held dialog is already on screen, so repeated taps do not stack
        // it.
        if (!priceDialog.isShowing()) {
            priceDialog.showDailog(SpacePriceActivity.this);
        }
    }

    /**
     * 方法复写（结果返回）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
    /*              * requestCode 代表请求码  (目标)
                    * resultCode    代表结果码(结果)
                    * data   代表 结果码对应的数据*/
                case ADD_SHOP_ACTION://添加商品
                    //刷新本地报价单
                    this.showLoadDialog();
                    // Either callback in loadData closes the load dialog shown just above.
                    loadData(orderNumber);
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Any canceled result, whatever its request code, closes this screen when there is no
            // quotation or its list is empty, as after backing out of the automatic add step.
            if (quotationEntry == null || quotationEntry.quotations == null || quotationEntry.quotations.size() < 1) {
                finish();
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData(final String orderNumber) {
        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).getQuotation(orderNumber), this).subscribe(new DefaultSubscriber<QuotationEntry>() {
            @Override
            public void onResponse(QuotationEntry data) {
                hideLoadDialog();
                hideLoadView();
                // A null body leaves the previous quotation and layout in place.
                if (null != data) {
                    quotationEntry = data;
                    updateLayout();
                    //当前工单进来，判断该工单是否第一次报价，如果是第一次报价需要添加商品
                    if (User.getUser().userTypeId.equals(User.USER_TYPE_SERVICE)) {
                        // Only a non-null, empty list triggers the automatic add step, and a null
                        // list does not. No quotations are passed along because there are none.
                        if (quotationEntry.quotations != null && quotationEntry.quotations.size() < 1) {
                            Intent intent = new Intent(context, AddShopActivity.class);
                            intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, "" + orderNumber);
                            startActivityForResult(intent, ADD_SHOP_ACTION);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                hideLoadView();
                showToast(msg);
                LogUtil.d("加载订单失败:" + msg);
                // After the toast and log, the error view replaces the content, using the shared
                // error code.
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }
        });
    }
}
