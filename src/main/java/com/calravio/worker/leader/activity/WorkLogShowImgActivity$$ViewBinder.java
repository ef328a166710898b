/*
 * Binds WorkLogShowImgActivity's iv field to the view with id img, which findRequiredView requires
 * to exist in the layout, and sets the field back to null on unbind.
 */
package com.calravio.worker.leader.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

// Generated code from Butter Knife. Do not modify!
public class WorkLogShowImgActivity$$ViewBinder<T extends WorkLogShowImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'iv'");
    target.iv = finder.castView(view, R.id.img, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
  }
}
