/*
 * No custom binding: ArrayAdapter inflates work_time_list_item and writes each string into its
 * work_time_tv text view.
 */
package com.calravio.worker.surveyor.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.calravio.worker.R;

import java.util.List;

/**
 * One-line rows of the day dropdown of the work log ("第一天", "第二天", ...).
 */
public class WorkTimeAdapter extends ArrayAdapter<String> {

    public WorkTimeAdapter(Context context, List<String> lists) {
        super(context, R.layout.work_time_list_item, R.id.work_time_tv, lists);
    }
}
