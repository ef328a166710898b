/*
 * Runs the screen where goods are collected into a cart and the resulting quotation is submitted
 * for an order. The public addShopCartData and removeShopCartData keep shopsMap keyed by item id,
 * and updateShopCartNum rebuilds listData from it, refreshes the badge and cart list, and
 * recomputes the total. A confirm dialog either submits at once or opens AddShopDiscountActivity,
 * whose returned price replaces the total before submission. setQuotation posts order number,
 * price and items as JSON, and a successful reply finishes the screen with RESULT_OK.
 */
package com.calravio.worker.surveyor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.beldaria.library.util.Utils;
import com.google.gson.Gson;
import com.calravio.worker.BaseActivity;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.adapter.AddShopAdapter;
import com.calravio.worker.surveyor.bean.AddShopEntry.ShopNav.ShopItem;
import com.calravio.worker.surveyor.bean.ShopItemObserverManger;
import com.calravio.worker.surveyor.bean.ShopType;
import com.calravio.worker.util.BaseViewHolder;
import com.calravio.worker.util.CalculateUtils;
import com.calravio.worker.widget.AddShopDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddShopActivity extends BaseActivity {

    @Bind(R.id.shopping_cart_num)
    TextView shopping_cart_num;

    @Bind(R.id.shopping_cart_btn_bg)
    View shopping_cart_btn_bg;

    @Bind(R.id.shopping_cart_btn)
    View shopping_cart_btn;

    @Bind(R.id.screen_layout)
    View screen_layout;

    @Bind(R.id.add_shopping_bottom_order)
    View add_shopping_bottom_order;

    @Bind(R.id.add_shopping_bottom_order_layout)
    ListView add_shopping_bottom_order_layout;

    @Bind(R.id.add_shop_bottom_confirm)
    View add_shop_bottom_confirm;

    @Bind(R.id.orderPrice)
    TextView orderPrice;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.edit_shopping_btn)
    TextView edit_shopping_btn;

    private Context context;
    private AddShopDialog addShopDialog;

    private String orderNumber;

    /**
     * Request code that matches the discount screen's answer in onActivityResult.
     */
    public static final int DISCOUNT_ACTION = 10001;

    private List<String> tabNames = new ArrayList<>();
    /**
     * Keyed by item id, so adding an item whose id is already present replaces the earlier entry
     * instead of adding a second row.
     */
    private Map<String, ShopItem> shopsMap = new HashMap<>();
    /**
     * Rebuilt from shopsMap on every change; the same list object is given to ShopCartAdapter,
     * which sorts it in place, so its order follows ShopItem's comparison.
     */
    private List<ShopItem> listData = new ArrayList<>();

    /**
     * Preloaded quotation items from the intent, or null when none were passed; entries are
     * removed as the user deletes them from the cart.
     */
    private List<ShopItem> quotations;
    /**
     * Whether rows show their remove icon; copied into each item's isEdit flag, which getView
     * reads.
     */
    private boolean isEdit = false;

    private ShopCartAdapter shopCartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop);
        showBackImg();
        setBackTxt("添加商品");
        context = this;
        orderNumber = getIntent().getStringExtra(GlobalConstants.COMMON_PARAMETER_KEY);
        if (getIntent().getSerializableExtra("quotations") != null)
            quotations = (List<ShopItem>) getIntent().getSerializableExtra("quotations");
        stepView();
    }

    private void stepView() {
        for (ShopType shop : ShopType.values()) {
            if (shop != ShopType.InvalidType)
                tabNames.add(shop.name);
        }
        // The pager gets its adapter before the tab strip is attached, since the strip reads its
        // pages from that adapter.
        viewpager.setAdapter(new AddShopAdapter(getSupportFragmentManager(), tabNames));
        tabs.setViewPager(viewpager);
        viewpager.setCurrentItem(0);
        shopCartAdapter = new ShopCartAdapter(listData, this);
        add_shopping_bottom_order_layout.setAdapter(shopCartAdapter);

        screen_layout.setOnClickListener(onClickListener);
        shopping_cart_btn.setOnClickListener(onClickListener);
        add_shop_bottom_confirm.setOnClickListener(onClickListener);
        edit_shopping_btn.setOnClickListener(onClickListener);

        // Preloaded items whose projectId is not "4" take itemId as their id, so they are keyed by
        // itemId in shopsMap. Without preloaded items the refresh still runs once, hiding the
        // badge and showing a total of 0.0.
        if (quotations != null) {
            for (ShopItem item : quotations) {
                if (!"4".equals(item.projectId)) {
                    item.id = item.itemId;
                }
                addShopCartData(item);
            }
        } else {
            updateShopCartNum();
        }
    }


    /**
     * Stamps the current edit mode onto the item so its remove icon matches the other rows; a null
     * item stores nothing but still refreshes the cart.
     */
    public void addShopCartData(ShopItem itemsBean) {
        if (itemsBean != null) {
            itemsBean.isEdit = isEdit;
            shopsMap.put(itemsBean.id, itemsBean);
        }
        updateShopCartNum();
    }

    /**
     * Removes by id; a null item changes nothing and skips the refresh.
     */
    public void removeShopCartData(ShopItem itemsBean) {
        if (itemsBean != null) {
            shopsMap.remove(itemsBean.id);
            updateShopCartNum();
        }
    }

    /**
     * Copies each preloaded quotation's amount onto the item in list whose id equals that
     * quotation's itemId; does nothing when no quotations were passed in.
     */
    public void handleDefaultData(List<ShopItem> list) {
        if (quotations != null && quotations.size() > 0) {
            for (ShopItem item : quotations) {
                for (ShopItem itemsBean : list) {
                    if (item.itemId.equals(itemsBean.id)) {
                        itemsBean.amount = item.amount;
                    }
                }
            }
        }
    }

    /**
     * The badge shows the item count, or is hidden with its text cleared when the cart is empty;
     * showHideShopCartList relies on that empty text.
     */
    private void updateShopCartNum() {
        listData.clear();
        for (Map.Entry<String, ShopItem> e : shopsMap.entrySet()) {
            listData.add(e.getValue());
        }
        int size = listData.size();
        if (size > 0) {
            shopping_cart_num.setText("" + shopsMap.values().size());
            shopping_cart_num.setVisibility(View.VISIBLE);
        } else {
            shopping_cart_num.setText("");
            shopping_cart_num.setVisibility(View.GONE);
        }
        shopCartAdapter.notifyDataSetChanged();
        updateOrderPrice();
    }

    /**
     * Adds each totalPrice through CalculateUtils.add, skipping strings that
     * CalculateUtils.isNumber rejects; with "12.5" and "7" it adds 12.5 and then 7.0.
     */
    private void updateOrderPrice() {
        Double sumPrice = 0d;
        for (ShopItem item : listData) {
            String price = item.totalPrice;
            if (CalculateUtils.isNumber(price)) {
                sumPrice = CalculateUtils.add(sumPrice, Double.valueOf(price));
            }
        }
        // This text is the total that the dialog, the discount screen and the submission all read.
        orderPrice.setText("" + sumPrice);
    }

    /**
     * The dialog is built once and reused; its price is set again on every show because the total
     * may have changed since it was built.
     */
    private void showAddShopDialog() {
        if (addShopDialog == null) {
            addShopDialog = new AddShopDialog(this);
            addShopDialog.setPrice(orderPrice.getText().toString());
            addShopDialog.setCanceledOnTouchOutside(false);
            addShopDialog.setConfirmClickListener(new AddShopDialog.ConfirmClickListener() {

                @Override
                public void onClickClose() {

                }

                @Override
                public void onClickConfirm() {
                    setQuotation();
                }

                // Opens the discount screen with the current total; its answer comes back in
                // onActivityResult under DISCOUNT_ACTION.
                @Override
                public void onClickCancel() {
                    Intent intent = new Intent(context, AddShopDiscountActivity.class);
                    intent.putExtra(GlobalConstants.COMMON_PARAMETER_KEY, "" + orderPrice.getText().toString());
                    startActivityForResult(intent, DISCOUNT_ACTION);
                }

            });
        }
        if (!addShopDialog.isShowing()) {
            addShopDialog.showDailog(this);
            addShopDialog.setPrice(orderPrice.getText().toString());
        }
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The backdrop and the cart button share one toggle, which does nothing while the cart
            // is empty.
            switch (v.getId()) {
                case R.id.screen_layout:
                case R.id.shopping_cart_btn:
                    if (listData.size() >= 1) {
                        showHideShopCartList();
                    }
                    break;
                case R.id.add_shop_bottom_confirm:
                    showAddShopDialog();
                    break;
                case R.id.edit_shopping_btn:
                    updateEditStatues();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Collapsing also leaves edit mode and hides every remove icon, and brings the badge back only
     * when it has text, so an empty cart keeps it hidden.
     */
    private void showHideShopCartList() {
        if (add_shopping_bottom_order.getVisibility() == View.VISIBLE) {
            add_shopping_bottom_order.setVisibility(View.GONE);
            screen_layout.setVisibility(View.GONE);
            shopping_cart_btn_bg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(shopping_cart_num.getText()))
                shopping_cart_num.setVisibility(View.VISIBLE);
            isEdit = false;
            edit_shopping_btn.setText("编辑");
            for (ShopItem item : listData) {
                item.isEdit = isEdit;
            }
            shopCartAdapter.notifyDataSetChanged();
        } else {
            ViewGroup.LayoutParams layoutParams = add_shopping_bottom_order_layout.getLayoutParams();
            // More than five rows cap the list at half the screen height, 960 if getScreenHeight
            // returns 1920, so it scrolls; five or fewer wrap their content.
            if (listData.size() > 5) {
                layoutParams.height = Utils.getScreenHeight(context) / 2;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            add_shopping_bottom_order.setVisibility(View.VISIBLE);
            screen_layout.setVisibility(View.VISIBLE);
            shopping_cart_btn_bg.setVisibility(View.GONE);
            shopping_cart_num.setVisibility(View.GONE);
        }
    }

    /**
     * The first press enters edit mode and shows the remove icons; a press while in edit mode
     * empties the whole cart and then toggles the list through showHideShopCartList.
     */
    private void updateEditStatues() {
        if (isEdit) {
            isEdit = false;
            edit_shopping_btn.setText("编辑");
            clearListData();
            showHideShopCartList();
        } else {
            edit_shopping_btn.setText("清空");
            isEdit = true;
            for (ShopItem item : listData) {
                item.isEdit = isEdit;
            }
            shopCartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Observers are told about each item before the map is cleared, because updateShopCartNum
     * rebuilds listData from the map and would leave nothing to loop over afterwards.
     */
    private void clearListData() {
        for (ShopItem item : listData) {
            ShopItemObserverManger.getInstance().notifyRemoveItemListener(item);
        }
        if (quotations != null) {
            quotations.clear();
        }
        shopsMap.clear();
        updateShopCartNum();
    }

    /**
     * Shows the activity's own listData, with a project heading only on the first row of each
     * projectId.
     */
    class ShopCartAdapter extends BaseAdapter {

        Map<String, Integer> map = new HashMap<>();
        LayoutInflater inflater;
        Context context;
        List<ShopItem> listData;

        public ShopCartAdapter(List<ShopItem> listData, Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.listData = listData;
        }

        public void setData(List<ShopItem> listData) {
            this.listData = listData;
            this.notifyDataSetChanged();
        }

        /**
         * Sorts in place; with rows sorted as A, A, B the map becomes A to 0 and B to 2, so
         * headings appear on rows 0 and 2.
         */
        private void handleHeader(List<ShopItem> list) {
            map.clear();
            Collections.sort(list);
            for (int i = 0; i < list.size(); i++) {
                ShopItem item = list.get(i);
                if (!map.containsKey(item.projectId)) {
                    map.put(item.projectId, i);
                }
            }
        }

        @Override
        public void notifyDataSetChanged() {
            handleHeader(listData);
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.add_shopping_bottom_order_item, null);
            }
            final ShopItem item = listData.get(position);
            TextView projectName = BaseViewHolder.get(convertView, R.id.projectName);
            TextView itemName = BaseViewHolder.get(convertView, R.id.itemName);
            TextView totalPrice = BaseViewHolder.get(convertView, R.id.totalPrice);
            TextView unitPrice = BaseViewHolder.get(convertView, R.id.unitPrice);

            projectName.setText("" + ShopType.getShopTypeFromType(item.projectId).name);
            // The heading shows only on the row recorded for its projectId, which also hides it on
            // reused rows that showed it before.
            if (map.containsKey(item.projectId) && map.get(item.projectId) == position) {
                projectName.setVisibility(View.VISIBLE);
            } else {
                projectName.setVisibility(View.GONE);
            }
            itemName.setText(item.itemName);

            //单个商品的金额 = 单价 x 数量
            Double price = 0d;
            Double amount = 0d;
            // A unit price or amount that isn't numeric counts as 0, so the row total is 0; with
            // "3" and "2" the row shows ¥ followed by the result of CalculateUtils.mul(3.0, 2.0).
            if (CalculateUtils.isNumber(item.unitPrice)) {
                price = Double.valueOf(item.unitPrice);
            }
            if (CalculateUtils.isNumber(item.amount)) {
                amount = Double.valueOf(item.amount);
            }
            totalPrice.setText("¥" + CalculateUtils.mul(price, amount));
            unitPrice.setText(item.unitPrice + "/" + item.unit + " x " + item.amount);

            View shopcart_cancel_icon = BaseViewHolder.get(convertView, R.id.shopcart_cancel_icon);
            // A new listener is attached on every bind, so it acts on the item the row shows now.
            // It notifies observers, drops quotation entries with the same id, removes the item
            // from the cart, and collapses the list once it is empty.
            shopcart_cancel_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopItemObserverManger.getInstance().notifyRemoveItemListener(item);
                    if (quotations != null) {
                        for (int i = 0; i < quotations.size(); i++) {
                            ShopItem tmp = quotations.get(i);
                            if (tmp.id.equals(item.id)) {
                                quotations.remove(tmp);
                            }
                        }
                    }
                    removeShopCartData(item);
                    if (listData.size() < 1) {
                        showHideShopCartList();
                    }
                }
            });
            if (item.isEdit) {
                shopcart_cancel_icon.setVisibility(View.VISIBLE);
            } else {
                shopcart_cancel_icon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled: the returned price replaces the total and is submitted
        // right away, while leaving the discount screen any other way keeps the total as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DISCOUNT_ACTION:
                    String price = data.getStringExtra(GlobalConstants.COMMON_PARAMETER_KEY);
                    orderPrice.setText(price);
                    setQuotation();
                    break;
            }
        }
    }


    /**
     * Sends nothing while the cart is empty; order number, displayed total and items are packed
     * into one JSON string under the _json_str_ key.
     */
    private void setQuotation() {
        if (listData.size() > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("orderNumber", "" + orderNumber);
            map.put("orderPrice", "" + orderPrice.getText().toString());
            map.put("quotations", getQuotationItems());
            Map<String, Object> params = new HashMap<>();
            params.put("_json_str_", new Gson().toJson(map));
            loadData(params);
        }
    }

    /**
     * Items with projectId "4" are sent as item.clone() with id set to "0"; all others are sent as
     * they are, in the list's sorted order.
     */
    private List<ShopItem> getQuotationItems() {
        List<ShopItem> tmpList = new ArrayList<>();
        for (ShopItem item : listData) {
            if ("4".equals(item.projectId)) {
                ShopItem tmp = item.clone();
                tmp.id = "0";
                tmpList.add(tmp);
            } else {
                tmpList.add(item);
            }
        }
        return tmpList;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Both outcomes hide the loading views; only a reply with the success code sets RESULT_OK and
     * closes the screen, and a failure shows its message as a toast and logs it.
     */
    private void loadData(Map map) {

        RetrofitUtil.hull(RetrofitUtil.createService(SurveyorService.class).quotation(map), this)
                .subscribe(new DefaultSubscriber<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse data) {
                        hideLoadDialog();
                        hideLoadView();
                        if (data != null && data.code == BaseResponse.SUCCESS) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("设置置报价单失败:" + msg);
                    }
                });
    }

}
