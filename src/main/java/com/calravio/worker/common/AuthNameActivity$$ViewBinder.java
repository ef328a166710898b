/*
 * Binds the R.id.name view of an AuthNameActivity to its nameEt field, failing if that view is
 * missing, and sets the field back to null on unbind.
 */
package com.calravio.worker.common;

import android.view.View;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class AuthNameActivity$$ViewBinder<T extends AuthNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name, "field 'nameEt'");
  }

  @Override public void unbind(T target) {
    target.nameEt = null;
  }
}
