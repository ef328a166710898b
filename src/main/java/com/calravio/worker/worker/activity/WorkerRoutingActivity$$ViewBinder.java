/*
 * Binds the four views of the cost-split screen into the activity's fields by resource id, and
 * clears them again. bind looks up each required view in the source and casts it to its field's
 * type. unbind sets the same four fields back to null so the activity stops holding those views.
 */
package com.calravio.worker.worker.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;
import com.calravio.worker.widget.MyListview;

public class WorkerRoutingActivity$$ViewBinder<T extends WorkerRoutingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view; the quoted field name is the label used when a lookup
   * or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.desc_tv, "field 'descTv'");
    target.descTv = finder.castView(view, R.id.desc_tv, "field 'descTv'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'goBtn'");
    target.goBtn = finder.castView(view, R.id.order_bottom_action_text, "field 'goBtn'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.priceTv = null;
    target.descTv = null;
    target.lv = null;
    target.goBtn = null;
  }
}
