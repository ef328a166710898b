/*
 * Lists the navigation entries of a ShopNavGroup and highlights the one the group reports as
 * current. The current entry is read from the group on every row bind, so after the group's
 * selection changes, a notifyDataSetChanged call moves the highlight. setData swaps in a new group
 * and its list, then refreshes.
 */
package com.calravio.worker.surveyor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.surveyor.bean.AddShopEntry;
import com.calravio.worker.surveyor.bean.ShopNavGroup;
import com.calravio.worker.util.BaseViewHolder;

import java.util.List;

public class ShopNavAdapter extends BaseAdapter{
    private List<AddShopEntry.ShopNav> list;
    private Context context;
    private LayoutInflater inflater;
    private ShopNavGroup shopNavGroup;
    public ShopNavAdapter(Context context,ShopNavGroup shopNavGroup) {
        inflater=LayoutInflater.from(context);
        this.shopNavGroup=shopNavGroup;
        this.list= shopNavGroup.getShopNavList();
        this.context=context;
    }


    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AddShopEntry.ShopNav item=list.get(i);
      AddShopEntry.ShopNav currShopNav=  shopNavGroup.getCurrShopNav();

        if (view==null){

            view=inflater.inflate(R.layout.shop_nav_item,null);
        }

        TextView nav_text= BaseViewHolder.get(view,R.id.nav_text);
        nav_text.setText(item.name);
        // The current entry is matched with equals. Both branches set text color and background
        // because recycled rows keep their previous colors.
        if (item.equals(currShopNav)){
            nav_text.setTextColor(context.getResources().getColor(R.color.title_bg_color));
            view.setBackgroundColor(context.getResources().getColor(R.color.white));

        }else {
            nav_text.setTextColor(context.getResources().getColor(R.color.common_text_color));
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_color));

        }

        return view;
    }

    /**
     * Replaces the group and the list together, so the highlight and the rows come from the same
     * group.
     */
    public void setData(ShopNavGroup shopNavGroup){
        this.shopNavGroup=shopNavGroup;
        this.list= shopNavGroup.getShopNavList();
        notifyDataSetChanged();
    }
}
