/*
 * Connects the activity's annotated view fields to the views in its layout: bind looks up each
 * view by resource id and casts it into the matching field, and unbind sets those same fields back
 * to null. The two methods must stay in step, so every field assigned in bind is released in
 * unbind and the target holds no view references after unbinding. Adding a bound field means
 * adding a lookup pair to bind and a matching null assignment to unbind.
 */
package com.calravio.worker.common;

import android.view.View;

import butterknife.ButterKnife;

import com.calravio.worker.R;

/**
 * The type bound lets this binder serve AuthSecondActivity or any subclass of it, because it
 * writes only the package-visible fields declared there.
 */
public class AuthSecondActivity$$ViewBinder<T extends com.calravio.worker.common.AuthSecondActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a required view in source and casts it to the declared field type. The quoted
   * field name only labels the error raised when an id is missing or the view has the wrong type,
   * so a layout lacking any one of these ids fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTV'");
    target.mNameTV = finder.castView(view, R.id.name, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.head, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.head, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.idcard, "field 'mIDCardTV'");
    target.mIDCardTV = finder.castView(view, R.id.idcard, "field 'mIDCardTV'");
    view = finder.findRequiredView(source, R.id.idcard_image, "field 'mIDCardImgIV'");
    target.mIDCardImgIV = finder.castView(view, R.id.idcard_image, "field 'mIDCardImgIV'");
    view = finder.findRequiredView(source, R.id.idcard_image_text, "field 'mIDCardImgTxtTV'");
    target.mIDCardImgTxtTV = finder.castView(view, R.id.idcard_image_text, "field 'mIDCardImgTxtTV'");
    view = finder.findRequiredView(source, R.id.bank_card, "field 'mBankImgIV'");
    target.mBankImgIV = finder.castView(view, R.id.bank_card, "field 'mBankImgIV'");
    view = finder.findRequiredView(source, R.id.bank_card_text, "field 'mBankImgTxtTV'");
    target.mBankImgTxtTV = finder.castView(view, R.id.bank_card_text, "field 'mBankImgTxtTV'");
    view = finder.findRequiredView(source, R.id.role, "field 'mRoleTV'");
    target.mRoleTV = finder.castView(view, R.id.role, "field 'mRoleTV'");
    view = finder.findRequiredView(source, R.id.city, "field 'mCityTV'");
    target.mCityTV = finder.castView(view, R.id.city, "field 'mCityTV'");
    view = finder.findRequiredView(source, R.id.exit_layout, "field 'exitLayout'");
    target.exitLayout = finder.castView(view, R.id.exit_layout, "field 'exitLayout'");
    view = finder.findRequiredView(source, R.id.openingBankTV, "field 'mOpeningBankTV'");
    target.mOpeningBankTV = finder.castView(view, R.id.openingBankTV, "field 'mOpeningBankTV'");
    view = finder.findRequiredView(source, R.id.head_arrow, "field 'headArrowIv'");
    target.headArrowIv = finder.castView(view, R.id.head_arrow, "field 'headArrowIv'");
    view = finder.findRequiredView(source, R.id.role_arrow, "field 'roleArrowIv'");
    target.roleArrowIv = finder.castView(view, R.id.role_arrow, "field 'roleArrowIv'");
    view = finder.findRequiredView(source, R.id.city_arrow, "field 'cityArrowIv'");
    target.cityArrowIv = finder.castView(view, R.id.city_arrow, "field 'cityArrowIv'");
  }

  /**
   * Clears all fourteen fields in the order they were bound and does not touch the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mNameTV = null;
    target.headImage = null;
    target.mIDCardTV = null;
    target.mIDCardImgIV = null;
    target.mIDCardImgTxtTV = null;
    target.mBankImgIV = null;
    target.mBankImgTxtTV = null;
    target.mRoleTV = null;
    target.mCityTV = null;
    target.exitLayout = null;
    target.mOpeningBankTV = null;
    target.headArrowIv = null;
    target.roleArrowIv = null;
    target.cityArrowIv = null;
  }
}
