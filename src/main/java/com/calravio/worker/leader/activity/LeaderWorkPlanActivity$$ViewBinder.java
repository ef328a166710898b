/*
 * Connects LeaderWorkPlanActivity's add-day label and plan container to the views with the
 * matching ids in its layout, and sets both fields back to null on unbind. findRequiredView throws
 * when an id is missing from the inflated layout, so both views must exist in it.
 */
package com.calravio.worker.leader.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

// Generated code from Butter Knife. Do not modify!
public class LeaderWorkPlanActivity$$ViewBinder<T extends LeaderWorkPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_work_plan_action, "field 'add_work_plan_action'");
    target.add_work_plan_action = finder.castView(view, R.id.add_work_plan_action, "field 'add_work_plan_action'");
    view = finder.findRequiredView(source, R.id.work_plan_container, "field 'work_plan_container'");
    target.work_plan_container = finder.castView(view, R.id.work_plan_container, "field 'work_plan_container'");
  }

  @Override public void unbind(T target) {
    target.add_work_plan_action = null;
    target.work_plan_container = null;
  }
}
