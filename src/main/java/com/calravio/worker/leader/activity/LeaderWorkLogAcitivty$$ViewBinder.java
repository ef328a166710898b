/*
 * Connects each view field of the work-log screen to its view in the layout and later releases
 * them. bind looks up every id through the Finder in the source object and casts the found view to
 * the field's declared type. Each quoted field name goes into the Finder's error message, and
 * findRequiredView fails when an id is absent, so a field is never left null by a missing view.
 * unbind sets the same nineteen fields back to null, so the screen must not read them after that
 * call.
 */
package com.calravio.worker.leader.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calravio.worker.R;

/**
 * Generic over T so the binder serves the screen class or any subclass of it. It assigns the
 * fields directly, so they must stay at least package-visible.
 */
public class LeaderWorkLogAcitivty$$ViewBinder<T extends com.calravio.worker.leader.activity.LeaderWorkLogAcitivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is first found as a plain View and then cast
    // for its field.
    View view;
    view = finder.findRequiredView(source, R.id.work_log_time_layout, "field 'work_log_time_layout'");
    // work_log_time_layout is declared as a plain View, so it is assigned without castView, unlike
    // every other field here.
    target.work_log_time_layout = view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    // castView checks the found view against the field's type, here TVFlowLayout. A layout that
    // gives this id to another widget type fails at this point, and the message names the field.
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.arrow_layout, "field 'arrowLayout'");
    target.arrowLayout = finder.castView(view, R.id.arrow_layout, "field 'arrowLayout'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrowIv'");
    target.arrowIv = finder.castView(view, R.id.arrow, "field 'arrowIv'");
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.add_gv, "field 'addGv'");
    target.addGv = finder.castView(view, R.id.add_gv, "field 'addGv'");
    view = finder.findRequiredView(source, R.id.appoint_time, "field 'appointTimeTv'");
    target.appointTimeTv = finder.castView(view, R.id.appoint_time, "field 'appointTimeTv'");
    view = finder.findRequiredView(source, R.id.add, "field 'addIv'");
    target.addIv = finder.castView(view, R.id.add, "field 'addIv'");
    view = finder.findRequiredView(source, R.id.order_bottom_action_text, "field 'bottomActionBtn'");
    target.bottomActionBtn = finder.castView(view, R.id.order_bottom_action_text, "field 'bottomActionBtn'");
    view = finder.findRequiredView(source, R.id.work_items, "field 'workItems'");
    target.workItems = finder.castView(view, R.id.work_items, "field 'workItems'");
    view = finder.findRequiredView(source, R.id.select_timeTV, "field 'selectTv'");
    target.selectTv = finder.castView(view, R.id.select_timeTV, "field 'selectTv'");
    view = finder.findRequiredView(source, R.id.pubed_time, "field 'pubedTimeTv'");
    target.pubedTimeTv = finder.castView(view, R.id.pubed_time, "field 'pubedTimeTv'");
    view = finder.findRequiredView(source, R.id.surveyor_items_layout, "field 'work_add_layout'");
    target.work_add_layout = finder.castView(view, R.id.surveyor_items_layout, "field 'work_add_layout'");
    view = finder.findRequiredView(source, R.id.work_default_items_layout, "field 'work_default_layout'");
    target.work_default_layout = finder.castView(view, R.id.work_default_items_layout, "field 'work_default_layout'");
    view = finder.findRequiredView(source, R.id.work_default_items_tv, "field 'defautItemsTv'");
    target.defautItemsTv = finder.castView(view, R.id.work_default_items_tv, "field 'defautItemsTv'");
    view = finder.findRequiredView(source, R.id.day_tv, "field 'dayTv'");
    target.dayTv = finder.castView(view, R.id.day_tv, "field 'dayTv'");
    view = finder.findRequiredView(source, R.id.no_log_layout, "field 'noLogLayout'");
    target.noLogLayout = finder.castView(view, R.id.no_log_layout, "field 'noLogLayout'");
    view = finder.findRequiredView(source, R.id.have_log_layout, "field 'haveLogLayout'");
    target.haveLogLayout = finder.castView(view, R.id.have_log_layout, "field 'haveLogLayout'");
    view = finder.findRequiredView(source, R.id.stayCheck_tv, "field 'stayCheckTv'");
    target.stayCheckTv = finder.castView(view, R.id.stayCheck_tv, "field 'stayCheckTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing drops the screen's references to its view tree. Any callback that runs afterwards
    // and reads one of these fields sees null, which is why the screen's delayed task checks
    // isDestroyed first.
    target.work_log_time_layout = null;
    target.flowLayout = null;
    target.arrowLayout = null;
    target.arrowIv = null;
    target.gv = null;
    target.addGv = null;
    target.appointTimeTv = null;
    target.addIv = null;
    target.bottomActionBtn = null;
    target.workItems = null;
    target.selectTv = null;
    target.pubedTimeTv = null;
    target.work_add_layout = null;
    target.work_default_layout = null;
    target.defautItemsTv = null;
    target.dayTv = null;
    target.noLogLayout = null;
    target.haveLogLayout = null;
    target.stayCheckTv = null;
  }
}
