/*
 * Links DemoActivity's two @Bind ImageView fields to the left and right shadow views when
 * ButterKnife binds, and nulls them on unbind.
 */
package com.calravio.worker;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class DemoActivity$$ViewBinder<T extends DemoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name if the layout has no view with this
        // id.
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
