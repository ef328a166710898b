/*
 * Binds each view field of the order-detail activity to its view in the layout and clears those
 * fields again. bind looks up sixteen ids through the Finder against the given source. The nine
 * plain View fields take the found view as is. The seven TextView fields first pass through
 * castView. unbind nulls the same sixteen fields, so the target no longer holds views once its
 * layout is gone.
 */
package com.calravio.worker.leader.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

/**
 * The type bound T is any LeaderStayOrderDetailAcitivty subtype, because bind writes straight into
 * its package-visible fields.
 */
public class LeaderStayOrderDetailAcitivty$$ViewBinder<T extends LeaderStayOrderDetailAcitivty>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Runs before the activity touches any bound field, since its setup code dereferences them
     * right away. ButterKnife's findRequiredView throws instead of returning null when an id is
     * absent, and the quoted text names the field in that error.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each assignment below reads it before
        // the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.order_call_icon, "field 'order_call_icon'");
        target.order_call_icon = view;
        view = finder.findRequiredView(source, R.id.order_call_hint, "field 'order_call_hint'");
        target.order_call_hint = view;
        view = finder.findRequiredView(source, R.id.order_call_icon2, "field 'order_call_icon2'");
        target.order_call_icon2 = view;
        view = finder.findRequiredView(source, R.id.order_call_hint2, "field 'order_call_hint2'");
        target.order_call_hint2 = view;
        view = finder.findRequiredView(source, R.id.space_price_layout, "field 'space_price_layout'");
        target.space_price_layout = view;
        view = finder.findRequiredView(source, R.id.start_work_layout, "field 'start_work_layout'");
        target.start_work_layout = view;
        view = finder.findRequiredView(source, R.id.wish_start_work_layout, "field 'wish_start_work_layout'");
        target.wish_start_work_layout = view;
        view = finder.findRequiredView(source, R.id.work_plan_layout, "field 'work_plan_layout'");
        target.work_plan_layout = view;
        view = finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'order_bottom_action_text'");
        target.order_bottom_action_text = view;
        // From here on the fields are TextViews, so castView turns the found View into the field's
        // type and reports the same field text if the cast fails.
        view = finder.findRequiredView(source, R.id.order_call_text, "field 'order_call_text'");
        target.order_call_text = finder.castView(view, R.id.order_call_text, "field 'order_call_text'");
        view = finder.findRequiredView(source, R.id.regionName, "field 'regionName'");
        target.regionName = finder.castView(view, R.id.regionName, "field 'regionName'");
        view = finder.findRequiredView(source, R.id.linkMan, "field 'linkMan'");
        target.linkMan = finder.castView(view, R.id.linkMan, "field 'linkMan'");
        view = finder.findRequiredView(source, R.id.designerName, "field 'designerName'");
        target.designerName = finder.castView(view, R.id.designerName, "field 'designerName'");
        view = finder.findRequiredView(source, R.id.designerMobile, "field 'designerMobile'");
        target.designerMobile = finder.castView(view, R.id.designerMobile, "field 'designerMobile'");
        view = finder.findRequiredView(source, R.id.start_work_time, "field 'start_work_time'");
        target.start_work_time = finder.castView(view, R.id.start_work_time, "field 'start_work_time'");
        // The layout id desc_time feeds a field with a different name, descTimeTv, and the error
        // text uses the field name.
        view = finder.findRequiredView(source, R.id.desc_time, "field 'descTimeTv'");
        target.descTimeTv = finder.castView(view, R.id.desc_time, "field 'descTimeTv'");
    }

    /**
     * Clears exactly the fields bind set, in the same order; leaving one out would keep that view
     * reachable from the activity.
     */
    @Override
    public void unbind(T target) {
        target.order_call_icon = null;
        target.order_call_hint = null;
        target.order_call_icon2 = null;
        target.order_call_hint2 = null;
        target.space_price_layout = null;
        target.start_work_layout = null;
        target.wish_start_work_layout = null;
        target.work_plan_layout = null;
        target.order_bottom_action_text = null;
        target.order_call_text = null;
        target.regionName = null;
        target.linkMan = null;
        target.designerName = null;
        target.designerMobile = null;
        target.start_work_time = null;
        target.descTimeTv = null;
    }
}
