/*
 * Shows earnings grouped into titled sections. Each outer row holds a map whose first entry
 * supplies a title and a list of MyIncome records, and that list is rendered by a nested ListView
 * through the inner EarningAdapter. Unlike the appending refresh methods in the other adapters,
 * refreshList swaps the held list reference. Each inner row shows a payment, an address, a
 * completion date and a paid or unpaid status.
 */
package com.calravio.worker.surveyor.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.common.model.MyIncome;
import com.calravio.worker.util.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyEarningsAdapter extends BaseAdapter{
    /**
     * The empty list created here is replaced by the constructor argument, so the adapter holds
     * whatever list the caller passes.
     */
    private List<Map<String,List<MyIncome>>> lists = new ArrayList<>();
    private Context mContext;
    public MyEarningsAdapter(Context mContext, List<Map<String,List<MyIncome>>> lists) {
        this.lists = lists;
        this.mContext = mContext;

    }
    /**
     * Replaces the rows with the given ones, which are all the months loaded so far.
     */
    public void refreshList(List<Map<String,List<MyIncome>>> lists){
        this.lists = lists;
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
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.surveyor_my_earnings_item,parent,false);
        }
        TextView titleTv = BaseViewHolder.get(convertView,R.id.title_tv);
        ListView lv = BaseViewHolder.get(convertView,R.id.my_datas_item_lv);
        Map<String,List<MyIncome>> map = lists.get(position);
        // Only the first entry of each map is read, so a map with several entries shows just one
        // group; its key becomes the section title.
        Iterator<Map.Entry<String, List<MyIncome>>> i = map.entrySet().iterator();
        Map.Entry entry = i.next();
        titleTv.setText(entry.getKey().toString());
        List<MyIncome> earningBeanList = (List<MyIncome>)entry.getValue();
        if (earningBeanList != null && entry.getValue() != null){
            // A new inner adapter is set on every bind, so a recycled row's nested list is rebound
            // to the group at this position rather than keeping the previous one.
            EarningAdapter earningAdapter = new EarningAdapter(mContext,earningBeanList);
            lv.setAdapter(earningAdapter);
        }
        return convertView;
    }
    /**
     * Adapter for one group's income records, each drawn as a detail row with a separator line
     * beneath all but the last.
     */
    class EarningAdapter extends BaseAdapter{
        private List<MyIncome> list;
        private Context mContext;

        public EarningAdapter(Context mContext, List<MyIncome> list) {
            this.list = list;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.surveyor_my_earnings_detail_item,parent,false);
            }
            TextView priceTv = BaseViewHolder.get(convertView,R.id.price_tv);
            TextView addrTv = BaseViewHolder.get(convertView,R.id.addr_tv);
            TextView timeTv = BaseViewHolder.get(convertView,R.id.time_tv);
            TextView statusTv = BaseViewHolder.get(convertView,R.id.status_tv);
            View bottomLineView = BaseViewHolder.get(convertView,R.id.earnings_bottom_view);
            if (list != null){
                if (list.size() > 0){
                    // Rows are recycled, so visibility is set both ways. With 3 records, positions
                    // 0 and 1 show the separator and position 2 hides it.
                    if (position == list.size() -1){
                        bottomLineView.setVisibility(View.GONE);
                    }else
                    {
                        bottomLineView.setVisibility(View.VISIBLE);
                    }
                }
                MyIncome earningBean = list.get(position);
                if (earningBean != null){
                    priceTv.setText(earningBean.staffPayment);
                    addrTv.setText(earningBean.address);
                    timeTv.setText("竣工时间："+earningBean.doneDate);
                    // Only the exact string "false" counts as unpaid, shown in orange; any other
                    // value, null included, shows as paid in green.
                    if ("false".equals(earningBean.paidFlag)){
                        statusTv.setTextColor(Color.parseColor("#ff5000"));
                        statusTv.setText("未结款");
                    }else {
                        statusTv.setTextColor(Color.parseColor("#1abf51"));
                        statusTv.setText("已结款");
                    }
                }
            }

            return convertView;
        }
    }
}
