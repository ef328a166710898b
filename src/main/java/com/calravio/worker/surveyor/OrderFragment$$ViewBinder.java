/*
 * Connects an OrderFragment's two shadow ImageView fields to layout views found by resource id,
 * and clears both on unbind.
 */
package com.calravio.worker.surveyor;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups fail, naming the quoted field, when the layout lacks the id, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.tab_shadow_left, "field 'tabShadowLeft'");
    target.tabShadowLeft = finder.castView(view, R.id.tab_shadow_left, "field 'tabShadowLeft'");
    view = finder.findRequiredView(source, R.id.tab_shadow_right, "field 'tabShadowRight'");
    target.tabShadowRight = finder.castView(view, R.id.tab_shadow_right, "field 'tabShadowRight'");
  }

  @Override public void unbind(T target) {
    target.tabShadowLeft = null;
    target.tabShadowRight = null;
  }
}
