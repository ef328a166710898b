/*
 * Feeds a ListView with one row per MyData record, each showing the month, the measured and signed
 * order counts for it, and a signing percentage. The list given to the constructor is held, not
 * copied, and both refresh methods change that same list in place before notifying the view.
 */
package com.calravio.worker.surveyor.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.common.model.MyData;
import com.calravio.worker.util.BaseViewHolder;

import java.util.List;

public class MyDatasAdapter extends BaseAdapter{
    private List<MyData> lists;
    private Context mContext;
    public MyDatasAdapter(Context mContext, List<MyData> lists) {
        this.lists = lists;
        this.mContext = mContext;

    }
    /**
     * Appends the given records after those already shown, so the held list grows with each call.
     */
    public void refreshList(List<MyData> lists){
        this.lists.addAll(lists);
        this.notifyDataSetChanged();
    }
    /**
     * Empties the held list and refills it with the given records, so the view shows only this
     * batch.
     */
    public void refreshOneList(List<MyData> lists){
        if (this.lists!=null){
            this.lists.clear();
        }
        this.lists.addAll(lists);
        this.notifyDataSetChanged();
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
        // A recycled row is reused as it is, and a new row is inflated only when none is offered;
        // the text set below then overwrites what the row showed before.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.surveyor_my_data_item,parent,false);
        }
        TextView descTv = BaseViewHolder.get(convertView,R.id.desc_tv);
        TextView percentTv = BaseViewHolder.get(convertView,R.id.percent_tv);
        MyData myDataBean = lists.get(position);
        if (myDataBean != null){
            // Builds the description from month, measured and signed counts; month 3, measured 4
            // and signed 3 give "3月份 测量4单 签约3单".
            descTv.setText(myDataBean.month + "月份 测量"+myDataBean.measuredOrder+"单 签约"+ myDataBean.signedOrder+"单");
            // Shows signed orders over measured orders as a percentage, multiplying by 100 before
            // dividing. For example, 3 signed of 4 measured gives 75.
            percentTv.setText(myDataBean.signedOrder * 100 / myDataBean.measuredOrder +"%");
        }
        return convertView;
    }
}
