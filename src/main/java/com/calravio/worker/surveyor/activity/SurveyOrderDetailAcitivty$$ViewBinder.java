/*
 * Looks up each view that SurveyOrderDetailAcitivty declares, by resource id in the given source,
 * and stores it in the activity's matching field; unbind later clears those same fields. Plain
 * View fields take the found view as it is. Typed fields go through castView, so a view of the
 * wrong class fails at bind time rather than later. The quoted field names are only labels, used
 * in the error message when a required view cannot be found or cast.
 */
package com.calravio.worker.surveyor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class SurveyOrderDetailAcitivty$$ViewBinder<T extends com.calravio.worker.surveyor.activity.SurveyOrderDetailAcitivty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the id is absent from whatever
   * layout the source holds, so every id listed here must exist there before bind is called.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one variable is reused for every lookup, and each found view is stored in its field
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.order_call_icon, "field 'order_call_icon'");
    target.order_call_icon = view;
    view = finder.findRequiredView(source, R.id.select_survey_time, "field 'select_survey_time'");
    target.select_survey_time = view;
    view = finder.findRequiredView(source, R.id.order_info_layout, "field 'order_info_layout'");
    target.order_info_layout = view;
    view = finder.findRequiredView(source, R.id.survey_time_layout, "field 'survey_time_layout'");
    target.survey_time_layout = view;
    view = finder.findRequiredView(source, R.id.space_price_layout, "field 'space_price_layout'");
    target.space_price_layout = view;
    view = finder.findRequiredView(source, R.id.start_work_layout, "field 'start_work_layout'");
    target.start_work_layout = view;
    // From here on the fields are typed, so castView converts the found view to the field's
    // declared type, for example TextView for region_name.
    view = finder.findRequiredView(source, R.id.region_name, "field 'region_name'");
    target.region_name = finder.castView(view, R.id.region_name, "field 'region_name'");
    view = finder.findRequiredView(source, R.id.link_man, "field 'link_man'");
    target.link_man = finder.castView(view, R.id.link_man, "field 'link_man'");
    view = finder.findRequiredView(source, R.id.project_name, "field 'project_name'");
    target.project_name = finder.castView(view, R.id.project_name, "field 'project_name'");
    view = finder.findRequiredView(source, R.id.order_call_text, "field 'order_call_text'");
    target.order_call_text = finder.castView(view, R.id.order_call_text, "field 'order_call_text'");
    view = finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'order_bottom_action_text'");
    target.order_bottom_action_text = finder.castView(view, R.id.order_bottom_action_text, "field 'order_bottom_action_text'");
    view = finder.findRequiredView(source, R.id.select_survey_text, "field 'select_survey_text'");
    target.select_survey_text = finder.castView(view, R.id.select_survey_text, "field 'select_survey_text'");
    view = finder.findRequiredView(source, R.id.survey_time_text, "field 'survey_time_text'");
    target.survey_time_text = finder.castView(view, R.id.survey_time_text, "field 'survey_time_text'");
    view = finder.findRequiredView(source, R.id.start_work_text, "field 'start_work_text'");
    target.start_work_text = finder.castView(view, R.id.start_work_text, "field 'start_work_text'");
    // Here the field name differs from the id, and the label quotes the field, so an error message
    // points at startWorkArrowIv.
    view = finder.findRequiredView(source, R.id.start_work_arrow, "field 'startWorkArrowIv'");
    target.startWorkArrowIv = finder.castView(view, R.id.start_work_arrow, "field 'startWorkArrowIv'");
    view = finder.findRequiredView(source, R.id.ll_descInfo, "field 'll_descInfo'");
    target.ll_descInfo = finder.castView(view, R.id.ll_descInfo, "field 'll_descInfo'");
    view = finder.findRequiredView(source, R.id.orderNumber, "field 'tv_orderNumber'");
    target.tv_orderNumber = finder.castView(view, R.id.orderNumber, "field 'tv_orderNumber'");
  }

  /**
   * Nulls every field that bind set, so the target stops holding references to its views; this
   * list must stay in step with bind.
   */
  @Override
  public void unbind(T target) {
    target.order_call_icon = null;
    target.select_survey_time = null;
    target.order_info_layout = null;
    target.survey_time_layout = null;
    target.space_price_layout = null;
    target.start_work_layout = null;
    target.region_name = null;
    target.link_man = null;
    target.project_name = null;
    target.order_call_text = null;
    target.order_bottom_action_text = null;
    target.select_survey_text = null;
    target.survey_time_text = null;
    target.start_work_text = null;
    target.startWorkArrowIv = null;
    target.ll_descInfo = null;
    target.tv_orderNumber = null;
  }
}
