/*
 * Generated Butter Knife binder that finds the two views MyEarningsActivity marks with @Bind and
 * assigns them straight to its fields.
 */
package com.calravio.worker.surveyor.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;
import com.calravio.worker.widget.MyListview;

// Generated code from Butter Knife. Do not modify!
public class MyEarningsActivity$$ViewBinder<T extends MyEarningsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is not found in the view tree.
    view = finder.findRequiredView(source, R.id.my_earnings_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.my_earnings_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
  }

  @Override public void unbind(T target) {
    // Unbinding drops both view references held by the activity.
    target.lv = null;
    target.priceTv = null;
  }
}
