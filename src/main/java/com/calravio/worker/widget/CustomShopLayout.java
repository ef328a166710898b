/*
 * Editable row for a custom shop item, with fields for name, unit, amount, settlement price and
 * unit price, plus an action view that passes this layout to a Callback. Each instance gets a
 * generated id; setData replaces it with the loaded item's id, so edits keep that item's identity.
 * getData reads the fields back into an item under the fixed custom project and group, computes
 * its total as unit price times amount, and returns a clone. setEditEnable locks or unlocks the
 * fields and the action view together.
 */
package com.calravio.worker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calravio.worker.R;
import com.calravio.worker.surveyor.bean.AddShopEntry;
import com.calravio.worker.surveyor.bean.ShopType;
import com.calravio.worker.util.CalculateUtils;
import com.calravio.worker.util.YSJUtil;

public class CustomShopLayout extends LinearLayout {

    private Context context;
    EditText itemName,unit,amount,settlementPrice,totalPrice;
    View order_bottom_action_text;
    private Callback callback;
    private AddShopEntry.ShopNav.ShopItem shopItem;
    /**
     * Set by the field initializer before the constructor body runs, so every instance has an id
     * even if setData is never called.
     */
    String uuid = YSJUtil.getUUID();

    public CustomShopLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomShopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomShopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Inflated with a null root, so the item layout's own root layout attributes are not
        // applied; the child lookups below search inside this layout after the view is added.
        addView(LayoutInflater.from(context).inflate(R.layout.custom_shop_item, null));

        itemName = (EditText) findViewById(R.id.itemName);
        unit = (EditText) findViewById(R.id.unit);
        amount = (EditText) findViewById(R.id.amount);
        settlementPrice = (EditText) findViewById(R.id.settlementPrice);
        totalPrice = (EditText) findViewById(R.id.totalPrice);
        order_bottom_action_text = findViewById(R.id.order_bottom_action_text);
        order_bottom_action_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.callBack(CustomShopLayout.this);
                }
            }
        });

    }

    boolean isEnable = true;
    public boolean isEnable() {
        return isEnable;
    }

    /**
     * Also hides or shows the action view through setActive, so a row that cannot be edited cannot
     * fire the callback either.
     */
    public void setEditEnable(boolean enable) {
        this.isEnable = enable;
        itemName.setEnabled(isEnable);
        unit.setEnabled(isEnable);
        amount.setEnabled(isEnable);
        settlementPrice.setEnabled(isEnable);
        totalPrice.setEnabled(isEnable);
        setActive(isEnable);
    }

    boolean isActive = true;
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        this.isActive = active;
        if (this.isActive){
            order_bottom_action_text.setVisibility(View.VISIBLE);
        }else{
            order_bottom_action_text.setVisibility(View.GONE);
        }
    }

    public String getUuid() {
        return uuid;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setData(AddShopEntry.ShopNav.ShopItem shopItem){
        if (shopItem!=null){
            uuid = shopItem.id;
            this.shopItem = shopItem;
            itemName.setText(shopItem.itemName);
            unit.setText(shopItem.unit);
            amount.setText(shopItem.amount);
            settlementPrice.setText(shopItem.settlementPrice);
            // The field named totalPrice shows and edits unitPrice, and getData reads it back into
            // unitPrice, while the item's totalPrice is recomputed there.
            totalPrice.setText(shopItem.unitPrice);
        }
    }

    /**
     * Fills the held item, creating one when setData was never called, so repeated calls update
     * the same object; the caller receives the result of its clone().
     */
    public AddShopEntry.ShopNav.ShopItem getData(){
        if(shopItem == null){
            shopItem = new AddShopEntry.ShopNav.ShopItem();
        }
        shopItem.id = uuid;
        shopItem.projectId = ShopType.getShopType("自定义").type + "";
        shopItem.projectName = ShopType.getShopType("自定义").name;
        shopItem.groupId = "0";
        shopItem.groupName = "自定义";
        shopItem.itemId = "0";
        shopItem.itemName = itemName.getText().toString();
        shopItem.unitPrice = totalPrice.getText().toString();
        shopItem.unit = unit.getText().toString();
        shopItem.amount = amount.getText().toString();
        shopItem.height = "";
        // Text that is not a number counts as zero. A unit price of "12.5" with an amount of "abc"
        // passes 12.5 and 0 to CalculateUtils.mul.
        Double price = 0d,amount = 0d;
        if(CalculateUtils.isNumber(shopItem.unitPrice)){
            price = Double.valueOf(shopItem.unitPrice);
        }
        if(CalculateUtils.isNumber(shopItem.amount)){
            amount = Double.valueOf(shopItem.amount);
        }
        shopItem.totalPrice = CalculateUtils.mul(price, amount)+"";
        shopItem.settlementPrice = settlementPrice.getText().toString();
        shopItem.itemRemark = "";
        return shopItem.clone();
    }

    public interface Callback{
        public void callBack(CustomShopLayout customShopLayout);
    }


}
