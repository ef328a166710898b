/*
 * Binds the activity's view fields for ButterKnife: bind looks up eight views by resource id in
 * source, casts each to the type of the matching field and stores it on the target, and unbind
 * clears those same eight fields to null.
 */
package com.calravio.worker.surveyor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;
import com.calravio.worker.widget.MyGridView;
import com.calravio.worker.widget.MyListview;

public class WorkLogAcitivty$$ViewBinder<T extends WorkLogAcitivty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a required view in source and casts it to the field's type. The quoted field
   * name appears only in the error raised when the id is missing or the cast fails, so an absent
   * view stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'goBtn'");
    target.goBtn = finder.castView(view, R.id.order_bottom_action_text, "field 'goBtn'");
    view = finder.findRequiredView(source, R.id.pubed_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.pubed_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.items_lv, "field 'itemsLv'");
    target.itemsLv = finder.castView(view, R.id.items_lv, "field 'itemsLv'");
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.work_log_time_layout, "field 'selectLayout'");
    target.selectLayout = finder.castView(view, R.id.work_log_time_layout, "field 'selectLayout'");
    view = finder.findRequiredView(source, R.id.no_log_layout, "field 'noLogLayout'");
    target.noLogLayout = finder.castView(view, R.id.no_log_layout, "field 'noLogLayout'");
    view = finder.findRequiredView(source, R.id.have_log_layout, "field 'haveLogLayout'");
    target.haveLogLayout = finder.castView(view, R.id.have_log_layout, "field 'haveLogLayout'");
    view = finder.findRequiredView(source, R.id.day_tv, "field 'dayTv'");
    target.dayTv = finder.castView(view, R.id.day_tv, "field 'dayTv'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.goBtn = null;
    target.timeTv = null;
    target.itemsLv = null;
    target.gv = null;
    target.selectLayout = null;
    target.noLogLayout = null;
    target.haveLogLayout = null;
    target.dayTv = null;
  }
}
