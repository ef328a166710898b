/*
 * Connects the select-worker screen's views to the activity's fields through ButterKnife: bind
 * looks up each view by id in the source and stores it on the target, and unbind clears the same
 * five fields.
 */
package com.calravio.worker.leader.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class LeaderSelectWorkerActivity$$ViewBinder<T extends LeaderSelectWorkerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // source, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.favourite_gridview, "field 'favourite_gridview'");
    // castView converts to the field's GridView type; the three layout fields are plain Views and
    // are assigned without a cast.
    target.favourite_gridview = finder.castView(view, R.id.favourite_gridview, "field 'favourite_gridview'");
    view = finder.findRequiredView(source, R.id.all_gridview, "field 'all_gridview'");
    target.all_gridview = finder.castView(view, R.id.all_gridview, "field 'all_gridview'");
    view = finder.findRequiredView(source, R.id.favourite_worker_layout, "field 'favourite_worker_layout'");
    target.favourite_worker_layout = view;
    view = finder.findRequiredView(source, R.id.all_worker_layout, "field 'all_worker_layout'");
    target.all_worker_layout = view;
    view = finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'order_bottom_action_text'");
    target.order_bottom_action_text = view;
  }

  @Override
  public void unbind(T target) {
    target.favourite_gridview = null;
    target.all_gridview = null;
    target.favourite_worker_layout = null;
    target.all_worker_layout = null;
    target.order_bottom_action_text = null;
  }
}
