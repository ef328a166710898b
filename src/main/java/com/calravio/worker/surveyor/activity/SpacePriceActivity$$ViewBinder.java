/*
 * Wires SpacePriceActivity's list view and its three TextViews to layout ids. bind finds each
 * required view in source, casts it to the field's type and assigns it on target, while unbind
 * clears the same four fields to null.
 */
package com.calravio.worker.surveyor.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class SpacePriceActivity$$ViewBinder<T extends SpacePriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail instead of leaving the field null, and the quoted
    // name is used only in that failure's message.
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.order_price, "field 'order_price'");
    target.order_price = (TextView) finder.castView(view, R.id.order_price, "field 'order_price'");
    view = (View) finder.findRequiredView(source, R.id.order_price_label, "field 'order_price_label'");
    target.order_price_label = (TextView) finder.castView(view, R.id.order_price_label, "field 'order_price_label'");
    view = (View) finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'order_bottom_action_text'");
    target.order_bottom_action_text = (TextView) finder.castView(view, R.id.order_bottom_action_text, "field 'order_bottom_action_text'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.order_price = null;
    target.order_price_label = null;
    target.order_bottom_action_text = null;
  }
}
