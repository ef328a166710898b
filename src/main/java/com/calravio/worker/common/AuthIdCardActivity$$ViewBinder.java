/*
 * Binds AuthIdCardActivity.idCardEt to R.id.idcard through ButterKnife's Finder and fails if the
 * layout lacks that id. unbind clears the field again.
 */
package com.calravio.worker.common;

import android.view.View;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class AuthIdCardActivity$$ViewBinder<T extends com.calravio.worker.common.AuthIdCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.idcard, "field 'idCardEt'");
    target.idCardEt = finder.castView(view, R.id.idcard, "field 'idCardEt'");
  }

  @Override
  public void unbind(T target) {
    target.idCardEt = null;
  }
}
