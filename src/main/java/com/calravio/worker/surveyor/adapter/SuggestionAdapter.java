/*
 * Lists place search results, showing each entry's name and address and marking at most one row as
 * selected. The selection is the position field, -1 for none; setCheck sets it and getView
 * compares it against each row. setSuggestionInfos swaps in a new list and clear empties the
 * current one in place, and both refresh the list.
 */
package com.calravio.worker.surveyor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.surveyor.bean.SearchPlaceEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the selected row; -1 matches no row, so nothing is marked until setCheck is called.
     */
    private int position = -1;

    private List<SearchPlaceEntry> searchPlaceEntries;

    public SuggestionAdapter(Context context, List<SearchPlaceEntry> searchPlaceEntries) {
        this.context = context;
        this.searchPlaceEntries = searchPlaceEntries;
        this.inflater = LayoutInflater.from(context);
        //初始化map集合
        for (int i = 0; i < searchPlaceEntries.size(); i++) {
            Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
            isCheckMap.put(i, false);
        }
    }


    public void setSuggestionInfos(List<SearchPlaceEntry> searchPlaceEntries) {
        this.searchPlaceEntries = searchPlaceEntries;
        notifyDataSetChanged();
    }

    public void clear() {
        // Removing a list from itself empties it in place, so the caller's list passed to the
        // adapter is cleared too.
        searchPlaceEntries.removeAll(searchPlaceEntries);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == searchPlaceEntries ? 0 : searchPlaceEntries.size();
    }

    @Override
    public SearchPlaceEntry getItem(int position) {
        return searchPlaceEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCheck(int position) {
        this.position = position;
        // Invalidating makes the ListView rebuild its rows, so both the old and the new selected
        // row update their mark.
        notifyDataSetInvalidated();//刷新界面
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.map_recycleview_item, parent, false);
            holder.initViews(convertView);
            // The holder rides in the view tag, so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tv_address.setText(getItem(position).name);
        holder.tv_address_desc.setText(getItem(position).address);

        // Each bind sets the mark either way, so a recycled row never keeps a stale check.
        if (this.position == position) {
            holder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            holder.iv_selected.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the three child views of one row layout.
     */
    class ViewHolder {
        TextView tv_address;
        TextView tv_address_desc;
        ImageView iv_selected;

        public void initViews(View convertView) {
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            tv_address_desc = (TextView) convertView.findViewById(R.id.tv_address_desc);
            iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
        }
    }

}
