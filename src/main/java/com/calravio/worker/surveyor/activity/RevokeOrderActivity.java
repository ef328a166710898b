/*
 * Lets the surveyor cancel an order by picking one or more reasons from the revoke_order_reason
 * string array. Each reason is wrapped in a RevokeReasonItemBean, and a list click flips its
 * isSelected flag; clicking the last row also shows or hides a free-text box. The confirm button
 * builds a remark with getSelectedReasons. When the remark is non-empty, revokeOrder posts it with
 * the order number and status "999". A non-null response closes only this screen.
 */
package com.calravio.worker.surveyor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;

import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.adapter.RevokeReasonAdapter;
import com.calravio.worker.surveyor.bean.RevokeReasonItemBean;
import com.calravio.worker.widget.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RevokeOrderActivity extends BaseActivity {
    /**
     * Shared by the adapter, the click handler's last-position check and getSelectedReasons; the
     * array order decides both which row is last and the order in which reasons are joined.
     */
    private List<RevokeReasonItemBean> listData = new ArrayList<RevokeReasonItemBean>();
    Activity activity;

    RevokeReasonAdapter adapter;
    @Bind(R.id.refresh)
    MyListview listView;
    @Bind(R.id.other_reason_edittext)
    EditText other_reason_edittext;
    @Bind(R.id.bottom_confirm_action)
    View bottom_confirm_action;
    @Bind(R.id.bottom_cancel_action)
    View bottom_cancel_action;
    String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revoke_order);
        activity = this;
        showBackImg();
        setBackTxt("丢单");
        // Read from the extra under GlobalConstants.COMMON_PARAMETER_KEY and sent unchanged as
        // orderNumber.
        orderNumber = getIntent().getStringExtra(GlobalConstants.COMMON_PARAMETER_KEY);
        stepView();
    }

    private void stepView(){
        // The box starts hidden while the last row starts unselected, and each click on that row
        // flips both, so visibility matches selection.
        other_reason_edittext.setVisibility(View.GONE);
        bottom_confirm_action.setOnClickListener(onClickListener);
        bottom_cancel_action.setOnClickListener(onClickListener);

        String strings[] = getResources().getStringArray(R.array.revoke_order_reason);
        for (String str : strings) {
            RevokeReasonItemBean itemBean = new RevokeReasonItemBean();
            itemBean.info = str;
            listData.add(itemBean);
        }
        adapter = new RevokeReasonAdapter(activity, listData);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last item is "other reason" and toggles the free-text input
                if (position == listData.size() - 1) {
                    if (other_reason_edittext.getVisibility() == View.VISIBLE) {
                        other_reason_edittext.setVisibility(View.GONE);
                    } else {
                        other_reason_edittext.setVisibility(View.VISIBLE);
                    }
                }
                // Clicking a selected row clears it again; notifyDataSetChanged redraws the list
                // so each row can show its flag.
                RevokeReasonItemBean itemBean = (RevokeReasonItemBean) (parent.getAdapter().getItem(position));
                if (itemBean.isSelected) {
                    itemBean.isSelected = false;
                } else {
                    itemBean.isSelected = true;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bottom_cancel_action:
                    RevokeOrderActivity.this.finish();
                    break;
                case R.id.bottom_confirm_action:
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("orderNumber", orderNumber);
                    params.put("orderStatus", "999");
                    // With nothing selected, or only "其他原因" selected and an empty box, the remark
                    // is "" and no request is made.
                    String remark = getSelectedReasons();
                    if (!TextUtils.isEmpty(remark)) {
                        params.put("orderRemark", getSelectedReasons());
                        revokeOrder(params);
                    }
                    break;
                default:
                    break;
            }
            // Runs after every click, whether or not a request was sent.
            Utils.hideInputMethod(activity);
        }
    };

    /**
     * Each selected item, in list order, adds its text plus ";", and an item whose text equals
     * "其他原因" adds the edit box content instead. The last ";" is then dropped. Example: "B" and "D"
     * selected gives "B;D;", which becomes "B;D". "D" plus an other reason typed as "x" gives
     * "D;x".
     */
    private String getSelectedReasons() {
        StringBuffer buffer = new StringBuffer();
        for (RevokeReasonItemBean itemBean : listData) {
            if (itemBean.isSelected) {
                if (itemBean.info.equals("其他原因")) {
                    buffer.append(other_reason_edittext.getText().toString()).append(";");
                } else {
                    buffer.append(itemBean.info).append(";");
                }
            }
        }
        StringBuffer str = null;
        // On an empty buffer lastIndexOf gives -1 and deleteCharAt(-1) would throw, so the empty
        // buffer is returned as is.
        if (buffer.length() <= 0) {
            str = buffer;
        } else {
            str = buffer.deleteCharAt(buffer.lastIndexOf(";"));
        }
        return str.toString();
    }

    private void revokeOrder(Map<String, String> params) {
        if (params != null) {
            LogUtil.e("params==" + params.toString());
            // The loading dialog is shown before the request, and both callbacks hide it along
            // with the load view.
            showLoadDialog();
            RetrofitUtil.hull(
                    RetrofitUtil.createService(SurveyorService.class).orderAction(params), this)
                    .subscribe(new DefaultSubscriber<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse data) {
                            hideLoadDialog();
                            hideLoadView();
                            // Any non-null response finishes the activity, whatever its content.
                            if (data != null) {
                                RevokeOrderActivity.this.finish();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // On failure the server message is toasted and the load-error view is
                            // shown with GlobalConstants.ERROR_CODE; the selections and typed text
                            // are left as they were.
                            hideLoadDialog();
                            hideLoadView();
                            showToast(msg);
                            showLoadErrorView(GlobalConstants.ERROR_CODE);
                        }
                    });
        }
    }
}
