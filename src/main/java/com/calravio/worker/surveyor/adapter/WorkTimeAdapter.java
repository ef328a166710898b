package com.calravio.worker.surveyor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.util.BaseViewHolder;

import java.util.List;

/**
 * One-line rows of the day dropdown of the work log ("第一天", "第二天", ...).
 */
public class WorkTimeAdapter extends BaseAdapter {

    private List<String> lists;
    private Context mContext;

    public WorkTimeAdapter(Context context, List<String> lists) {
        this.lists = lists;
        mContext = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.work_time_list_item, parent, false);
        }

        TextView work_time_tv = BaseViewHolder.get(convertView, R.id.work_time_tv);
        work_time_tv.setText(lists.get(position));
        return convertView;
    }
}
