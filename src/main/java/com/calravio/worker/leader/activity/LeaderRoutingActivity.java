/*
 * Lets a leader split an order's income among its workers. onCreate wires the bottom button and
 * the description text, then reads the order number from the intent and loads the workers from
 * LeaderService. The response sets the totals and a WorkerRoutingAdapter that is given
 * refreshSumMoneyHandler, which adds the row amounts into sumIncomeTv. The bottom button switches
 * between 编辑, which enables the amount fields, and 确定, which builds one WorkerMoney per visible
 * row and posts them as JSON. A successful post reloads the workers, and errorReload does the
 * same.
 */
package com.calravio.worker.leader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.google.gson.Gson;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.Worker;
import com.calravio.worker.common.model.WorkerMoney;
import com.calravio.worker.leader.adapter.WorkerRoutingAdapter;
import com.calravio.worker.service.LeaderService;
import com.calravio.worker.surveyor.my.MyEarningsActivity;
import com.calravio.worker.widget.MyListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderRoutingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.listView)
    MyListview listView;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.desc_tv)
    TextView descTv;
    @Bind(R.id.order_bottom_action_text)
    TextView bottomBtn;

    private WorkerRoutingAdapter routingAdapter;
    /**
     * Rows from the last response. A row's position in the list view is used as its index here
     * when payments are built.
     */
    private List<Worker> workers;

    private String workerIds;

    @Bind(R.id.sumIncomeTv)
    TextView sumIncomeTv;
    private String orderNumber;
    /**
     * Becomes true when any loaded payment is non-zero and is never set back to false in this
     * class.
     */
    private boolean isEdit = false;
    /**
     * The whole viewWorkers response, kept for its sumIncome, which the description click forwards
     * to the earnings screen.
     */
    private Worker worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_routing);

        initViews();
        initDatas();
    }

    private void initDatas() {
        if (getIntent() != null) {
            orderNumber = getIntent().getExtras().getString(GlobalConstants.COMMON_PARAMETER_KEY);

            if (!TextUtils.isEmpty(orderNumber)) {
                if (Utils.isConnectNetWork(this)) {
                    viewWorkers();
                } else {
                    showToast("网络不可用");
                }
            }
        }
    }

    private void initViews() {
        showBackImg();
        setBackTxt("工程分账");

        bottomBtn.setOnClickListener(this);
        descTv.setOnClickListener(this);
    }

    /**
     * Overrides BaseActivity's reload hook and repeats the initial load with the same order-number
     * and network checks.
     */
    @Override
    public void errorReload() {
        if (!TextUtils.isEmpty(orderNumber)) {
            if (Utils.isConnectNetWork(this)) {
                viewWorkers();
            } else {
                showToast("网络不可用");
            }
        }
    }

    /**
     * Puts the payments and the order number into one map and serialises it with Gson, so the
     * request carries a single form value _json_str_ holding a JSON object with keys workers and
     * orderNumber.
     */
    private void distributeMoneys(List<WorkerMoney> payments) {
        Map<String, Object> tmpParams = new HashMap<>();

        tmpParams.put("workers", payments);
        tmpParams.put("orderNumber", orderNumber);

        Map<String, String> params = new HashMap<>();
        params.put("_json_str_", new Gson().toJson(tmpParams));
        LogUtil.e("params:" + params);
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).distributeMoneys
                (params), this)
                .subscribe(new DefaultSubscriber<BaseResponse>() {
            @Override
            public void onStart() {
                showLoadDialog("正在加载中...");
            }

            @Override
            public void onResponse(BaseResponse data) {
                hideLoadDialog();
                showToast("提交成功");
                // After a successful submit, the list is fetched again so the totals and button
                // label show the amounts now stored on the server.
                if (!TextUtils.isEmpty(orderNumber)) {
                    if (Utils.isConnectNetWork(LeaderRoutingActivity.this)) {
                        viewWorkers();
                    } else {
                        showToast("网络不可用");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
                LogUtil.d("加载信息失败:" +msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }
        });
    }

    /**
     * Fills the screen only when the response and its worker list are both non-null. An empty list
     * still reaches fillWorkers and produces an adapter with no rows.
     */
    private void viewWorkers() {
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).viewWorkers(orderNumber), this)
                .subscribe(new DefaultSubscriber<Worker>() {
            @Override
            public void onStart() {
                showLoadDialog("正在加载中...");
            }

            @Override
            public void onResponse(Worker data) {
                hideLoadDialog();

                if (data != null) {
                    worker = data;
                    if (data.workers != null) {
                        workers = data.workers;
                        fillWorkers();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();

                showToast(msg);
                LogUtil.d("加载信息失败:" +msg);
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }
        });
    }

    private void fillWorkers() {
        // Both the price text and the editable total start from the server's sumIncome. Only
        // sumIncomeTv is later overwritten by the handler.
        priceTv.setText(worker.sumIncome);
        sumIncomeTv.setText(worker.sumIncome);

        // 根据workers.get(i).payment 金额判断显示编辑或者确定

        if (workers.size() > 0) {
            for (Worker worker : workers) {
                // Each payment must be a numeric string, or parseDouble throws. For payments 0 and
                // 150, the second row sets isEdit and the button reads 编辑; if every payment is 0,
                // it reads 确定.
                if (0 != Double.parseDouble(worker.payment)) {
                    isEdit = true;
                }
            }
            if (isEdit) {
                bottomBtn.setText("编辑");
            } else {
                bottomBtn.setText("确定");
            }
        }

        // A new adapter is created on each load, replacing the rows. The handler is passed to it
        // so that row edits can trigger a recount.
        routingAdapter = new WorkerRoutingAdapter(this, workers, refreshSumMoneyHandler);
        listView.setAdapter(routingAdapter);
    }


    /**
     * Recomputes the total from the amount fields of the rows attached to the list, counting an
     * empty field or a lone "." (an amount still being typed) as 0; "12.5", "" and "30" give
     * 42.5. It is created on the main thread, so it runs there and may touch views.
     */
    Handler refreshSumMoneyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            double sum = 0;
            if (listView != null && listView.getChildCount() > 0) {
                for (int i = 0; i < listView
                        .getChildCount(); i++) {
                    // Only rows currently attached as children are read. The cast expects each row
                    // root to be a LinearLayout that contains an R.id.money field.
                    LinearLayout layout = (LinearLayout) listView.getChildAt(i);
                    EditText et = (EditText) layout.findViewById(R.id.money);
                    String money = et.getText().toString();
                    if (TextUtils.isEmpty(money) || ".".equals(money))money = "0";
                    sum += Double.parseDouble(money);
                }
                sumIncomeTv.setText(String.valueOf(sum));
                // Removes any queued messages with what 1, so several edits queued before this run
                // collapse into the recount just done.
                refreshSumMoneyHandler.removeMessages(1);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_bottom_action_text:
                // 底部按钮
                if ("编辑".equals(bottomBtn.getText().toString())) {
                    bottomBtn.setText("确定");
                    if (listView != null && listView.getChildCount() > 0) {
                        for (int i = 0; i < listView
                                .getChildCount(); i++) {
                            LinearLayout layout = (LinearLayout) listView.getChildAt(i);
                            EditText et = (EditText) layout.findViewById(R.id.money);
                            et.setEnabled(true);
                        }
                    }
                } else if ("确定".equals(bottomBtn.getText().toString())) {

                    List<WorkerMoney> payments = new ArrayList<>();
                    if (listView != null && listView.getChildCount() > 0) {
                        for (int i = 0; i < listView
                                .getChildCount(); i++) {
                            LinearLayout layout = (LinearLayout) listView.getChildAt(i);
                            EditText et = (EditText) layout.findViewById(R.id.money);

                            WorkerMoney money = new WorkerMoney();
                            money.payment = et.getText().toString();
                            // Rows are matched to workers by index, so row i pays
                            // workers.get(i).workId.
                            money.workId = workers.get(i).workId;
                            payments.add(money);

                            // An empty amount shows a toast and stops the loop before the last
                            // row, so nothing is submitted.
                            if (TextUtils.isEmpty(et.getText().toString())) {
                                showToast("请输入金额");
                                break;
                            }

                            // Submission happens only at the last row, once every earlier row has
                            // passed the empty check. A total of 0, for example when all rows hold
                            // 0, blocks it with a toast.
                            if (i == listView.getChildCount() - 1) {
                                if (0 == Double.parseDouble(sumIncomeTv.getText().toString())) {
                                    showToast("请输入金额");
                                    break;
                                }

                                if (payments != null) {
                                    distributeMoneys(payments);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.desc_tv:
                // Opens the earnings screen with the loaded total. Before the first successful
                // load, worker is null and the tap does nothing.
                if (worker != null) {
                    startActivity(new Intent(this, MyEarningsActivity.class)
                            .putExtra("income", worker.sumIncome));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending recount messages so that none run against this activity after it is
        // destroyed.
        if (refreshSumMoneyHandler != null) {
            refreshSumMoneyHandler.removeMessages(1);
        }
    }
}
