/*
 * A form card for one day of a work plan: it shows a day label, a date, an editable description
 * and a grid of workers that always ends with a placeholder entry (workerId "-1"), which the
 * adapter uses to start worker selection. The edit button goes through an OnEditClickListener,
 * whose default just flips setIsEdit; edit mode unlocks the description, the date picker and the
 * per-worker edit flag. The internal item shares its workers list with the grid adapter.
 * getWorkPlanItem hands out a copy without the placeholder. The context must be an Activity, and
 * setIndexId should be called before worker selection so the result can be matched to this day.
 */
package com.calravio.worker.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.beldaria.library.util.Utils;
import com.calravio.worker.R;
import com.calravio.worker.common.model.WorkPlanEntry;
import com.calravio.worker.common.model.Worker;
import com.calravio.worker.leader.activity.LeaderSelectWorkerActivity;
import com.calravio.worker.leader.my.adapter.WorkPlanWorkerAdapter;
import com.calravio.worker.util.NumberFormat;
import com.calravio.worker.util.YSJUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkPlanLayout extends LinearLayout {

    private TextView work_plan_date_text;
    private TextView work_plan_date;
    private Context context;
    private TextView work_plan_edit;
    private EditText work_plan_describe;
    private WorkPlanWorkerAdapter wokerAdapter;
    GridView gridview;
    private int indexId = -1;
    /**
     * Working copy of the plan; its fields are overwritten by setData, the text watcher and the
     * date picker, and read back through getWorkPlanItem.
     */
    private WorkPlanEntry.WorkPlanItem item = new WorkPlanEntry.WorkPlanItem();
    /**
     * Backing list of the grid adapter, also used as item.workers, so changes to it show up both
     * in the grid and in getWorkPlanItem.
     */
    private List<Worker> listData = new ArrayList<>();
    private boolean isEdit = false;
    private boolean isEnableEdit = false;
    /**
     * Placeholder worker kept as the last list entry; updateItemStatus skips it by its "-1" id,
     * and getWorkPlanItem removes it.
     */
    private Worker addTmp;
    private TimePickerView pvTime;
    /**
     * Default handler used until setOnEditClickListener replaces it; a replacement must call
     * setIsEdit itself, or the mode never changes.
     */
    private OnEditClickListener editClickListener = new OnEditClickListener() {
        @Override
        public void editClick(WorkPlanLayout view) {
            setIsEdit(true);
        }

        @Override
        public void saveClick(WorkPlanLayout view) {
            setIsEdit(false);
        }
    };
    private WorkPlanWorkerAdapter.CallBack callBack = new WorkPlanWorkerAdapter.CallBack() {
        @Override
        public void addItem(List<Worker> workers) {
            // The current list, placeholder included, goes out as "has_select"; the request code
            // is indexId, so with the default -1 Android returns no result.
            Intent intent = new Intent(context, LeaderSelectWorkerActivity.class);
            intent.putExtra("has_select", (ArrayList) workers);
            ((Activity) context).startActivityForResult(intent, indexId);
        }

        @Override
        public void deleteItem(Worker worker) {
            // Removes the first entry equal to the given worker; null or unknown workers are
            // ignored.
            if (worker != null && listData.contains(worker)) {
                listData.remove(worker);
                wokerAdapter.notifyDataSetChanged();
            }
        }
    };

    public WorkPlanLayout(Context context) {
        super(context);
        init(context);
    }

    public WorkPlanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkPlanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent and then added, so the ids below are found inside this layout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.leader_work_plan_item, null);
        addView(contentView);
        work_plan_date_text = (TextView) findViewById(R.id.work_plan_date_text);
        work_plan_date = (TextView) findViewById(R.id.work_plan_date);
        work_plan_edit = (TextView) findViewById(R.id.work_plan_edit);
        work_plan_describe = (EditText) findViewById(R.id.work_plan_describe);
        work_plan_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is copied too, so clearing the field clears the detail in item.
                item.constructionDetail = s.toString();
            }
        });
        work_plan_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    editClickListener.saveClick(WorkPlanLayout.this);
                } else {
                    editClickListener.editClick(WorkPlanLayout.this);
                }
            }
        });
        // Create the placeholder first so listData holds it before the adapter and setData use the
        // list.
        addTmp = new Worker("麦大麦0", "油漆工", "");
        addTmp.workerId = "-1";
        listData.add(addTmp);
        //默认第一天
        item.workers = listData;
        item.workDate = "选择施工时间";
        item.workDayCount = "第一天";
        item.constructionDetail = "";
        item.dayCount = indexId + "";
        // The label stays at the default below until setData is called with null after setIndexId,
        // because dayCount only mirrors indexId, which is still -1 here.
        gridview = (GridView) findViewById(R.id.gridview);
        wokerAdapter = new WorkPlanWorkerAdapter(context, listData);
        wokerAdapter.setCallBack(callBack);
        gridview.setAdapter(wokerAdapter);
        // Passing item to itself rebinds the defaults. Its workers list is listData holding only
        // the placeholder: setWorkData removes it, adds the now empty list to itself, then re-adds
        // it, leaving one entry.
        setData(item);
        setIsEdit(false);
        initPickerView();
        // isEnableEdit is false at this point, so the edit button starts hidden until
        // setEnabledEdit(true).
        setEnabledEdit(isEnableEdit);
    }

    public void setOnEditClickListener(OnEditClickListener clickListener) {
        // A null listener is ignored, so the previous handler stays active.
        if (clickListener != null) {
            editClickListener = clickListener;
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            work_plan_edit.setText("保存");
            work_plan_describe.setEnabled(true);
        } else {
            work_plan_edit.setText("修改");
            work_plan_describe.setEnabled(false);
        }
        updateItemStatus();
    }

    /**
     * Copies the mode onto every real worker, then refreshes the grid.
     */
    private void updateItemStatus() {
        for (Worker worker : listData) {
            if (!worker.workerId.equals("-1")) {
                worker.isEdit = isEdit;
            }
        }
        wokerAdapter.notifyDataSetChanged();
        // An empty description is left enabled even outside edit mode, so an empty day can still
        // be filled in.
        if (TextUtils.isEmpty(work_plan_describe.getText().toString())) {
            work_plan_describe.setEnabled(true);
        }
    }

    /**
     * Copies only the text fields, never the incoming workers list; dayCount always comes from
     * indexId, not from the argument.
     */
    public void setData(WorkPlanEntry.WorkPlanItem item) {
        if (item != null) {
            this.item.constructionDetail = item.constructionDetail;
            this.item.workDayCount = item.workDayCount;
            this.item.workDate = item.workDate;
            this.item.dayCount = indexId + "";
            bindData(item);
        } else if (indexId > -1) {
            this.item.workDayCount = "第" + NumberFormat.foematInteger(indexId) + "天";
            work_plan_date_text.setText(this.item.workDayCount);
            this.item.dayCount = indexId + "";
        }
        updateItemStatus();
    }

    /**
     * Labels come from this.item after setData copied them, while workers come from the argument.
     */
    private void bindData(WorkPlanEntry.WorkPlanItem item) {
        work_plan_date_text.setText(this.item.workDayCount);
        // A numeric workDate is the millisecond value written by the picker and is formatted;
        // other text, such as the default prompt, is shown as is.
        if (Utils.isNumeric(this.item.workDate)) {
            work_plan_date.setText(YSJUtil.getDayTime(this.item.workDate));
        } else {
            work_plan_date.setText(this.item.workDate);
        }
        work_plan_describe.setText(this.item.constructionDetail == null ? "" : this.item.constructionDetail);
        setWorkData(item.workers);
    }

    /**
     * Appends rather than replaces: the placeholder is taken out, the new workers are added and
     * the placeholder goes back at the end. A null list changes nothing.
     */
    public void setWorkData(List<Worker> list) {
        if (list != null) {
            listData.remove(addTmp);
            listData.addAll(list);
            listData.add(addTmp);
            wokerAdapter.notifyDataSetChanged();
        }

    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        // Updates dayCount only; the visible day label is not rebuilt here.
        this.indexId = indexId;
        item.dayCount = indexId + "";
    }

    /**
     * Returns a new item whose workers list is a fresh copy without the placeholder, so callers
     * can change it without touching the grid.
     */
    public WorkPlanEntry.WorkPlanItem getWorkPlanItem() {
        WorkPlanEntry.WorkPlanItem workPlanItem = new WorkPlanEntry.WorkPlanItem();
        workPlanItem.workDayCount = item.workDayCount;
        workPlanItem.workDate = item.workDate;
        workPlanItem.constructionDetail = item.constructionDetail;
        workPlanItem.dayCount = item.dayCount;
        workPlanItem.workers = new ArrayList<>();
        workPlanItem.workers.addAll(item.workers);
        workPlanItem.workers.remove(addTmp);
        return workPlanItem;
    }

    public interface OnEditClickListener {
        public void editClick(WorkPlanLayout view);

        public void saveClick(WorkPlanLayout view);
    }

    /**
     * Shows or hides the edit button only; the current edit mode stays as it is.
     */
    public void setEnabledEdit(boolean isEnable) {
        isEnableEdit = isEnable;
        if (isEnable) {
            work_plan_edit.setVisibility(View.VISIBLE);
        } else {
            work_plan_edit.setVisibility(View.GONE);
        }
    }

    private void initPickerView() {

        // The picker opens on today's date, with year, month and day wheels that do not wrap
        // around.
        pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The stored date is epoch milliseconds as text, which bindData later recognises
                // as numeric.
                item.workDate = date.getTime() + "";
                work_plan_date.setText(new SimpleDateFormat("yyyy.MM.dd").format(date));
            }
        });


        work_plan_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the date do nothing outside edit mode.
                if (isEdit) {
                    pvTime.show();
                }
            }
        });
    }
}
