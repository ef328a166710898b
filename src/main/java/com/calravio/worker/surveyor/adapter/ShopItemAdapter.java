/*
 * Binds shop items, each row with name, unit price and an editable amount, and keeps each item's
 * totalPrice equal to unit price times amount. Touching an amount field makes it focusable and
 * stores its row in index. While a field holds focus, the single shared textWatcher is attached.
 * The watcher writes the typed text into that row's item, recomputes its total, calls the
 * OnChangeShopCart listener and trims input to two decimals. getListData returns the same list the
 * adapter edits.
 */
package com.calravio.worker.surveyor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calravio.worker.R;
import com.calravio.worker.surveyor.bean.AddShopEntry;
import com.calravio.worker.surveyor.bean.ShopNavGroup;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.util.CalculateUtils;

import java.util.List;

public class ShopItemAdapter extends BaseAdapter{
    private List<AddShopEntry.ShopNav.ShopItem> list;

    private OnChangeShopCart onChangeShopCart;
    private Context context;
    private LayoutInflater inflater;
    private ShopNavGroup shopNavGroup;
    /**
     * Row whose amount is being edited, set when its EditText is touched; -1 until then. The shared
     * text watcher writes into this row.
     */
    private  int index = -1;//当前的数量编辑的item
    /**
     * Works on shopNav.items directly, so amount edits land in that list. Totals are computed here
     * so they are set before any row is bound.
     */
    public ShopItemAdapter(Context context,AddShopEntry.ShopNav shopNav) {
        inflater=LayoutInflater.from(context);
        this.list= shopNav.items;
        this.context=context;
        for(AddShopEntry.ShopNav.ShopItem tmp:list){
            updateTotalPrice(tmp);
        }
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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        AddShopEntry.ShopNav.ShopItem item=list.get(i);
        if (view==null){

            view=inflater.inflate(R.layout.shop_item,null);
        }

        TextView nav_text= BaseViewHolder.get(view,R.id.nav_text);
        nav_text.setText(item.itemName);
        TextView shop_item_price= BaseViewHolder.get(view,R.id.shop_item_price);
        shop_item_price.setText("¥"+item.unitPrice+"/"+item.unit);


        // Touches that reach the row itself turn its amount field unfocusable. Only a touch on the
        // field turns focus back on.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText shop_item_amout_edit= BaseViewHolder.get(v,R.id.shop_item_amout_edit);

                shop_item_amout_edit.setFocusable(false);

                shop_item_amout_edit.setFocusableInTouchMode(false);

                return false;
            }
        });
        final EditText shop_item_amout_edit= BaseViewHolder.get(view,R.id.shop_item_amout_edit);
        shop_item_amout_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

               // Re-enables the focus the row listener turned off. Returning false lets the field
               // still handle the touch normally.
               if(v instanceof EditText){

                    EditText editText= (EditText) v;
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                  index=i;
                }
                return false;
            }
        });

            //对EditText添加监听器
            shop_item_amout_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v,boolean hasFocus) {
                    EditText et = (EditText) v;
                    // The watcher is attached only while a field is focused, so setText while
                    // binding other rows never writes into the data.
                    if (hasFocus) {
                        et.addTextChangedListener(textWatcher);

                    } else {
                        et.removeTextChangedListener(textWatcher);

                    }
                }
            });

        // Clearing focus first detaches the watcher before the setText below, so binding a
        // recycled view does not write its shown amount into the edited row.
        shop_item_amout_edit.clearFocus();

        //重新绘制后让正在编辑的item重新取得焦点
        if(index!=-1&&index==i){
            shop_item_amout_edit.requestFocus();
        }
        shop_item_amout_edit.setText(item.amount);//显示具体的值到EditText
        shop_item_amout_edit.setSelection(shop_item_amout_edit.getText().length());

        updateTotalPrice(item);


        return view;
    }

    /**
     * An amount or unit price that CalculateUtils.isNumber rejects counts as 0. For unit price
     * 12.5 and an empty amount, the total is the string form of mul(12.5, 0).
     */
    private void  updateTotalPrice(AddShopEntry.ShopNav.ShopItem itemsBean){

        if (itemsBean!=null){
            Double price =0D;
            Double amount = 0D;

            if(CalculateUtils.isNumber(itemsBean.amount)){
                amount = Double.valueOf(itemsBean.amount);
            }
            if(CalculateUtils.isNumber(itemsBean.unitPrice)){
                price = Double.valueOf(itemsBean.unitPrice);
            }

            itemsBean.totalPrice = "" + CalculateUtils.mul(price,amount);
        }
    }



    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            // Skips the write if no row has been touched yet or the list has shrunk below the
            // stored index.
            if(index!=-1&&list.size()>index) {
                AddShopEntry.ShopNav.ShopItem itemsBean =  list.get(index);
                itemsBean.amount=temp;
                updateTotalPrice(itemsBean);
            }
            if(onChangeShopCart!=null)
            onChangeShopCart.onChange();
            // With no dot, or a dot at index 0, nothing is trimmed. For "1.234" the dot is at 1
            // and three digits follow, so index 4 is deleted to give "1.23". That delete runs this
            // watcher again, which stores "1.23" over the "1.234" written above.
            int posDot = temp.indexOf(".");
            if (posDot <= 0) return;
            if (temp.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
                Toast.makeText(context,"只能保留俩位小数哦",Toast.LENGTH_SHORT).show();
            }

        }
    };
    public List<AddShopEntry.ShopNav.ShopItem> getListData(){
        return list;
    }
    public void setOnChangeShopCart(OnChangeShopCart onChangeShopCart) {
        this.onChangeShopCart = onChangeShopCart;
    }

    public interface OnChangeShopCart{
        public void onChange();
    }
}
