/*
 * Finds the mobile and password input views in a source by id and assigns them to a
 * LoginActivity's mMobileET and mPasswordET fields. bind must run before those fields are read,
 * and unbind sets both references back to null.
 */
package com.calravio.worker.common;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobileET'");
    target.mMobileET = finder.castView(view, R.id.mobile, "field 'mMobileET'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordET'");
    target.mPasswordET = finder.castView(view, R.id.password, "field 'mPasswordET'");
  }

  @Override public void unbind(T target) {
    target.mMobileET = null;
    target.mPasswordET = null;
  }
}
