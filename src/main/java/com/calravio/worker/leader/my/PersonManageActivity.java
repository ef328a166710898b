/*
 * Shows a leader's favourite workers in a grid inside a pull-to-refresh scroll view, and lets the
 * leader page through them, invite a worker by name and phone, add workers chosen in
 * LeaderSelectWorkerActivity and delete workers in an edit mode. onCreate binds the views, sets up
 * refresh and then loads the first page. Every load goes through getWorkers, which sends the
 * shared pageNo field, so each caller sets pageNo before calling it. Pull-down and a successful
 * add reset pageNo to 1, and pull-up advances it. Each network call shows a load dialog when it
 * starts and hides it on response or failure; a failure shows the error view, whose reload lands
 * in errorReload.
 */
package com.calravio.worker.leader.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;

import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.Worker;
import com.calravio.worker.leader.activity.LeaderSelectWorkerActivity;
import com.calravio.worker.leader.my.adapter.WokerAdapter;
import com.calravio.worker.service.LeaderService;
import com.calravio.worker.widget.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the worker picker opened from the empty-state icon; onActivityResult
     * matches on it to read the chosen ids.
     */
    public static final int ADD_WORKERS = 0x1;

    @Bind(R.id.invite_btn)
    Button inviteBtn;
    @Bind(R.id.gv)
    GridView gv;
    @Bind(R.id.noman_add_iv)
    ImageView nomanAddIv;

    /**
     * Kept as a field so that inviteWorker's success callback can dismiss the dialog whose OK
     * button started the request.
     */
    private MyDialog inviteDialog;
    /**
     * Edit-mode flag. The title bar's right text toggles it, showDeleteIcon copies it onto every
     * Worker, and back clears it before the activity is allowed to close.
     */
    private boolean isEdit;
    /**
     * Starts as the empty list handed to the adapter; a page-1 response replaces it with the
     * server's list, and later pages append to that list.
     */
    private List<Worker> wokers;
    private WokerAdapter workerAdapter;
    private ScrollView scrollView;
    private PullToRefreshScrollView mRefreshLayout;
    /**
     * 1-based page number sent with every getWorkers request.
     */
    private int pageNo = 1;

    /**
     * Holds the worker being deleted so that the success callback can pass it to the adapter's
     * removal.
     */
    private Worker delWorker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leader_personmanager_layout);

        setUpViews();

        // The refresh layout is set up before the first load because every getWorkers callback
        // calls onRefreshComplete on it.
        initRefreshLayout();

        initDatas();

    }

    private void initDatas() {
        wokers = new ArrayList<>();
        workerAdapter = new WokerAdapter(this, wokers);
        gv.setAdapter(workerAdapter);

        // With no connection, no request is made and the grid stays empty until the user pulls or
        // retries.
        if (Utils.isConnectNetWork(this))
            getWorkers(LeaderService.SelectWorkerType.FAVOURITE.name);
        else
            showToast("网络不可用");
    }

    private void setUpViews() {
        mRootView.showTitleBar();
        mRootView.showBackTxt("人工管理");
        inviteBtn.setOnClickListener(this);
        nomanAddIv.setOnClickListener(this);
    }

    private void initRefreshLayout() {
        mRefreshLayout = getView(R.id.refresh);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which requests the next page.
        mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = mRefreshLayout.getRefreshableView();
        scrollView.smoothScrollTo(0, 0);

        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                pageNo = 1;
                if (Utils.isConnectNetWork(PersonManageActivity.this))
                    getWorkers(LeaderService.SelectWorkerType.FAVOURITE.name);
                else {
                    showToast("网络不可用");
                    // Without a request no callback would end the refresh, so it is ended here to
                    // stop the pull indicator.
                    mRefreshLayout.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // The page advances only when its request is sent.
                if (Utils.isConnectNetWork(PersonManageActivity.this)) {
                    pageNo++;
                    getWorkers(LeaderService.SelectWorkerType.FAVOURITE.name);
                } else {
                    showToast("网络不可用");
                    mRefreshLayout.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void inviteDialog() {

        // A new dialog is built on every call and replaces the reference in inviteDialog.
        inviteDialog = new MyDialog(this, R.style.CustomAlertDialog, R.layout.worker_invate_dialog_layout);

        // Outside taps don't close the dialog, so only cancel or a successful invite ends it.
        inviteDialog.setCanceledOnTouchOutside(false);
        inviteDialog.showDailog();

        final EditText nameEditText = (EditText) inviteDialog.findViewById(R.id.name_input);
        final EditText telEditText = (EditText) inviteDialog.findViewById(R.id.tel_input);

        Button okBtn = (Button) inviteDialog.findViewById(R.id.ok_btn);
        Button cancelBtn = (Button) inviteDialog.findViewById(R.id.cancel_btn);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String mobile = telEditText.getText().toString();
                String name = nameEditText.getText().toString();

                // Name is checked before phone, so with both empty only the name prompt shows;
                // values are sent as typed, and a whitespace-only entry passes this check.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }

                inviteWorker(mobile, name);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inviteDialog.dismiss();
            }
        });


    }


    //编辑按钮点击
    private View.OnClickListener mOnEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The label shows what the next tap does: with isEdit false the text becomes 完成 (done)
            // and the flag turns true; the next tap restores 编辑 (edit) and turns it false.
            if (!isEdit) {
                mRootView.showRightTxt("完成", mOnEditClickListener);
            } else {
                mRootView.showRightTxt("编辑", mOnEditClickListener);
            }
            isEdit = !isEdit;
            // Runs after the flip so the workers receive the new mode.
            showDeleteIcon();
        }
    };


    /**
     * 显示删除图标
     */
    private void showDeleteIcon() {
        // With a null or empty list nothing is set and the adapter is not notified.
        if (wokers != null && wokers.size() > 0) {
            for (int i = 0; i < wokers.size(); i++) {
                wokers.get(i).isEdit = isEdit;
            }
            workerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    private void getWorkers(String type) {
        // hull wraps the service call together with this activity; the request carries the type
        // name and the current pageNo.
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).getWorkers(type, pageNo), this)
                .subscribe(new DefaultSubscriber<Worker>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        showLoadDialog("正在加载...");
                    }

                    @Override
                    public void onResponse(Worker data) {

                        hideLoadDialog();
                        mRefreshLayout.onRefreshComplete();
                        hideLoadDialog();
                        if (data != null) {
                            // An empty page shows the add icon and hides the edit text, and leaves
                            // wokers and the grid as they were.
                            if (data.favouriteWorkers.size() == 0) {
                                showToast("没有数据");
                                nomanAddIv.setVisibility(View.VISIBLE);
                                mRootView.hideRightTxt();
                            } else {
                                mRootView.showRightTxt("编辑", mOnEditClickListener);
                                nomanAddIv.setVisibility(View.GONE);
                                // Page 1 replaces the list, and later pages append to it: with
                                // pageNo 2, 10 rows held and 10 returned, the list holds 20.
                                if (pageNo == 1)
                                    wokers = data.favouriteWorkers;
                                else
                                    wokers.addAll(data.favouriteWorkers);
                                if (wokers != null) {
                                    fillDatas();
                                }
                            }

                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The page stays the one asked for: the error view's reload asks for it again.
                        mRefreshLayout.onRefreshComplete();
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载信息失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE, "加载订单信息失败, 点击重新加载~");
                    }
                });
    }

    /**
     * 邀请人工
     */
    private void inviteWorker(String mobile, String workerName) {

        // The phone and name go to the server as a string map under the keys mobile and
        // workerName.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("workerName", workerName);
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).inviteWorker(params), this)
                .subscribe(new DefaultSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        showLoadDialog("正在加载...");
                    }

                    @Override
                    public void onResponse(BaseResponse data) {

                        hideLoadDialog();

                        // The dialog closes only on success; a failure leaves it open with the
                        // typed values still in place.
                        showToast("提交成功");
                        if (inviteDialog != null)
                            inviteDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载信息失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE, "加载信息失败, 点击重新加载~");
                    }
                });
    }

    public void deleteWorker(Worker worker) {

        delWorker = worker;
        // The request sends only the worker's workerId.
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).deleteWorker(worker.workerId), this)
                .subscribe(new DefaultSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        showLoadDialog("正在删除...");
                    }

                    @Override
                    public void onResponse(BaseResponse data) {

                        hideLoadDialog();
                        showToast("删除成功");
                        // The grid changes only after the server confirms the delete, through the
                        // adapter; no reload is requested.
                        workerAdapter.delWorker(delWorker);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载信息失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE, "加载信息失败, 点击重新加载~");
                    }
                });
    }

    @Override
    public void errorReload() {
        // Called from the error view. It keeps the current pageNo, and with no connection it only
        // shows a toast.
        if (Utils.isConnectNetWork(this))
            getWorkers(LeaderService.SelectWorkerType.FAVOURITE.name);
        else
            showToast("网络不可用");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result is read, so a cancelled picker changes nothing; request codes
        // other than ADD_WORKERS are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_WORKERS:
                    // The picker returns the chosen ids as a serializable ArrayList under
                    // workerIds; if that extra is missing, no add request is made.
                    ArrayList<String> workerIds = (ArrayList<String>) data.getExtras().getSerializable("workerIds");
                    if (workerIds != null) {
                        addWorkers(workerIds);
                    }
                    break;
            }
        }
    }

    /*添加人工*/
    public void addWorkers(final ArrayList<String> workerIds) {
        Map<String, Object> tmpParams = new HashMap<>();
        tmpParams.put("workerIds", workerIds);

        Map<String, String> params = new HashMap<>();
        // The ids are wrapped in an object and sent as one JSON string under the _json_str_ key:
        // ids a and b give {"workerIds":["a","b"]}.
        params.put("_json_str_", new Gson().toJson(tmpParams));
        LogUtil.e("params:" + params);
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).addWorkers(params), this)
                .subscribe(new DefaultSubscriber<BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        showLoadDialog("正在加载...");
                    }

                    @Override
                    public void onResponse(BaseResponse data) {

                        hideLoadDialog();
                        showToast("添加成功");
                        // Reloads the list from page 1 so the added workers appear.
                        pageNo = 1;
                        // The same success path also hides the empty-state icon once the reloaded
                        // page is not empty.
                        getWorkers(LeaderService.SelectWorkerType.FAVOURITE.name);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载信息失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE, "加载信息失败, 点击重新加载~");
                    }
                });
    }

    /**
     * 加载展示数据
     */
    private void fillDatas() {
        // The adapter keeps its own list, so every page hands it the whole list built in
        // getWorkers through refreshOneList.
        if (pageNo == 1) {
            if (workerAdapter != null) {
                workerAdapter.refreshOneList(wokers);
            }
        } else {
            if (workerAdapter != null) {
                workerAdapter.refreshOneList(wokers);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, restoring the edit label and clearing each worker's flag;
        // only a back press outside edit mode closes the activity.
        if (isEdit) {
            isEdit = false;
            mRootView.showRightTxt("编辑", mOnEditClickListener);
            showDeleteIcon();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two views registered in setUpViews; any other id does nothing.
        switch (v.getId()) {
            case R.id.invite_btn:
                inviteDialog();
                break;
            case R.id.noman_add_iv:
                // The empty-state icon opens the picker, as the grid's add tile does; its result
                // comes back through ADD_WORKERS.
                startActivityForResult(new Intent(this, LeaderSelectWorkerActivity.class), ADD_WORKERS);
                break;
        }
    }
}
