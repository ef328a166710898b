/*
 * Binds four views of a FindPasswordActivity by id: the code button to mCountDownTV, and the
 * mobile, password and code inputs to their EditText fields. Each lookup requires the view to
 * exist and casts it to the field's type, and unbind sets all four fields back to null.
 */
package com.calravio.worker.common;

import android.view.View;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.get_verif_code, "field 'mCountDownTV'");
    target.mCountDownTV = finder.castView(view, R.id.get_verif_code, "field 'mCountDownTV'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobileET'");
    target.mMobileET = finder.castView(view, R.id.mobile, "field 'mMobileET'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordET'");
    target.mPasswordET = finder.castView(view, R.id.password, "field 'mPasswordET'");
    view = finder.findRequiredView(source, R.id.verif_code, "field 'mVerifCodeET'");
    target.mVerifCodeET = finder.castView(view, R.id.verif_code, "field 'mVerifCodeET'");
  }

  @Override public void unbind(T target) {
    target.mCountDownTV = null;
    target.mMobileET = null;
    target.mPasswordET = null;
    target.mVerifCodeET = null;
  }
}
