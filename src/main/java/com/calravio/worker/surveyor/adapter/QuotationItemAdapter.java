/*
 * Lists quotation line items from a QuotationEntry, each row showing group, item, quantity and a
 * price. The project name shows only on the first row of each project, so the rows read as
 * grouped. handleHeader maps each projectId to its first index; it runs in the constructor and
 * again on every notifyDataSetChanged, so the quotations list must be changed in place before that
 * call. The price and its label depend on the current user's type.
 */
package com.calravio.worker.surveyor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.common.model.User;
import com.calravio.worker.surveyor.bean.AddShopEntry;
import com.calravio.worker.surveyor.bean.QuotationEntry;
import com.calravio.worker.util.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotationItemAdapter extends BaseAdapter {

    private List<AddShopEntry.ShopNav.ShopItem> lisData = null;
    private Context context;
    private LayoutInflater inflater;
    private QuotationEntry quotationEntry;
    /**
     * Maps each projectId to the index of its first row in lisData.
     */
    private Map<String,Integer> map = new HashMap<>();
    public QuotationItemAdapter(Context context,QuotationEntry quotationEntry) {

        this.context=context;
        this.quotationEntry=quotationEntry;
        this.lisData=quotationEntry.quotations;
        inflater=LayoutInflater.from(context);
        handleHeader(lisData);
    }

    @Override
    public int getCount() {
        return lisData.size();
    }

    @Override
    public Object getItem(int position) {
        return lisData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddShopEntry.ShopNav.ShopItem item = lisData.get(position);
        if(convertView==null) {
            /**加载布局为一个视图*/
            convertView = inflater.inflate(R.layout.space_price_item, null);

        }

        TextView projectName = BaseViewHolder.get(convertView,R.id.projectName);

        projectName.setText(item.projectName);
        // For projectIds A, A, B the map holds A→0 and B→2, so rows 0 and 2 show the project name
        // and row 1 hides it.
        if(map.containsKey(item.projectId)&&map.get(item.projectId)==position){
            projectName.setVisibility(View.VISIBLE);
        }else{
            projectName.setVisibility(View.GONE);
        }

        TextView groupName = BaseViewHolder.get(convertView,R.id.groupName);
        groupName.setText(item.groupName+":");
        TextView itemName = BaseViewHolder.get(convertView,R.id.itemName);
        itemName.setText(item.itemName);
        TextView amount = BaseViewHolder.get(convertView,R.id.amount);
        amount.setText(item.amount+item.unit);
        // The quote label is set on every bind because a recycled row may still carry the
        // settlement label.
        TextView totalPrice_label = BaseViewHolder.get(convertView,R.id.totalPrice_label);
        totalPrice_label.setText("报价:");
        String price = item.totalPrice;
        // For leader users the settlement price replaces the quoted total, and an empty settlement
        // price shows as 0.
        if(User.getUser().userTypeId.equals(User.USER_TYPE_LEADER)){
            //满足条件的，显示结算价而不是报价
            if(TextUtils.isEmpty(item.settlementPrice)){
                price = "0";
            }else {
                price = item.settlementPrice;
            }
            totalPrice_label.setText("结算价:");

        }
        TextView totalPrice = BaseViewHolder.get(convertView,R.id.totalPrice);

        totalPrice.setText(price+"元");
        return convertView;
    }

    /**
     * 记录每个项目在列表中首次出现的位置，用于显示项目标题
     * @param list
     */
    private void handleHeader(List<AddShopEntry.ShopNav.ShopItem> list) {
        if(list!=null) {
            map.clear();
            for (int i = 0; i < list.size(); i++) {
                AddShopEntry.ShopNav.ShopItem item = list.get(i);
                // Keeps only the first index per projectId, so later rows of the same project
                // never overwrite it.
                if(!map.containsKey(item.projectId)) {
                    map.put(item.projectId, i);
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the header map before the base notify, so rows bound after the refresh use the
        // new first positions.
        handleHeader(lisData);

        super.notifyDataSetChanged();


    }
}
