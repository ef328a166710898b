/*
 * Binds the two tab-edge shadow image views of an OrderFragment to its annotated fields through
 * ButterKnife's finder, which requires both views to exist in the layout.
 */
package com.calravio.worker.leader;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_shadow_left, "field 'tabShadowLeft'");
    target.tabShadowLeft = finder.castView(view, R.id.tab_shadow_left, "field 'tabShadowLeft'");
    view = finder.findRequiredView(source, R.id.tab_shadow_right, "field 'tabShadowRight'");
    target.tabShadowRight = finder.castView(view, R.id.tab_shadow_right, "field 'tabShadowRight'");
  }

  /**
   * Clears both fields so the target holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tabShadowLeft = null;
    target.tabShadowRight = null;
  }
}
