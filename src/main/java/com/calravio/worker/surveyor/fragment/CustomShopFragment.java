/*
 * Lets the user enter custom items one row at a time. Each row is a CustomShopLayout whose
 * callback checks name, unit, amount and unit price, hands the item to the hosting
 * AddShopActivity, locks the row and appends a fresh blank row. It also listens on the shared
 * removal notifier, so an item removed elsewhere drops its row here. It registers once, when the
 * view is first built, and unregisters in onDestroy.
 */
package com.calravio.worker.surveyor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravio.worker.BaseFragment;
import com.calravio.worker.R;
import com.calravio.worker.surveyor.activity.AddShopActivity;
import com.calravio.worker.surveyor.bean.AddShopEntry;
import com.calravio.worker.surveyor.bean.ShopItemObserverManger;
import com.calravio.worker.widget.CustomShopLayout;

public class CustomShopFragment extends BaseFragment {

    protected ViewGroup mRootViewGroup;
    private Activity activity;


    ViewGroup custom_shop_container;


    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused when the view is recreated, so rows typed so far
        // survive; the listener is registered only in this branch, matching the single unregister
        // in onDestroy.
        if (mRootViewGroup == null) {

            activity = getActivity();
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_custom_shop, null);
            setupViews(mRootViewGroup);

            ShopItemObserverManger.getInstance().addOnRemoveItemListener(onRemoveItemListener);

        }

        // A reused root can still be attached to its old container, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();

        }
        return mRootViewGroup;
    }

    private void setupViews(View root) {

        custom_shop_container = (ViewGroup) root.findViewById(R.id.custom_shop_container);

        addCustomShopLayout();

    }

    private CustomShopLayout.Callback callback = new CustomShopLayout.Callback() {
        @Override
        public void callBack(CustomShopLayout layout) {
            // Checks stop at the first empty field with a toast and leave the row editable; only a
            // complete item is forwarded, after which the row is locked and a new blank row added.
            AddShopEntry.ShopNav.ShopItem item = layout.getData();
            if (TextUtils.isEmpty(item.itemName)) {
                showToast("商品名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(item.unit)) {
                showToast("尺寸单位不能为空");
                return;
            }
            if (TextUtils.isEmpty(item.amount)) {
                showToast("数量不能为空");
                return;
            }
            if (TextUtils.isEmpty(item.unitPrice)) {
                showToast("市价不能为空");
                return;
            }
            addItemToShopCart(item);
            layout.setEditEnable(false);
            addCustomShopLayout();
        }
    };

    /**
     * 监听删除商品事件
     */
    private ShopItemObserverManger.OnRemoveItemListener onRemoveItemListener
                                                                = new ShopItemObserverManger.OnRemoveItemListener() {
        @Override
        public void onRemove(AddShopEntry.ShopNav.ShopItem shopItem) {
            if (shopItem != null) {
                removeCustomShopLayout(shopItem.id);
            }
        }
    };

    /**
     * 根据商品id删除商品列表项
     * @param id 商品id
     */
    private void removeCustomShopLayout(String id) {
        for (int i = 0; i < custom_shop_container.getChildCount(); i++) {
            CustomShopLayout shopLayout = (CustomShopLayout) custom_shop_container.getChildAt(i);
            if (shopLayout.getData().id.equals(id)) {
                custom_shop_container.removeView(shopLayout);
            }
        }
    }

    /**
     * 添加商品布局项
     */
    private void addCustomShopLayout() {
        CustomShopLayout shopLayout = new CustomShopLayout(activity);
        shopLayout.setCallback(callback);
        custom_shop_container.addView(shopLayout);
    }

    private void addItemToShopCart(AddShopEntry.ShopNav.ShopItem bean) {
        // Items are forwarded only when the host is AddShopActivity; under any other host the row
        // still locks but the item goes nowhere.
        if (activity instanceof AddShopActivity)
            ((AddShopActivity) activity).addShopCartData(bean);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShopItemObserverManger.getInstance().delOnRemoveItemListener(onRemoveItemListener);
    }
}
