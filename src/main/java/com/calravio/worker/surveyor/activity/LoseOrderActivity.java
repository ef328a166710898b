/*
 * Lets the surveyor mark an order as lost by picking one or more reasons. The reasons come from
 * the lose_order_reason string array, and each is wrapped in a RevokeReasonItemBean whose
 * isSelected flag the list click handler flips. The confirm button joins the chosen reasons with
 * getSelectedReasons. When the result is non-empty, loseOrder posts it with the order number and
 * the NoAppoint status. onCreate registers the activity with ActivityManagerUtil before a non-null
 * response calls that utility's exit().
 */
package com.calravio.worker.surveyor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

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
import com.calravio.worker.surveyor.OrderFragment;
import com.calravio.worker.surveyor.adapter.RevokeReasonAdapter;
import com.calravio.worker.surveyor.bean.RevokeReasonItemBean;
import com.calravio.worker.surveyor.bean.SurveyorOrderType;
import com.calravio.worker.util.ActivityManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoseOrderActivity extends BaseActivity {
    /**
     * Backing list shared by the adapter, the click handler's position check and
     * getSelectedReasons; the order of the reason array is the order the reasons are joined in.
     */
    private List<RevokeReasonItemBean> listData = new ArrayList<>();

    RevokeReasonAdapter adapter;
    @Bind(R.id.refresh)
    ListView listView;
    @Bind(R.id.other_reason_edittext)
    EditText other_reason_edittext;
    @Bind(R.id.bottom_confirm_action)
    View bottom_confirm_action;
    @Bind(R.id.bottom_cancel_action)
    View bottom_cancel_action;
    private Activity activity;
    private String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_order);
        showBackImg();
        setBackTxt("丢单");
        activity = this;
        ActivityManagerUtil.getInstance().addActivity(this);
        // Read from the extra under GlobalConstants.COMMON_PARAMETER_KEY and put into the request
        // unchanged as orderNumber.
        orderNumber = getIntent().getStringExtra(GlobalConstants.COMMON_PARAMETER_KEY);
        stepView();
    }

    private void stepView() {
        // The free-text box starts hidden while the last item starts unselected, and each click on
        // that item flips both, so they stay in step.
        other_reason_edittext.setVisibility(View.GONE);
        bottom_confirm_action.setOnClickListener(onClickListener);
        bottom_cancel_action.setOnClickListener(onClickListener);

        String strings[] = getResources().getStringArray(R.array.lose_order_reason);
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
                // Selection is a toggle, so a second click on the same row clears it;
                // notifyDataSetChanged then redraws the rows with the new flag.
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
                    LoseOrderActivity.this.finish();
                    break;
                case R.id.bottom_confirm_action:
                    // If no reason is selected, or only "其他原因" is selected with an empty box, the
                    // remark is empty and no request is sent.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("orderNumber", orderNumber);
                    params.put("orderStatus", SurveyorOrderType.NoAppoint.type);
                    String remark = getSelectedReasons();
                    if (!TextUtils.isEmpty(remark)) {
                        params.put("orderRemark", getSelectedReasons());
                        loseOrder(params);
                    }
                    break;
                default:
                    break;
            }
            // Runs after every click, including cancel and a confirm that sent nothing.
            Utils.hideInputMethod(activity);
        }
    };

    /**
     * Each selected item, in list order, adds its text plus ";", except an item whose text equals
     * "其他原因", which adds the edit box content instead; the final ";" is then removed. Example:
     * with "A" and "C" selected the buffer is "A;C;", which becomes "A;C". With only "其他原因"
     * selected and an empty box, ";" becomes "", and with "A" plus an empty other, "A;;" becomes
     * "A;".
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
        // On an empty buffer lastIndexOf returns -1 and deleteCharAt(-1) would throw, so the empty
        // buffer is returned as it is.
        if (buffer.length() <= 0) {
            str = buffer;
        } else {
            str = buffer.deleteCharAt(buffer.lastIndexOf(";"));
        }
        return str.toString();
    }

    private void loseOrder(Map<String, String> params) {
        if (params != null) {
            LogUtil.e("parms=" + params);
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
                            if (data != null) {
                                // Any non-null response takes this path, whatever its content: it
                                // writes the static OrderFragment.viewPagerPos and then calls
                                // ActivityManagerUtil's exit().
                                OrderFragment.viewPagerPos = 7;
                                ActivityManagerUtil.getInstance().exit();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // On failure the server message is toasted and the load-error view is
                            // shown with GlobalConstants.ERROR_CODE, while the activity stays
                            // open.
                            hideLoadDialog();
                            hideLoadView();
                            showToast(msg);
                            showLoadErrorView(GlobalConstants.ERROR_CODE);
                        }
                    });
        }
    }
}
