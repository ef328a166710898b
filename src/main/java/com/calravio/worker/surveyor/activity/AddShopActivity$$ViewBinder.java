/*
 * Looks up each view the add-goods screen uses by its resource id and stores it in the matching
 * field of the given AddShopActivity, then clears those fields again on unbind. bind must run
 * after the activity's layout is set, because every lookup goes through findRequiredView, which
 * fails instead of returning null when an id is missing. Fields declared as TextView, ListView,
 * PagerSlidingTabStrip or ViewPager go through castView, while plain View fields take the found
 * view directly.
 */
package com.calravio.worker.surveyor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.calravio.worker.R;

public class AddShopActivity$$ViewBinder<T extends AddShopActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; the description passed with each id is the
    // text ButterKnife uses to name the field when that lookup or cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shopping_cart_num'");
    target.shopping_cart_num = finder.castView(view, R.id.shopping_cart_num, "field 'shopping_cart_num'");
    view = finder.findRequiredView(source, R.id.shopping_cart_btn_bg, "field 'shopping_cart_btn_bg'");
    target.shopping_cart_btn_bg = view;
    view = finder.findRequiredView(source, R.id.shopping_cart_btn, "field 'shopping_cart_btn'");
    target.shopping_cart_btn = view;
    view = finder.findRequiredView(source, R.id.screen_layout, "field 'screen_layout'");
    target.screen_layout = view;
    view = finder.findRequiredView(source, R.id.add_shopping_bottom_order, "field 'add_shopping_bottom_order'");
    target.add_shopping_bottom_order = view;
    view = finder.findRequiredView(source, R.id.add_shopping_bottom_order_layout, "field 'add_shopping_bottom_order_layout'");
    target.add_shopping_bottom_order_layout = finder.castView(view, R.id.add_shopping_bottom_order_layout, "field 'add_shopping_bottom_order_layout'");
    view = finder.findRequiredView(source, R.id.add_shop_bottom_confirm, "field 'add_shop_bottom_confirm'");
    target.add_shop_bottom_confirm = view;
    view = finder.findRequiredView(source, R.id.orderPrice, "field 'orderPrice'");
    target.orderPrice = finder.castView(view, R.id.orderPrice, "field 'orderPrice'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.edit_shopping_btn, "field 'edit_shopping_btn'");
    target.edit_shopping_btn = finder.castView(view, R.id.edit_shopping_btn, "field 'edit_shopping_btn'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind filled, so the activity keeps no view references after
    // unbinding; a field added to bind needs a matching line here.
    target.shopping_cart_num = null;
    target.shopping_cart_btn_bg = null;
    target.shopping_cart_btn = null;
    target.screen_layout = null;
    target.add_shopping_bottom_order = null;
    target.add_shopping_bottom_order_layout = null;
    target.add_shop_bottom_confirm = null;
    target.orderPrice = null;
    target.tabs = null;
    target.viewpager = null;
    target.edit_shopping_btn = null;
  }
}
