/*
 * Feeds a ListView of orders, choosing one of two row layouts and a text binder from the order
 * category fixed at construction. The category is a SurveyorOrderType, LeaderOrderType or
 * WorkerOrderType value. Completed maps to the second layout and the other handled values to the
 * first, so every row in one adapter shares a layout. getView inflates a row only when no recycled
 * view is given, then bindDataToLayout routes to bindData or bindData2, which switch on the
 * category again to pick a per-state binder. The binders read the same OrderBean fields, and
 * remark means a time, a day count or a settlement flag depending on the state.
 */
package com.calravio.worker.surveyor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.common.model.OrderBean;
import com.calravio.worker.common.model.OrderType;
import com.calravio.worker.leader.bean.LeaderOrderType;
import com.calravio.worker.surveyor.bean.SurveyorOrderType;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.util.NumberFormat;
import com.calravio.worker.util.YSJUtil;
import com.calravio.worker.worker.model.WorkerOrderType;

import java.util.List;

public class StayOrderItemAdapter extends BaseAdapter {

    /**
     * Placeholder until the constructor replaces it; this value decides both the row layout and
     * which binder fills each row.
     */
    private OrderType orderType = SurveyorOrderType.InvalidType;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference as passed in; getCount treats a null list as empty.
     */
    private List<OrderBean> list;

