/*
 * Shows the goods chosen for the cart, each row with its image, category, color, model, unit,
 * count and a selection toggle bound from the bean's isSelect. Tapping the toggle flips the row's
 * selection and adds or subtracts that row's price times count from a running total held in the
 * adapter. It then posts the new total on EventBus as a ShoppingItemPriceEvent. Because each
 * toggle applies a change to the existing total, setShoppingCartTotalPrice must first be given the
 * sum of the rows already selected.
 */
package com.calravio.worker.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calravio.worker.R;
import com.calravio.worker.eventStore.ShoppingItemPriceEvent;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller; toggleSelectedItem writes each bean's select flag back into this
     * list, so a later bind shows the state the user chose.
     */
    private List<MainStoreMaterialResponse.DataBean.ListBean> allSelectedList;
    private Context context;
    /**
     * In cents. The cart sets it when it opens (from the goods already chosen) and on select-all;
     * toggleSelectedItem changes it.
     */
    private double shoppingCartTotalPrice;

    public ShoppingCartAdapter(List<MainStoreMaterialResponse.DataBean.ListBean> allSelectedList, Context context) {
        this.allSelectedList = allSelectedList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoppingCartViewHolder(LayoutInflater.from(context).inflate(R.layout.shopping_cart_item, parent, false));
    }

    /**
     * The lint suppression covers using the bind-time position inside the click listener; the
     * listener keeps that position even if the row later moves.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ShoppingCartViewHolder shoppingCartViewHolder = (ShoppingCartViewHolder) holder;
        // 商品图片
        shoppingCartViewHolder.goods_img.setImageURI(allSelectedList.get(position).getImg_path());
        // 商品分类
        shoppingCartViewHolder.category_name.setText(allSelectedList.get(position).getCategory_name());
        // 商品颜色
        shoppingCartViewHolder.color_name.setText(allSelectedList.get(position).getColor_name());
        // 商品型号
        shoppingCartViewHolder.quantity_text.setText(allSelectedList.get(position).getQuantity());
        // 商品单位
        shoppingCartViewHolder.unit_name.setText(allSelectedList.get(position).getUnit_name());
        // 商品数量
        shoppingCartViewHolder.goods_num.setText(String.valueOf(allSelectedList.get(position).getSelectedItemNum()));
        // 商品被选状态
        shoppingCartViewHolder.select_img.setSelected(allSelectedList.get(position).isSelect());
        // The bind sets the image's selected state from the bean before this listener is attached,
        // so toggleSelectedItem can read the state from the view and both agree.
        shoppingCartViewHolder.select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectedItem(shoppingCartViewHolder, position);
            }
        });
    }

    /**
     * Replaces the running total outright. Give it the sum of price times count over the selected
     * rows before any toggle; for example, a row priced "100" with 2 selected plus a row priced
     * "50" with 1 selected gives 250.
     */
    public void setShoppingCartTotalPrice(double shoppingCartTotalPrice) {
        this.shoppingCartTotalPrice = shoppingCartTotalPrice;
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return allSelectedList.size();
    }

    class ShoppingCartViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView goods_img;
        private TextView category_name;
        private TextView color_name;
        private TextView quantity_text;
        private ImageView minus_button;
        private ImageView add_button;
        private TextView goods_num;
        private TextView unit_name;
        private ImageView select_img;

        public ShoppingCartViewHolder(View itemView) {
            super(itemView);
            goods_img = (SimpleDraweeView) itemView.findViewById(R.id.goods_img);
            category_name = (TextView) itemView.findViewById(R.id.category_name);
            color_name = (TextView) itemView.findViewById(R.id.color_name);
            quantity_text = (TextView) itemView.findViewById(R.id.quantity_text);
            minus_button = (ImageView) itemView.findViewById(R.id.minus_button);
            add_button = (ImageView) itemView.findViewById(R.id.add_button);
            goods_num = (TextView) itemView.findViewById(R.id.goods_num);
            unit_name = (TextView) itemView.findViewById(R.id.unit_name);
            select_img = (ImageView) itemView.findViewById(R.id.select_img);
        }
    }

    /**
     * 切换商品选中状态并更新选中商品总价
     */
    private void toggleSelectedItem(ShoppingCartViewHolder shoppingCartViewHolder, int position) {
        // Parses the price string on every tap; for example, price "120" with 3 selected gives
        // 360.0. Double.parseDouble throws NumberFormatException for text that is not a number and
        // NullPointerException for null.
        double itemPrice = Double.parseDouble(allSelectedList.get(position).getPrice()) * allSelectedList.get(position).getSelectedItemNum();
        // The view's selected flag decides the branch, and it matches the bean because the bind
        // copied isSelect into it.
        if (shoppingCartViewHolder.select_img.isSelected()) {
            // 如果是选中状态显示未选, 并且数组对应值置为false/未选, 并且总价减去选中值, 通过EventBus发出新的总价
            shoppingCartViewHolder.select_img.setSelected(false);
            shoppingCartTotalPrice -= itemPrice;
            // The event's first argument is true after a deselect and false after a select, and
            // the total it carries is already updated. In this branch the bean is marked
            // unselected only after the post.
            EventBus.getDefault().post(new ShoppingItemPriceEvent(true, shoppingCartTotalPrice));
            allSelectedList.get(position).setSelect(false);
        } else {
            // 状态取反,并且总价增加
            shoppingCartTotalPrice += itemPrice;
            // The total is raised before the post, so the event carries the new sum; for example,
            // 250 plus an item worth 360 gives 610.
            EventBus.getDefault().post(new ShoppingItemPriceEvent(false, shoppingCartTotalPrice));
            shoppingCartViewHolder.select_img.setSelected(true);
            allSelectedList.get(position).setSelect(true);
        }
    }
}
