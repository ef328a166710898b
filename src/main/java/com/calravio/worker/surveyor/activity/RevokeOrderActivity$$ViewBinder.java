/*
 * Connects RevokeOrderActivity's four annotated fields to views. bind finds each required id in
 * source, casts the list to MyListview and the edit box to EditText, and assigns the two buttons
 * as plain views. unbind sets all four fields back to null.
 */
package com.calravio.worker.surveyor.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calravio.worker.R;
import com.calravio.worker.widget.MyListview;

public class RevokeOrderActivity$$ViewBinder<T extends RevokeOrderActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The list field is looked up by R.id.refresh, the same id the activity's @Bind uses.
    view = finder.findRequiredView(source, R.id.refresh, "field 'listView'");
    target.listView = (MyListview) finder.castView(view, R.id.refresh, "field 'listView'");
    view = finder.findRequiredView(source, R.id.other_reason_edittext, "field 'other_reason_edittext'");
    target.other_reason_edittext = (EditText) finder.castView(view, R.id.other_reason_edittext, "field 'other_reason_edittext'");
    view = finder.findRequiredView(source, R.id.bottom_confirm_action, "field 'bottom_confirm_action'");
    target.bottom_confirm_action = view;
    view = finder.findRequiredView(source, R.id.bottom_cancel_action, "field 'bottom_cancel_action'");
    target.bottom_cancel_action = view;
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.other_reason_edittext = null;
    target.bottom_confirm_action = null;
    target.bottom_cancel_action = null;
  }
}
