/*
 * Connects thirteen view fields of UserCenterActivity to the views in its layout, and releases
 * them again. bind looks up each view by id in source through the ButterKnife finder and casts it
 * to the type of the field it is stored in. unbind sets those same fields back to null so the
 * target stops holding the views. Every lookup is required, so bind must run only after the layout
 * holding all thirteen ids is in place.
 */
package com.calravio.worker.surveyor.my;

import android.view.View;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls works the same way: findRequiredView fetches the view by id and fails,
   * naming the quoted field, if the id is absent. castView then converts it to the field's
   * declared type, which is inferred from the assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_center_roleTv, "field 'roleTv'");
    target.roleTv = finder.castView(view, R.id.user_center_roleTv, "field 'roleTv'");
    view = finder.findRequiredView(source, R.id.user_center_nameTv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.user_center_nameTv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.user_center_cardTv, "field 'idCardTv'");
    target.idCardTv = finder.castView(view, R.id.user_center_cardTv, "field 'idCardTv'");
    view = finder.findRequiredView(source, R.id.user_center_card_iv, "field 'cardIv'");
    target.cardIv = finder.castView(view, R.id.user_center_card_iv, "field 'cardIv'");
    view = finder.findRequiredView(source, R.id.user_center_bankcard_iv, "field 'bankCardIv'");
    target.bankCardIv = finder.castView(view, R.id.user_center_bankcard_iv, "field 'bankCardIv'");
    view = finder.findRequiredView(source, R.id.user_center_cityTv, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.user_center_cityTv, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.icon_arrow, "field 'iconArrow'");
    target.iconArrow = finder.castView(view, R.id.icon_arrow, "field 'iconArrow'");
    view = finder.findRequiredView(source, R.id.name_arrow, "field 'nameArrow'");
    target.nameArrow = finder.castView(view, R.id.name_arrow, "field 'nameArrow'");
    view = finder.findRequiredView(source, R.id.idcard_arrow, "field 'idcardArrow'");
    target.idcardArrow = finder.castView(view, R.id.idcard_arrow, "field 'idcardArrow'");
    view = finder.findRequiredView(source, R.id.idcardpic_arrow, "field 'idcardPicArrow'");
    target.idcardPicArrow = finder.castView(view, R.id.idcardpic_arrow, "field 'idcardPicArrow'");
    view = finder.findRequiredView(source, R.id.bankcard_arrow, "field 'bankArrow'");
    target.bankArrow = finder.castView(view, R.id.bankcard_arrow, "field 'bankArrow'");
    view = finder.findRequiredView(source, R.id.role_arrow, "field 'roleArrow'");
    target.roleArrow = finder.castView(view, R.id.role_arrow, "field 'roleArrow'");
    view = finder.findRequiredView(source, R.id.city_arrow, "field 'cityArrow'");
    target.cityArrow = finder.castView(view, R.id.city_arrow, "field 'cityArrow'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order. The layout rows that the activity
   * looks up itself are not touched here.
   */
  @Override public void unbind(T target) {
    target.roleTv = null;
    target.nameTv = null;
    target.idCardTv = null;
    target.cardIv = null;
    target.bankCardIv = null;
    target.cityTv = null;
    target.iconArrow = null;
    target.nameArrow = null;
    target.idcardArrow = null;
    target.idcardPicArrow = null;
    target.bankArrow = null;
    target.roleArrow = null;
    target.cityArrow = null;
  }
}
