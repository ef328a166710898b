/*
 * Binds the routing screen's list, price, description, bottom button and total-income views by
 * resource id, and unbind nulls the same five fields. Each lookup is required and is cast to the
 * field's declared type. bottomBtn is the TextView with id order_bottom_action_text.
 */
package com.calravio.worker.leader.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;
import com.calravio.worker.widget.MyListview;

public class LeaderRoutingActivity$$ViewBinder<T extends LeaderRoutingActivity> implements ButterKnife.ViewBinder<T>{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = finder.castView(view, R.id.listView, "field 'listView'");
		view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
		target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
		view = finder.findRequiredView(source, R.id.desc_tv, "field 'descTv'");
		target.descTv = finder.castView(view, R.id.desc_tv, "field 'descTv'");
		view = finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'bottomBtn'");
		target.bottomBtn = finder.castView(view, R.id.order_bottom_action_text, "field 'bottomBtn'");
		view = finder.findRequiredView(source, R.id.sumIncomeTv, "field 'sumIncomeTv'");
		target.sumIncomeTv = finder.castView(view, R.id.sumIncomeTv, "field 'sumIncomeTv'");
	}

	/**
	 * After this, the activity's sum handler finds listView null and does nothing if a message
	 * still arrives.
	 */
	@Override public void unbind(T target) {
		target.listView = null;
		target.priceTv = null;
		target.descTv = null;
		target.bottomBtn = null;
		target.sumIncomeTv = null;
	}
}
