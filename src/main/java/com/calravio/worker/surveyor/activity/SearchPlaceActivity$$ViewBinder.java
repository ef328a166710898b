/*
 * Wires SearchPlaceActivity's four view fields to its layout. bind looks up each id in source,
 * casts the view to the field's type and stores it on target. unbind sets the same four fields
 * back to null so the activity stops holding the views.
 */
package com.calravio.worker.surveyor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class SearchPlaceActivity$$ViewBinder<T extends SearchPlaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing, and the quoted
    // field name only labels that failure.
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = (View) finder.findRequiredView(source, R.id.lv_pio, "field 'lvPio'");
    target.lvPio = (ListView) finder.castView(view, R.id.lv_pio, "field 'lvPio'");
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mBack'");
    target.mBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mBack'");
    view = (View) finder.findRequiredView(source, R.id.search_sure, "field 'tv_search_sure'");
    target.tv_search_sure = (TextView) finder.castView(view, R.id.search_sure, "field 'tv_search_sure'");
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.lvPio = null;
    target.mBack = null;
    target.tv_search_sure = null;
  }
}
