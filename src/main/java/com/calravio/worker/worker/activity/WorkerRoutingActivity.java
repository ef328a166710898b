/*
 * Shows how a worker's pay for one order is split: the total payment, the number of days worked
 * and the list of working dates. The order number and leader phone come from the launching intent.
 * When the order number is present and the network is up, one request fetches a Worker summary,
 * and a successful non-null reply fills the views. The bottom button opens a dialog whose OK
 * button dials the leader's phone.
 */
package com.calravio.worker.worker.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.Worker;
import com.calravio.worker.service.WorkerService;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.widget.MyDialog;
import com.calravio.worker.widget.MyListview;

import java.util.List;

/**
 * 工程分账
 */
public class WorkerRoutingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These four fields are set by the generated binder from the ids named here and are null again
     * after unbind.
     */
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.desc_tv)
    TextView descTv;
    @Bind(R.id.lv)
    MyListview lv;
    @Bind(R.id.order_bottom_action_text)
    TextView goBtn;

    /**
     * orderNumber keys the request, leaderTel is dialed from the dialog, and worker holds the last
     * non-null response.
     */
    private String orderNumber;
    private String leaderTel;
    private Worker worker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_routing);

        // setContentView must run first so the bound views exist; setUpDatas may start the
        // request, whose reply later writes into them.
        setUpViews();
        setUpDatas();

    }

    private void setUpDatas() {
        if (getIntent() != null) {
            // Both values are read from the extras under the literal keys "orderNumber" and
            // "leaderTel".
            orderNumber = getIntent().getExtras().getString("orderNumber");
            leaderTel = getIntent().getExtras().getString("leaderTel");

            // With a missing or empty order number nothing is fetched and no message is shown, so
            // the views keep their layout defaults.
            if (!TextUtils.isEmpty(orderNumber)) {
                if (Utils.isConnectNetWork(this))
                    getDates();
                else {
                    // There is no retry here; the screen stays empty after this toast.
                    showToast("网络不可用");
                }
            }
        }
    }

    private void getDates() {
        // hull wraps the viewMoneys call together with this activity, and the subscriber below
        // handles the start, the reply and the failure.
        RetrofitUtil.hull(RetrofitUtil.createService(WorkerService.class).viewMoneys(orderNumber), this)
                .subscribe(new DefaultSubscriber<Worker>() {

            @Override
            public void onStart() {
                showLoadDialog("正在加载中...");
            }

            @Override
            public void onResponse(Worker data) {
                hideLoadDialog();
                // A null reply only hides the loading dialog and leaves the views as they were.
                if (data != null) {
                    worker = data;
                    fillDatas();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
                LogUtil.d("加载信息失败:" + msg);
                // On failure the message is toasted and logged, then the shared error view is
                // shown with GlobalConstants.ERROR_CODE.
                showLoadErrorView(GlobalConstants.ERROR_CODE);
            }
        });
    }

    private void fillDatas() {
        priceTv.setText(worker.payment);
        // For example, a dayCount of 5 is shown as "共工作5天".
        descTv.setText("共工作" + worker.dayCount + "天");
        // Without a date list no adapter is set, so the list shows no rows.
        if (worker.dateList != null) {
            DatesAdapter adapter = new DatesAdapter(this, worker.dateList);
            lv.setAdapter(adapter);
        }
    }

    private void setUpViews() {
        mRootView.showBackTxt("工程分账");

        goBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_bottom_action_text:
                showAssueDialog();
                break;
        }
    }

    private void showAssueDialog() {

        final MyDialog dialog = new MyDialog(this, R.style.CustomAlertDialog,
                R.layout.worker_assue_dialog_layout);
        // The dialog can't be closed by tapping outside it, only through its OK or Cancel button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.showDailog();

        // Both buttons are found in worker_assue_dialog_layout after the dialog is shown.
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty leader phone, OK only closes the dialog.
                if (!TextUtils.isEmpty(leaderTel))
                    Utils.toTellAction(WorkerRoutingActivity.this, leaderTel);
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Lists one row per date string, using the worker_dates_item_layout row layout.
     */
    class DatesAdapter extends BaseAdapter {

        private List<String> lists;
        private Context mContext;

        public DatesAdapter(Context context, List<String> lists) {
            this.lists = lists;
            mContext = context;
        }

        @Override
        public int getCount() {
            // lists is never null here, because fillDatas only creates this adapter after checking
            // the date list.
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.worker_dates_item_layout, parent, false);
            }

            TextView dateTv = BaseViewHolder.get(convertView, R.id.date);

            if (lists != null) {
                String date = lists.get(position);
                dateTv.setText(date);
            }
            return convertView;
        }
    }
}
