/*
 * Connects the two tab shadow images of OrderFragment to its fields: bind looks each one up by id
 * in the source as a required view and casts it to ImageView, and unbind sets both fields back to
 * null so the fragment stops holding the views.
 */
package com.calravio.worker.worker;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_shadow_left, "field 'tabShadowLeft'");
        target.tabShadowLeft = finder.castView(view, R.id.tab_shadow_left, "field 'tabShadowLeft'");
        view = finder.findRequiredView(source, R.id.tab_shadow_right, "field 'tabShadowRight'");
        target.tabShadowRight = finder.castView(view, R.id.tab_shadow_right, "field 'tabShadowRight'");
    }

    @Override
    public void unbind(T target) {
        target.tabShadowLeft = null;
        target.tabShadowRight = null;
    }
}
