/*
 * Shows the shopping cart. Goods chosen on other screens arrive in a sticky
 * AllSelectedToCartListEvent and are appended to one list that backs the RecyclerView adapter. The
 * chosen goods are summed into the shown price, with amounts divided by 100 before display. The
 * activity is on the EventBus from onCreate to onDestroy, and its handlers use the list, adapter
 * and price text made in initActivityView. Buttons go back, clear the cart after a Snackbar
 * confirmation, select or unselect every item, and pass the shown price and the selected goods to
 * the pay screen as sticky events.
 */
package com.calravio.worker.store.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravio.worker.R;
import com.calravio.worker.commonStore.BaseActivity;
import com.calravio.worker.eventStore.AllSelectedListEvent;
import com.calravio.worker.eventStore.AllSelectedToCartListEvent;
import com.calravio.worker.eventStore.AlreadyWorkingEvent;
import com.calravio.worker.eventStore.MakeSureEvent;
import com.calravio.worker.eventStore.ShoppingItemPriceEvent;
import com.calravio.worker.store.adapter.ShoppingCartAdapter;
import com.calravio.worker.store.model.response.MainStoreMaterialResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：购物车Activity
 */

public class ShoppingCartActivity extends BaseActivity {
    /**
     * 以下成员变量是购物车Activity界面布局中的控件
     */
    private RecyclerView shopping_cart_item_recycler;
    /**
     * back_img_layout：购物车中总的返回键
     * clear_layout：购物车中删除键
     * selected_all_layout：购物车中全选按钮布局
     * selected_all_img：购物车中全选图标
     * shopping_cart_price：购物车中订单总价格
     * pay_money_text：购物车中去支付按钮
     * shopping_all_working_price_text：已开工中所有的配料价格总和
     */
    private LinearLayout back_img_layout, clear_layout, selected_all_layout;
    private ImageView selected_all_img;
    private TextView shopping_cart_price, pay_money_text, shopping_all_working_price_text;
    /**
     * allSelectedList:购物车中所有的配料集合
     */
    private List<MainStoreMaterialResponse.DataBean.ListBean> allSelectedList;
    /**
     * shoppingCartAdapter：购物车中使用到的适配器
     */
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Total of the whole cart, taken as is from the last AllSelectedToCartListEvent rather than
     * summed here; select-all shows it divided by 100.
     */
    private double totalPrice;
    private int totalNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky events are delivered during register, so the handlers below can run at once and
        // need allSelectedList, the adapter and shopping_cart_price already set up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 功能：设置购物车的布局视图
     */
    @Override
    protected int getContentViewId() {
        return R.layout.shopping_cart;
    }

    /**
     * 功能：初始化控件以及设定RecyclerView的布局管理器、设置布局的适配器等操作
     */
    @Override
    protected void initActivityView(Bundle savedInstanceState) {
        shopping_cart_item_recycler = (RecyclerView) findViewById(R.id.shopping_cart_item_recycler);
        back_img_layout = (LinearLayout) findViewById(R.id.back_img_layout);
        clear_layout = (LinearLayout) findViewById(R.id.clear_layout);
        shopping_cart_item_recycler.setLayoutManager(new LinearLayoutManager(ShoppingCartActivity.this, OrientationHelper.VERTICAL, false));
        selected_all_layout = (LinearLayout) findViewById(R.id.selected_all_layout);
        selected_all_img = (ImageView) findViewById(R.id.selected_all_img);
        // The select-all handler reads isSelected to decide which way to toggle, so the icon
        // starts unselected to match a cart in which nothing was chosen through select-all.
        if (selected_all_img != null) {
            selected_all_img.setSelected(false);
        }
        pay_money_text = (TextView) findViewById(R.id.pay_money_text);
        allSelectedList = new ArrayList<>();
        // The adapter is built on allSelectedList, and the handlers below change that list and
        // then call notifyDataSetChanged to redraw the rows.
        shoppingCartAdapter = new ShoppingCartAdapter(allSelectedList, this);
        shopping_cart_item_recycler.setAdapter(shoppingCartAdapter);
        shopping_cart_price = (TextView) findViewById(R.id.shopping_cart_price);
        shopping_all_working_price_text = (TextView) findViewById(R.id.shopping_all_working_price_text);
    }

