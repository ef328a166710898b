/*
 * Finds the countdown label, mobile, password and verification-code views in a source by id and
 * assigns them to a RegisterActivity's four fields. unbind sets the same four fields back to null,
 * so the views must be bound again before RegisterActivity's click handlers or its timer touch
 * them.
 */
package com.calravio.worker.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The get-code button also serves as the countdown label, so a single id gives both the click
    // target and the text the timer rewrites.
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
