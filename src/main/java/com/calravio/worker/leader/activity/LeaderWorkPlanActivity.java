/*
 * Lets a leader arrange the construction days of one order as a stack of day blocks. onCreate
 * reads the order number from the intent, adds an editable first-day block and then requests the
 * saved schedule; a successful reply replaces every block. The add button appends further editable
 * blocks, and index, shared by all these paths, holds the id of the last block so the button label
 * can name the next day. Every block reports edit and save taps through one shared listener;
 * saving validates the block and posts it. Workers picked in another screen come back through
 * onActivityResult and are saved at once.
 */
package com.calravio.worker.leader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.google.gson.Gson;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.common.model.WorkPlanEntry;
import com.calravio.worker.common.model.Worker;
import com.calravio.worker.service.LeaderService;
import com.calravio.worker.util.NumberFormat;
import com.calravio.worker.widget.WorkPlanLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安排施工
 */
public class LeaderWorkPlanActivity extends BaseActivity {

    @Bind(R.id.add_work_plan_action)
    TextView add_work_plan_action;
    @Bind(R.id.work_plan_container)
    ViewGroup work_plan_container;

    private Activity context;
    /**
     * Id of the last day block added; it starts at 1 for the default block, and the label offers
     * index + 1.
     */
    private int index = 1;
    private String orderNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_work_plan);
        showBackImg();
        setBackTxt("安排施工");
        context = this;
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        orderNumber = getIntent().getStringExtra(GlobalConstants.COMMON_PARAMETER_KEY);
        stepView();
        // The default block is in place before the request starts, so the screen is usable while
        // loading; a successful reply clears it in updateLayout.
        loadData();
    }

    private void stepView() {
        add_work_plan_action.setOnClickListener(onClickListener);
        /**
         * 默认添加第一天
         */
        addWorkPlan(index,  null, true, true);
        updateAction();
    }

    /**
     * Rebuilds the container from the server list. Loaded blocks get ids 1 to size, and index
     * becomes the list size so the button label continues after the last loaded day.
     */
    public void updateLayout() {
        // An empty server list still clears the container: index becomes 0, no block is added and
        // the label reads day 1, so the next tap creates block 1.
        if (workPlanEntry != null && workPlanEntry.data != null) {
            work_plan_container.removeAllViews();
            index = workPlanEntry.data.size();
            for (int i=0;i<index;i++) {
                // Loaded blocks open with isEdit false, while new blocks from stepView and the add
                // button open with it true.
                addWorkPlan(i + 1, workPlanEntry.data.get(i), true, false);
            }
            updateAction();
        }
    }



    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.add_work_plan_action:
                    // Incrementing first keeps the ids unique: after blocks 1 and 2, a tap adds
                    // block 3 and the label moves on to day 4.
                    index++;
                    addWorkPlan(index, null, true, true);
                    updateAction();
                    break;
            }
        }
    };

    /**
     * index becomes the block's id, which onActivityResult later matches, and item is null for a
     * new empty day. Every block shares editClickListener, which is handed the tapped block, so no
     * per-block state is kept here.
     */
    private void addWorkPlan(int index, WorkPlanEntry.WorkPlanItem item, boolean enableEdit, boolean isEdit) {
        WorkPlanLayout workPlanLayout = new WorkPlanLayout(context);
        workPlanLayout.setIndexId(index);
        workPlanLayout.setData(item);
        workPlanLayout.setEnabledEdit(enableEdit);
        workPlanLayout.setIsEdit(isEdit);
        workPlanLayout.setOnEditClickListener(editClickListener);
        work_plan_container.addView(workPlanLayout);
    }




    private void updateAction() {
        // foematInteger formats the number of the next day, index + 1, for the label.
        add_work_plan_action.setText("增加第" + NumberFormat.foematInteger(index+1)  + "天");
    }

    WorkPlanLayout.OnEditClickListener editClickListener = new WorkPlanLayout.OnEditClickListener() {
        @Override
        public void editClick(WorkPlanLayout view) {
            // Editing only switches the block's mode; nothing is sent until save.
            view.setIsEdit(true);
        }

        @Override
        public void saveClick(WorkPlanLayout view) {
            saveWorkPlan(view);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The || short-circuits, so data is read only when the result is OK; a missing worker list
        // also ends here.
        if (resultCode != RESULT_OK || data.getSerializableExtra(GlobalConstants.COMMON_PARAMETER_KEY) == null) return;
        List<Worker> workers = (List<Worker>) data.getSerializableExtra(GlobalConstants.COMMON_PARAMETER_KEY);
        if (workers != null) {
            // The request code is compared with each block's id. The first match receives the
            // workers and is saved immediately; when no block matches, nothing changes.
            for (int i=0;i<work_plan_container.getChildCount();i++) {
                WorkPlanLayout workPlanLayout = (WorkPlanLayout) work_plan_container.getChildAt(i);
                if (requestCode == workPlanLayout.getIndexId()) {
                    workPlanLayout.setWorkData(workers);
                    saveWorkPlan(workPlanLayout);
                    return;
                }
            }
        }

    }

    private WorkPlanEntry workPlanEntry;
    private void loadData() {
        // The loading dialog is hidden on both outcomes. A failure leaves the default first-day
        // block, and a null body leaves whatever blocks exist.
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).schedule(orderNumber), this)
                .subscribe(new DefaultSubscriber<WorkPlanEntry>() {
                @Override
                public void onResponse(WorkPlanEntry data) {
                    hideLoadDialog();
                    if (data != null) {
                        workPlanEntry = data;
                        updateLayout();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                }


                @Override
                public void onFailure(int code, String msg) {
                    hideLoadDialog();

                }
            });

    }

    private void saveWorkPlan(final WorkPlanLayout view) {
        final WorkPlanEntry.WorkPlanItem item = view.getWorkPlanItem();
        // Checks run in this order: a date still showing the picker prompt, then an empty worker
        // list, then empty content, each stopping with its own toast. A null date passes this
        // first check.
        if (item.workDate != null && item.workDate.equals("选择施工时间")) {
            showToast("请选择施工时间");
            return;
        }

        if (item.workers != null && item.workers.size() > 0) {
            if (TextUtils.isEmpty(item.constructionDetail)) {
                showToast("施工内容不能为空!");
                return;
            }
        } else {
            showToast("请安排施工人员");
            return;
        }

        // orderNumber, content and date are concatenated with "" so they go as strings, while
        // dayCount and workers reach Gson as they are. The whole map then travels as one JSON
        // string in the _json_str_ field.
        Map<String,Object> map = new HashMap<>();
        map.put("orderNumber", orderNumber + "");
        map.put("constructionDetail", item.constructionDetail + "");
        map.put("workDate", item.workDate + "");
        map.put("dayCount",item.dayCount);
        map.put("workers", item.workers);
        Map<String,String> scopeMap = new HashMap<>();
        scopeMap.put("_json_str_", new Gson().toJson(map));
        showLoadDialog("正在保存");
        RetrofitUtil.hull(RetrofitUtil.createService(LeaderService.class).schedule(scopeMap), this)
                .subscribe(new DefaultSubscriber<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse data) {
                        hideLoadDialog();
                        if (data != null) {
                            // Only a non-null reply leaves edit mode; on failure the block stays
                            // editable with its input, so it can be saved again.
                            view.setIsEdit(false);
                            showToast("保存成功");
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        showToast(msg);
                        LogUtil.d("加载信息失败:" + msg);
                    }
                });
    }

}
