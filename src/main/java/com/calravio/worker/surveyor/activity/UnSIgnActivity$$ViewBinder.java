/*
 * Finds the unsign_tv view in the source, casts it to TextView and stores it in UnSIgnActivity's
 * unsignTv field, and unbind sets that field back to null. A missing or wrongly typed view fails
 * at bind time.
 */
package com.calravio.worker.surveyor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class UnSIgnActivity$$ViewBinder<T extends com.calravio.worker.surveyor.activity.UnSIgnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unsign_tv, "field 'unsignTv'");
    target.unsignTv = finder.castView(view, R.id.unsign_tv, "field 'unsignTv'");
  }

  @Override
  public void unbind(T target) {
    target.unsignTv = null;
  }
}