    public StayOrderItemAdapter(Context context, List<OrderBean> list, OrderType orderType) {
        // The context is also kept so the binders can resolve colours from its resources.
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list instead of indexing into it.
        OrderBean object = null;
        if (list.size() > 0) {
            object = list.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when the list changes.
        return position;
    }

    /**
     * Row layout families. Their ordinals (ItemLayout1 = 0, ItemLayout2 = 1) are the view type ids
     * returned by getItemViewType, and BaseAdapter needs those ids to lie between 0 and
     * getViewTypeCount() - 1.
     */
    enum ItemLayoutType {
        ItemLayout1(R.layout.main_order_item),
        ItemLayout2(R.layout.main_order_item2);
        public int layoutId;

        ItemLayoutType(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two families, so the ListView keeps a separate recycle pool for each and never hands a
        // completed-style row to the other binder.
        return ItemLayoutType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on orderType, never on position, so all rows get the same type;
        // for example a LeaderOrderType.Completed adapter yields ItemLayout2.ordinal() = 1 for
        // every row.
        int type = -1;
        if (orderType instanceof SurveyorOrderType) {
            SurveyorOrderType surveyorOrderType = (SurveyorOrderType) orderType;
            switch (surveyorOrderType) {
                case Stay:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case Accecpt:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case Survey:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case Appoint:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case Working:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case StayCheck:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case Completed:
                    type = ItemLayoutType.ItemLayout2.ordinal();
                    break;
                case NoAppoint:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                default:
                    // Any other surveyor state, InvalidType included, falls back to the first
                    // layout.
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
            }
        } else if (orderType instanceof LeaderOrderType) {
            LeaderOrderType leaderOrderType = (LeaderOrderType) orderType;
            switch (leaderOrderType) {
                case StayWorking:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case Working:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case StayCheck:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case Completed:
                    type = ItemLayoutType.ItemLayout2.ordinal();
                    break;
                default:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
            }
        } else if (orderType instanceof WorkerOrderType) {
            WorkerOrderType workerOrderType = (WorkerOrderType) orderType;
            switch (workerOrderType) {
                case StayLook:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case Working:
                    type = ItemLayoutType.ItemLayout1.ordinal();
                    break;
                case Completed:
                    type = ItemLayoutType.ItemLayout2.ordinal();
                    break;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already matches this row's view type because the ListView pools
        // views by getItemViewType, so only a fresh view needs a layout chosen.
        if (null == convertView) {
            int layoutType = getItemViewType(position);
            // Indexing values() with the ordinal turns the view type back into the enum; the
            // resources inflated are named directly in each case.
            switch (ItemLayoutType.values()[layoutType]) {
                case ItemLayout1:
                    // With a null root, the layout's own root layout_ attributes are not applied
                    // when inflating.
                    convertView = inflater.inflate(R.layout.home_order_item, null);
                    break;
                case ItemLayout2:
                    convertView = inflater.inflate(R.layout.main_order_item2, null);
                    break;
            }
        }
        // Binding runs for both fresh and recycled rows, so each binder must set every field it
        // shows or a reused row keeps old text.
        bindDataToLayout(convertView, position);
        return convertView;
    }

    private void bindDataToLayout(View convertView, int position) {
        // Recomputed rather than passed in; because the type depends only on orderType, it matches
        // what getView used to inflate.
        int layoutType = getItemViewType(position);
        switch (ItemLayoutType.values()[layoutType]) {
            case ItemLayout1:
                bindData(convertView, position);
                break;
            case ItemLayout2:
                bindData2(convertView, position);
                break;
        }
    }

    private void bindData(View convertView, int position) {
        OrderBean item = list.get(position);
        // The divider and shadow visibility is reset on every bind, so recycled first-layout rows
        // always show the line and hide the shadow.
        if (list.size() > 0) {
            View bottom_line_bg = BaseViewHolder.get(convertView, R.id.bottom_line_bg);
            View bottom_shadow_bg = BaseViewHolder.get(convertView, R.id.bottom_shadow_bg);
            bottom_shadow_bg.setVisibility(View.GONE);
            bottom_line_bg.setVisibility(View.VISIBLE);
        }
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        // Hidden before dispatch. Only bindWorkingData makes it visible again, and only when
        // projectName is set, so the income text the other binders write here stays hidden.
        community.setVisibility(View.GONE);
        if (orderType instanceof SurveyorOrderType) {
            SurveyorOrderType surveyorOrderType = (SurveyorOrderType) orderType;
            switch (surveyorOrderType) {
                case Stay:
                    bindStayData(convertView, item);
                    break;
                case Accecpt:
                    bindAcceptData(convertView, item);
                    break;
                case Survey:
                    bindSurveyData(convertView, item);
                    break;
                case Appoint:
                    bindAppointData(convertView, item);
                    break;
                case Working:
                    bindWorkingData(convertView, item);
                    break;
                case StayCheck:
                    bindStayCheckData(convertView, item);
                    break;
                case NoAppoint:
                    bindNoAppointData(convertView, item);
                    break;
                default:
                    break;

            }
        } else if (orderType instanceof LeaderOrderType) {
            LeaderOrderType leaderOrderType = (LeaderOrderType) orderType;
            switch (leaderOrderType) {
                case StayWorking:
                    bindLeaderStayData(convertView, item);
                    break;

                case Working:
                    // Leader and worker Working orders reuse the surveyor working binder, so all
                    // three show the same day-count text.
                    bindWorkingData(convertView, item);
                    break;
                case StayCheck:
                    bindLeaderStayCheckData(convertView, item);
                    break;
                default:
                    break;

            }
        } else if (orderType instanceof WorkerOrderType) {
            WorkerOrderType workerOrderType = (WorkerOrderType) orderType;
            switch (workerOrderType) {
                case StayLook:
                    bindWorkerStayData(convertView, item);
                    break;
                case Working:
                    bindWorkingData(convertView, item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置工人待开工的item
     */
    private void bindWorkerStayData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);
        //预估收益
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        community.setText(item.income);
        //施工开工时间
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        // Remark holds the start time. An empty value and the literal text "null" both count as
        // missing and show the not-started label.
        if (TextUtils.isEmpty(item.remark) || "null".equals(item.remark)) {
            time.setText("施工时间:未开工");
        } else {
            time.setText("施工时间:" + item.remark);
        }
    }

    /**
     * 设置组长待开工的的item
     */
    private void bindLeaderStayData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);
        //预估收益
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        community.setText(item.income);
        //施工开工时间
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        // Same rule as the worker binder: an empty or "null" remark shows the not-started label.
        if (TextUtils.isEmpty(item.remark) || "null".equals(item.remark)) {
            time.setText("施工时间:未开工");
        } else {
            time.setText("施工时间:" + item.remark);
        }
    }

    private void bindLeaderStayCheckData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);
        //预估收益
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        community.setText(item.income);
        //预约验收时间
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        // Unlike the other binders, this one appends remark after the label with no missing-value
        // check.
        time.setText("预约验收时间:" + item.remark);
    }

    /**
     * 设置测量待上户的item
     */
    private void bindStayData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);
        //预估收益
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        community.setText(item.income);
        //上门时间
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        // An empty or "null" remark shows a dash in place of the visit time.
        if (TextUtils.isEmpty(item.remark) || "null".equals(item.remark)) {
            time.setText("上门时间: -");
        } else {
            time.setText("上门时间:" + item.remark);
        }
    }

