/*
 * Shows a list of PoiInfo places, each row giving the place name and its address, with a check
 * mark on at most one row. The chosen row is held as one index, set by setCheck and compared with
 * each position as rows are bound. Replacing or clearing the list refreshes the view.
 */
package com.calravio.worker.surveyor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.calravio.worker.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiAdapter extends BaseAdapter {

    private List<PoiInfo> poiInfoList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the checked row. -1 matches no position, so no row shows the mark until setCheck is
     * called.
     */
    private int position = -1;
    public PoiAdapter(Context context, List<PoiInfo> poiInfoList) {
        this.context = context;
        this.poiInfoList = poiInfoList;
        inflater = LayoutInflater.from(context);

        Map<Integer,Boolean > maps=  new HashMap<Integer, Boolean>();


        for(int i=0;i<poiInfoList.size();i++){

            maps.put(i,false);

        }



    }
    /**
     * Swaps in a new list without resetting the checked index, so the same position stays marked
     * in the new data.
     */
    public void setPoiInfoList(List<PoiInfo> poiInfoList) {
        this.poiInfoList = poiInfoList;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place. The adapter holds the caller's own list object, so that list is
     * emptied as well.
     */
    public void clear(){
        poiInfoList.removeAll(poiInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return (poiInfoList==null)?0:poiInfoList.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return poiInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Marks one row and invalidates the whole list, so every visible row rebinds and the old mark
     * is hidden.
     */
    public void setCheck(int position) {
        this.position = position;
        notifyDataSetInvalidated();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.map_recycleview_item, parent, false);
            viewHolder.initViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_address.setText(getItem(position).name);
        viewHolder.tv_address_desc.setText(getItem(position).address);
        // Both branches set visibility because a recycled row may still show the mark from the
        // item it held before.
        if(this.position == position){

            viewHolder.iv_selected.setVisibility(View.VISIBLE);
        }else{

            viewHolder.iv_selected.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_address;
        TextView tv_address_desc;
        ImageView iv_selected;
        public void  initViews(View view){

            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_address_desc = (TextView) view.findViewById(R.id.tv_address_desc);
            iv_selected= (ImageView) view.findViewById(R.id.iv_selected);

        }
    }


}
