/*
 * Binds the activity's annotated view fields to views found by id in the given source, and
 * releases them again. bind looks up each id through the finder and stores it on the target.
 * Fields of plain View type take the found view as is, while TextView fields go through castView
 * first. unbind sets all seventeen fields back to null, so any code that reads them afterwards
 * sees null until bind runs again.
 */
package com.calravio.worker.leader.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class LeaderStayCheckOrderDetailAcitivty$$ViewBinder<T extends LeaderStayCheckOrderDetailAcitivty>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, because each found view is stored on the
        // target right after it is found.
        View view;
        // findRequiredView fails with this description string in its message when the id is absent
        // from the source. A layout that lacks any of these ids therefore fails during bind,
        // rather than leaving a null field to fail later.
        view = finder.findRequiredView(source, R.id.order_call_icon, "field 'order_call_icon'");
        target.order_call_icon = view;
        view = finder.findRequiredView(source, R.id.order_call_icon2, "field 'order_call_icon2'");
        target.order_call_icon2 = view;
        view = finder.findRequiredView(source, R.id.space_price_layout, "field 'space_price_layout'");
        target.space_price_layout = view;
        view = finder.findRequiredView(source, R.id.work_log_layout, "field 'work_log_layout'");
        target.work_log_layout = view;
        view = finder.findRequiredView(source, R.id.select_start_work_layout, "field 'select_start_work_layout'");
        target.select_start_work_layout = view;
        view = finder.findRequiredView(source, R.id.work_routing_layout, "field 'work_routing_layout'");
        target.work_routing_layout = view;
        view = finder.findRequiredView(source, R.id.wish_start_work_layout, "field 'wish_start_work_layout'");
        target.wish_start_work_layout = view;
        view = finder.findRequiredView(source, R.id.work_plan_layout, "field 'work_plan_layout'");
        target.work_plan_layout = view;
        view = finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'order_bottom_action_text'");
        target.order_bottom_action_text = view;
        view = finder.findRequiredView(source, R.id.order_call_text, "field 'order_call_text'");
        // castView converts the found view to the field's declared TextView type. If a view with
        // this id has another type, the failure is reported against the named field.
        target.order_call_text = finder.castView(view, R.id.order_call_text, "field 'order_call_text'");
        view = finder.findRequiredView(source, R.id.regionName, "field 'regionName'");
        target.regionName = finder.castView(view, R.id.regionName, "field 'regionName'");
        view = finder.findRequiredView(source, R.id.linkMan, "field 'linkMan'");
        target.linkMan = finder.castView(view, R.id.linkMan, "field 'linkMan'");
        view = finder.findRequiredView(source, R.id.designerName, "field 'designerName'");
        target.designerName = finder.castView(view, R.id.designerName, "field 'designerName'");
        view = finder.findRequiredView(source, R.id.designerMobile, "field 'designerMobile'");
        target.designerMobile = finder.castView(view, R.id.designerMobile, "field 'designerMobile'");
        view = finder.findRequiredView(source, R.id.select_start_work_text, "field 'select_start_work_text'");
        target.select_start_work_text = finder.castView(view, R.id.select_start_work_text, "field 'select_start_work_text'");
        view = finder.findRequiredView(source, R.id.constructionLog, "field 'constructionLog'");
        target.constructionLog = finder.castView(view, R.id.constructionLog, "field 'constructionLog'");
        view = finder.findRequiredView(source, R.id.order_number_text, "field 'order_number_text'");
        target.order_number_text = finder.castView(view, R.id.order_number_text, "field 'order_number_text'");
    }

    @Override
    public void unbind(T target) {
        target.order_call_icon = null;
        target.order_call_icon2 = null;
        target.space_price_layout = null;
        target.work_log_layout = null;
        target.select_start_work_layout = null;
        target.work_routing_layout = null;
        target.wish_start_work_layout = null;
        target.work_plan_layout = null;
        target.order_bottom_action_text = null;
        target.order_call_text = null;
        target.regionName = null;
        target.linkMan = null;
        target.designerName = null;
        target.designerMobile = null;
        target.select_start_work_text = null;
        target.constructionLog = null;
        target.order_number_text = null;
    }
}