    /**
     * 待接单
     */
    private void bindAcceptData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);
        //预估收益
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        community.setText(item.income);
        //预约量房时间
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        // Without a remark, the row reads as not yet booked for measuring instead of showing a
        // time.
        if (TextUtils.isEmpty(item.remark) || "null".equals(item.remark)) {
            time.setText("未预约量房");
        } else {
            time.setText("预约量房时间:" + item.remark);
        }
    }

    /***
     * 已量房
     */
    private void bindSurveyData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);
        //预估收益
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        community.setText(item.income);
        //已量房时间
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        time.setText("已量房:" + item.remark);
        // Measured orders get the secondary text colour for their time line.
        time.setTextColor(context.getResources().getColor(R.color.common_text_color2));
    }

    /**
     * 已签约/待上户
     */
    private void bindAppointData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);

        //预估收益
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        // Income here is a fixed label rather than item.income.
        community.setText("本单收益400元");
        //上门开工时间
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        // Remark carries the on-site start time; a missing value shows the signed label with a
        // dash.
        if (TextUtils.isEmpty(item.remark) || "null".equals(item.remark)) {
            time.setText("已签约: -");
        } else {
            time.setText("上门开工时间:" + item.remark);
        }
    }

    /**
     * 施工中
     */
    private void bindWorkingData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);
        //项目名称
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        //施工第几天
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        // remark为数字时显示施工第几天，否则显示未开工
        if (NumberFormat.isNumeric(item.remark)) {
            // A numeric remark is taken as the construction day count, formatted by
            // NumberFormat.formatString and placed between the day prefix and suffix.
            time.setText("施工中-第" + NumberFormat.formatString(item.remark) + "天");
        } else if (TextUtils.isEmpty(item.remark) || "null".equals(item.remark)) {
            time.setText("施工中:未开工");
        } else {
            time.setText("施工中:未开工");
        }
        // In this binder the community view shows the project name instead of income, and it must
        // be re-shown because bindData hid it.
        if (TextUtils.isEmpty(item.projectName)) {
            community.setVisibility(View.GONE);
        } else {
            community.setVisibility(View.VISIBLE);
            community.setText(item.projectName);
        }

    }

    /**
     * 待验收
     */
    private void bindStayCheckData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        // Fixed income label rather than item.income.
        community.setText("本单收益:400元");
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        // Remark holds the acceptance time; a missing value shows a dash.
        if (TextUtils.isEmpty(item.remark) || "null".equals(item.remark)) {
            time.setText("待验收: -");
        } else {
            time.setText("验收时间:" + item.remark);
        }
    }

    /**
     * 已完工布局的item
     */
    private void bindData2(View convertView, int position) {
        // Only Completed states reach this method, since only they map to ItemLayout2; each
        // category routes to the shared completed binder.
        OrderBean item = list.get(position);
        if (orderType instanceof SurveyorOrderType) {
            SurveyorOrderType surveyorOrderType = (SurveyorOrderType) orderType;
            switch (surveyorOrderType) {
                case Completed:
                    bindCompletedData(convertView, item);
                    break;
                default:
                    break;
            }
        } else if (orderType instanceof LeaderOrderType) {
            LeaderOrderType leaderOrderType = (LeaderOrderType) orderType;
            switch (leaderOrderType) {
                case Completed:
                    bindCompletedData(convertView, item);
                    break;
                default:
                    break;
            }
        } else if (orderType instanceof WorkerOrderType) {
            WorkerOrderType workerOrderType = (WorkerOrderType) orderType;
            switch (workerOrderType) {
                case Completed:
                    bindCompletedData(convertView, item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 已完工
     */
    private void bindCompletedData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);
        //预估收益
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        // Income is wrapped in a label prefix and a currency suffix here, so item.income appears
        // as the bare amount between them.
        community.setText("本单收益:" + item.income + "元");
        //完工时间
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        // The completion date comes from doneDate, not remark. An empty or "null" value shows a
        // dash; otherwise YSJUtil.getTime reformats it.
        if (TextUtils.isEmpty(item.doneDate) || "null".equals(item.doneDate)) {
            time.setText("竣工：-");
        } else {
            String monthAndDay = YSJUtil.getTime(item.doneDate);
            time.setText("竣工时间:" + monthAndDay);
        }

        //已结款、未结款
        TextView completed_progress_text = BaseViewHolder.get(convertView, R.id.completed_progress_text);
        // Here remark is a settlement flag. Exactly "1" means paid and gets the earnings colour;
        // anything else, null included, shows unpaid in the title colour. Calling equals on the
        // constant avoids a null dereference.
        if ("1".equals(item.remark)) {
            completed_progress_text.setText("已结款");
            completed_progress_text.setTextColor(context.getResources().getColor(R.color.textColor_earnings_status));
        } else {
            completed_progress_text.setText("未结款");
            completed_progress_text.setTextColor(context.getResources().getColor(R.color.title_bg_color));
        }
    }

    /**
     * 未签約
     */
    private void bindNoAppointData(View convertView, OrderBean item) {
        //姓名
        TextView name = BaseViewHolder.get(convertView, R.id.name);
        name.setText(item.linkMan);
        //地址
        TextView address = BaseViewHolder.get(convertView, R.id.address);
        address.setText(item.regionName);
        //预估收益
        TextView community = BaseViewHolder.get(convertView, R.id.community);
        community.setText(item.income);
        //订单时间
        TextView time = BaseViewHolder.get(convertView, R.id.time);
        // Remark holds the order time; a missing value shows the not-signed label with a dash.
        if (TextUtils.isEmpty(item.remark) || "null".equals(item.remark)) {
            time.setText("未签约: -");
        } else {
            time.setText("订单时间:" + item.remark);
        }
    }

}
