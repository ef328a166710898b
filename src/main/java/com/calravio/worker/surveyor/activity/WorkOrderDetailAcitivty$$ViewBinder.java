/*
 * Connects the detail activity's thirteen view fields to views found in a layout, and later clears
 * them. bind walks the fields in a fixed sequence: for each one it asks the Finder for the view
 * with a given id inside source, casts it to the field's declared type and stores it on target.
 * unbind sets the same thirteen fields back to null, so both methods must list the same fields.
 */
package com.calravio.worker.surveyor.activity;

import android.view.View;

/**
 * T is bounded to the activity so the binder can write its package-private fields directly, which
 * requires this class to sit in the same package.
 */
public class WorkOrderDetailAcitivty$$ViewBinder<T extends com.calravio.worker.surveyor.activity.WorkOrderDetailAcitivty> implements butterknife.ButterKnife.ViewBinder<T> {

    public WorkOrderDetailAcitivty$$ViewBinder() {
        super();
    }

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused as scratch for every lookup; each value is consumed by the cast on
        // the following line before it is overwritten.
        View view;
        // The quoted text names the target field for the library's error message if a required
        // view with this id is absent from source.
        view = finder.findRequiredView(source, com.calravio.worker.R.id.addr_tv, "field 'addrTv'");
        target.addrTv = finder.castView(view, com.calravio.worker.R.id.addr_tv, "field 'addrTv'");
        view = finder.findRequiredView(source, com.calravio.worker.R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, com.calravio.worker.R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, com.calravio.worker.R.id.tel_tv, "field 'telTv'");
        target.telTv = finder.castView(view, com.calravio.worker.R.id.tel_tv, "field 'telTv'");
        view = finder.findRequiredView(source, com.calravio.worker.R.id.surveyor_name_tv, "field 'surveyorNameTv'");
        target.surveyorNameTv = finder.castView(view, com.calravio.worker.R.id.surveyor_name_tv, "field 'surveyorNameTv'");
        view = finder.findRequiredView(source, com.calravio.worker.R.id.surveyor_tel_tv, "field 'surveyorTelTv'");
        target.surveyorTelTv = finder.castView(view, com.calravio.worker.R.id.surveyor_tel_tv, "field 'surveyorTelTv'");
        // Here the id and the field name differ: tel_icon fills telIv, and surveyor_tel_icon below
        // fills surveyorTelIv.
        view = finder.findRequiredView(source, com.calravio.worker.R.id.tel_icon, "field 'telIv'");
        target.telIv = finder.castView(view, com.calravio.worker.R.id.tel_icon, "field 'telIv'");
        view = finder.findRequiredView(source, com.calravio.worker.R.id.surveyor_tel_icon, "field 'surveyorTelIv'");
        target.surveyorTelIv = finder.castView(view, com.calravio.worker.R.id.surveyor_tel_icon, "field 'surveyorTelIv'");
        // Both space_ layout ids map to shorter field names, workLayout and noappointLayout.
        view = finder.findRequiredView(source, com.calravio.worker.R.id.space_work_layout, "field 'workLayout'");
        target.workLayout = finder.castView(view, com.calravio.worker.R.id.space_work_layout, "field 'workLayout'");
        view = finder.findRequiredView(source, com.calravio.worker.R.id.space_noappoint_layout, "field 'noappointLayout'");
        target.noappointLayout = finder.castView(view, com.calravio.worker.R.id.space_noappoint_layout, "field 'noappointLayout'");
        view = finder.findRequiredView(source, com.calravio.worker.R.id.work_time_tv, "field 'workTimeTv'");
        target.workTimeTv = finder.castView(view, com.calravio.worker.R.id.work_time_tv, "field 'workTimeTv'");
        view = finder.findRequiredView(source, com.calravio.worker.R.id.work_note_tv, "field 'workNoteTv'");
        target.workNoteTv = finder.castView(view, com.calravio.worker.R.id.work_note_tv, "field 'workNoteTv'");
        view = finder.findRequiredView(source, com.calravio.worker.R.id.surveyor_link_layout, "field 'linkLayout'");
        target.linkLayout = finder.castView(view, com.calravio.worker.R.id.surveyor_link_layout, "field 'linkLayout'");
        view = finder.findRequiredView(source, com.calravio.worker.R.id.orderNumber_tv, "field 'orderNumber_tv'");
        target.orderNumber_tv = finder.castView(view, com.calravio.worker.R.id.orderNumber_tv, "field 'orderNumber_tv'");
    }

    @Override
    public void unbind(T target) {
        // Dropping each reference lets the activity release its views; any code touching these
        // fields afterwards gets null.
        target.addrTv = null;
        target.nameTv = null;
        target.telTv = null;
        target.surveyorNameTv = null;
        target.surveyorTelTv = null;
        target.telIv = null;
        target.surveyorTelIv = null;
        target.workLayout = null;
        target.noappointLayout = null;
        target.workTimeTv = null;
        target.workNoteTv = null;
        target.linkLayout = null;
        target.orderNumber_tv = null;

    }
}
