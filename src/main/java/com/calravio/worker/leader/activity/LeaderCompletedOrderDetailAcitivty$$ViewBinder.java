/*
 * Connects the completed-order detail screen's fields to the views of its inflated layout, and
 * clears them again. bind looks each view up by resource id through the finder and passes the
 * field name, so a missing view can be reported by that name. TextView fields go through castView,
 * while fields declared as plain View take the found view unchanged. unbind nulls the same sixteen
 * fields, so a field added to one method needs a matching line in the other.
 */
package com.calravio.worker.leader.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class LeaderCompletedOrderDetailAcitivty$$ViewBinder<T extends LeaderCompletedOrderDetailAcitivty> implements ButterKnife.ViewBinder<T>{
	/**
	 * source is the object the finder searches. Every lookup is required, so the layout must
	 * contain all sixteen ids or binding stops at the first missing one.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.addr, "field 'addrTv'");
		target.addrTv = finder.castView(view, R.id.addr, "field 'addrTv'");
		view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
		target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
		view = finder.findRequiredView(source, R.id.surveyor_name, "field 'surveyorNameTv'");
		target.surveyorNameTv = finder.castView(view, R.id.surveyor_name, "field 'surveyorNameTv'");
		view = finder.findRequiredView(source, R.id.surveyor_tel, "field 'surveyorTelTv'");
		target.surveyorTelTv = finder.castView(view, R.id.surveyor_tel, "field 'surveyorTelTv'");
		view = finder.findRequiredView(source, R.id.work_date_tv, "field 'workDateTv'");
		target.workDateTv = finder.castView(view, R.id.work_date_tv, "field 'workDateTv'");
		view = finder.findRequiredView(source, R.id.dayCountTv, "field 'dayCountTv'");
		target.dayCountTv = finder.castView(view, R.id.dayCountTv, "field 'dayCountTv'");
		// order_call_icon and the fields after it, up to order_bottom_action_text, are typed View
		// on the target, so they are assigned directly without a cast.
		view = finder.findRequiredView(source, R.id.order_call_icon, "field 'order_call_icon'");
		target.order_call_icon = view;
		view = finder.findRequiredView(source, R.id.order_call_icon2, "field 'order_call_icon2'");
		target.order_call_icon2 = view;
		view = finder.findRequiredView(source, R.id.space_price_layout, "field 'space_price_layout'");
		target.space_price_layout = view;
		view = finder.findRequiredView(source, R.id.start_work_layout, "field 'start_work_layout'");
		target.start_work_layout = view;
		view = finder.findRequiredView(source, R.id.select_start_work_layout, "field 'select_start_work_layout'");
		target.select_start_work_layout = view;
		view = finder.findRequiredView(source, R.id.wish_start_work_layout, "field 'wish_start_work_layout'");
		target.wish_start_work_layout = view;
		view = finder.findRequiredView(source, R.id.work_plan_layout, "field 'work_plan_layout'");
		target.work_plan_layout = view;
		view = finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'order_bottom_action_text'");
		target.order_bottom_action_text = view;
		view = finder.findRequiredView(source, R.id.order_call_text, "field 'order_call_text'");
		target.order_call_text = finder.castView(view, R.id.order_call_text, "field 'order_call_text'");
		view = finder.findRequiredView(source, R.id.order_number_text, "field 'order_number_text'");
		target.order_number_text = finder.castView(view, R.id.order_number_text, "field 'order_number_text'");
	}

	/**
	 * Nulls every field that bind set, so the views can be released while the activity object
	 * still exists. After this, the target's fill and click code must not run.
	 */
	@Override public void unbind(T target) {
		target.addrTv = null;
		target.nameTv = null;
		target.surveyorNameTv = null;
		target.surveyorTelTv = null;
		target.workDateTv = null;
		target.dayCountTv = null;
		target.order_call_icon = null;
		target.order_call_icon2 = null;
		target.space_price_layout = null;
		target.start_work_layout = null;
		target.select_start_work_layout = null;
		target.wish_start_work_layout = null;
		target.work_plan_layout = null;
		target.order_bottom_action_text = null;
		target.order_call_text = null;
		target.order_number_text = null;
	}
}