    /**
     * 功能：购物车界面内的点击事件
     */
    @Override
    protected void initUIActivityClick() {
        super.initUIActivityClick();
        back_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCartActivity.this.finish();
            }
        });
        clear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no goods there is nothing to confirm, so no Snackbar is shown.
                if (allSelectedList == null || allSelectedList.size() == 0) {
                    return;
                } else {
                    // Nothing is removed until the Snackbar action is tapped; if the short
                    // Snackbar closes untouched, the cart stays as it was.
                    Snackbar.make(clear_layout, R.string.is_clear_shopping_cart, Snackbar.LENGTH_SHORT).setAction(R.string.confirm_clear_shopping_cart, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            allSelectedList.clear();
                            shoppingCartAdapter.notifyDataSetChanged();
                            // Clearing also resets the select-all icon, the price and the total
                            // that select-all shows, so they do not describe items that are gone.
                            selected_all_img.setSelected(false);
                            shopping_cart_price.setText(ShoppingCartActivity.this.getResources().getString(R.string.zero));
                            totalPrice = 0;
                        }
                    }).show();
                }
            }
        });

        selected_all_layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // A second tap undoes the first: unselecting marks every item false and shows
                // zero, while selecting marks every item true and shows the stored cart total, and
                // in both cases the adapter gets the same total.
                if (selected_all_img.isSelected()) {
                    selected_all_img.setSelected(false);
                    for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedList) {
                        listBean.setSelect(false);
                    }
                    shopping_cart_price.setText(ShoppingCartActivity.this.getResources().getString(R.string.zero));
                    shoppingCartAdapter.setShoppingCartTotalPrice(0);
                    shoppingCartAdapter.notifyDataSetChanged();
                } else {
                    selected_all_img.setSelected(true);
                    for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedList) {
                        listBean.setSelect(true);
                    }
                    // Example: totalPrice 1250 is shown as "12.5".
                    shopping_cart_price.setText(String.valueOf(totalPrice / 100.00));
                    shoppingCartAdapter.setShoppingCartTotalPrice(totalPrice);
                    shoppingCartAdapter.notifyDataSetChanged();
                }
            }
        });
        pay_money_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCartActivity.this.startActivity(new Intent(ShoppingCartActivity.this, NewPayActivity.class));
                // Both events are sticky, so the pay screen still receives them when it registers
                // later. Starting the activity first is therefore harmless. The price is passed as
                // the exact text on screen, and the goods are the selected ones that it covers.
                EventBus.getDefault().postSticky(new MakeSureEvent(shopping_cart_price.getText().toString()));
                // Only goods whose select flag is set go to the pay screen, in the same order as
                // the cart list.
                List<MainStoreMaterialResponse.DataBean.ListBean> selectedList = new ArrayList<>();
                for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedList) {
                    if (listBean.isSelect()) selectedList.add(listBean);
                }
                EventBus.getDefault().postSticky(new AllSelectedListEvent(selectedList));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAllSelectedToCartListEvent(AllSelectedToCartListEvent allSelectedToCartListEvent) {
        // The totals replace the earlier ones, but the goods below are appended, so each delivery
        // of this event adds to what the list already holds.
        totalPrice = allSelectedToCartListEvent.getAllUseStagePagePrice();
        totalNum = allSelectedToCartListEvent.getAllUseStagePageNum();
        // Six sets are merged in this fixed order, which gives the row order: water, electricity,
        // timber, tile, oil, standard; a null or empty set is skipped.
        if (allSelectedToCartListEvent.getWaterSelectedListBeanSet() != null && allSelectedToCartListEvent.getWaterSelectedListBeanSet().size() != 0) {
            for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedToCartListEvent.getWaterSelectedListBeanSet()) {
                allSelectedList.add(listBean);
            }
        }
        if (allSelectedToCartListEvent.getElectricitySelectedListBeanSet() != null && allSelectedToCartListEvent.getElectricitySelectedListBeanSet().size() != 0) {
            for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedToCartListEvent.getElectricitySelectedListBeanSet()) {
                allSelectedList.add(listBean);
            }
        }
        if (allSelectedToCartListEvent.getTimberSelectedListBeanSet() != null && allSelectedToCartListEvent.getTimberSelectedListBeanSet().size() != 0) {
            for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedToCartListEvent.getTimberSelectedListBeanSet()) {
                allSelectedList.add(listBean);
            }
        }
        if (allSelectedToCartListEvent.getTileSelectedListBeanSet() != null && allSelectedToCartListEvent.getTileSelectedListBeanSet().size() != 0) {
            for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedToCartListEvent.getTileSelectedListBeanSet()) {
                allSelectedList.add(listBean);
            }
        }
        if (allSelectedToCartListEvent.getOilSelectedListBeanSet() != null && allSelectedToCartListEvent.getOilSelectedListBeanSet().size() != 0) {
            for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedToCartListEvent.getOilSelectedListBeanSet()) {
                allSelectedList.add(listBean);
            }
        }
        if (allSelectedToCartListEvent.getStandardSelectedListBeanSet() != null && allSelectedToCartListEvent.getStandardSelectedListBeanSet().size() != 0) {
            for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedToCartListEvent.getStandardSelectedListBeanSet()) {
                allSelectedList.add(listBean);
            }
        }
        // Goods keep their chosen state from one visit to the next, so the running total and the
        // shown one start from the goods already chosen.
        double chosenPrice = 0;
        for (MainStoreMaterialResponse.DataBean.ListBean listBean : allSelectedList) {
            // Price is a numeric string in cents, multiplied by the chosen count; for example,
            // "250" with 2 chosen adds 500. A price that is not a number makes parseDouble throw
            // NumberFormatException.
            if (listBean.isSelect()) chosenPrice += Double.parseDouble(listBean.getPrice()) * listBean.getSelectedItemNum();
        }
        // The adapter gets the sum of the chosen goods only, not totalPrice, so the total it keeps
        // for later changes starts from what is actually chosen.
        shoppingCartAdapter.setShoppingCartTotalPrice(chosenPrice);
        // Example: a chosen sum of 500 is shown as "5.0".
        shopping_cart_price.setText(String.valueOf(chosenPrice / 100.00));
    }

    /**
     * Not sticky, so price changes posted while this activity is not registered are never shown.
     * The total comes in cents and shows in yuan, as a plain number that checkout parses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onShoppingItemPriceEvent(ShoppingItemPriceEvent shoppingItemPriceEvent) {
        shopping_cart_price.setText(String.valueOf(shoppingItemPriceEvent.getShoppingCartTotalPrice() / 100.00));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAlreadyWorkingEvent(AlreadyWorkingEvent alreadyWorkingEvent) {
        // The settlement sum is shown as it arrives, without the division by 100 used for the cart
        // price.
        shopping_all_working_price_text.setText(String.valueOf(alreadyWorkingEvent.getAlreadyWorkingBean().getSettlementSumPrice()));
    }
}
