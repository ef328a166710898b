/*
 * Binds the three @Bind fields of AuthBankInfoActivity to their views by id through ButterKnife's
 * Finder, and clears them again in unbind. findRequiredView fails when an id is missing from the
 * layout, and the quoted field description names the field in that error. castView casts each view
 * to its field's declared type.
 */
package com.calravio.worker.common;

import android.view.View;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class AuthBankInfoActivity$$ViewBinder<T extends com.calravio.worker.common.AuthBankInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_image, "field 'bankImage'");
    target.bankImage = finder.castView(view, R.id.add_image, "field 'bankImage'");
    view = finder.findRequiredView(source, R.id.bank_number, "field 'mBankNumberET'");
    target.mBankNumberET = finder.castView(view, R.id.bank_number, "field 'mBankNumberET'");
    view = finder.findRequiredView(source, R.id.bank_tips, "field 'bankTipsTv'");
    target.bankTipsTv = finder.castView(view, R.id.bank_tips, "field 'bankTipsTv'");
  }

  @Override
  public void unbind(T target) {
    target.bankImage = null;
    target.mBankNumberET = null;
    target.bankTipsTv = null;
  }
}
