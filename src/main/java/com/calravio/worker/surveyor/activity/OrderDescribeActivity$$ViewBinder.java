/*
 * Binds OrderDescribeActivity's orderDescEt field to the R.id.order_desc_et view through the
 * finder, casting it to the field's type; unbind sets the field back to null.
 */
package com.calravio.worker.surveyor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class OrderDescribeActivity$$ViewBinder<T extends OrderDescribeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.order_desc_et, "field 'orderDescEt'");
    target.orderDescEt = finder.castView(view, R.id.order_desc_et, "field 'orderDescEt'");
  }

  @Override public void unbind(T target) {
    target.orderDescEt = null;
  }
}
