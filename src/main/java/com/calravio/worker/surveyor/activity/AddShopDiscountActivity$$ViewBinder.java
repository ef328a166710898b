/*
 * Finds the four views of the discount screen by resource id and stores them in
 * AddShopDiscountActivity's fields, casting the prices and discount to TextView and the editable
 * result price to EditText; unbind sets all four back to null. Each lookup uses findRequiredView,
 * so a layout missing any of these ids fails at bind time.
 */
package com.calravio.worker.surveyor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class AddShopDiscountActivity$$ViewBinder<T extends AddShopDiscountActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'order_bottom_action_text'");
    target.order_bottom_action_text = view;
    view = finder.findRequiredView(source, R.id.order_price, "field 'order_price'");
    target.order_price = finder.castView(view, R.id.order_price, "field 'order_price'");
    view = finder.findRequiredView(source, R.id.discount_text, "field 'discount_text'");
    target.discount_text = finder.castView(view, R.id.discount_text, "field 'discount_text'");
    view = finder.findRequiredView(source, R.id.result_order_price, "field 'result_order_price'");
    target.result_order_price = finder.castView(view, R.id.result_order_price, "field 'result_order_price'");
  }

  @Override
  public void unbind(T target) {
    target.order_bottom_action_text = null;
    target.order_price = null;
    target.discount_text = null;
    target.result_order_price = null;
  }
}
