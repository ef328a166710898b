/*
 * Binds the clock-in screen's views to fields on AddClockActivity and sends two debounced taps to
 * its methods. bind looks up each view by id through ButterKnife's Finder, whose required lookup
 * fails with the given description if the view is absent, then casts it into the target's field
 * and attaches click listeners to the photo picker and the clock-in button. unbind clears the same
 * six fields. bind must run before the activity reads any of these fields, and unbind after it is
 * done with them.
 */
package com.calravio.worker.surveyor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calravio.worker.R;
import com.calravio.worker.widget.SmallLoadingView;

/**
 * 添加打卡界面的黄油刀控制
 */
public class AddClockActivity$$ViewBinder<T extends AddClockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_clock_time, "field 'tvClockTime'");
        target.tvClockTime = finder.castView(view, R.id.tv_clock_time, "field 'tvClockTime'");
        view = finder.findRequiredView(source, R.id.tv_clock_address, "field 'tvClockAddress'");
        target.tvClockAddress = finder.castView(view, R.id.tv_clock_address, "field 'tvClockAddress'");
        view = finder.findRequiredView(source, R.id.et_clock_remark, "field 'etClockRemark'");
        target.etClockRemark = finder.castView(view, R.id.et_clock_remark, "field 'etClockRemark'");
        // One lookup serves two purposes: the view is stored as imgAddImage and also given the
        // getImage click handler.
        view = finder.findRequiredView(source, R.id.img_add_image, "field 'imgAddImage' and method 'getImage'");
        target.imgAddImage = finder.castView(view, R.id.img_add_image, "field 'imgAddImage'");
        // ButterKnife's debouncing listener drops repeat taps that arrive before the first one has
        // been handled, so a quick double tap opens only one photo menu.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getImage();
            }
        });
        view = finder.findRequiredView(source, R.id.loading, "field 'mProgressDialog'");
        target.mProgressDialog = finder.castView(view, R.id.loading, "field 'mProgressDialog'");
        view = finder.findRequiredView(source, R.id.clock_desc_info, "field 'll_clock_desc_info'");
        target.ll_clock_desc_info = finder.castView(view, R.id.clock_desc_info, "field 'll_clock_desc_info'");
        // tv_clock is looked up only to attach the addClock listener, and no field keeps it, which
        // is why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_clock, "method 'addClock'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addClock();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.tvClockTime = null;
        target.tvClockAddress = null;
        target.etClockRemark = null;
        target.imgAddImage = null;
        target.mProgressDialog = null;
        target.ll_clock_desc_info = null;
    }
}
