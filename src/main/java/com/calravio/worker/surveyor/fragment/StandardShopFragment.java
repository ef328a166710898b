/*
 * Shows a two-pane shop catalog for one shop type inside AddShopActivity: categories on the left
 * and the chosen category's items on the right. The "title" argument picks the ShopType, whose
 * type number is sent to SurveyorService.getAddShopEntry. The reply fills shopNavGroup, and the
 * first category is selected and shown. Amount edits are pushed into the host's cart, and removals
 * announced through ShopItemObserverManger clear matching amounts here. The host must be an
 * AddShopActivity, since every cart call casts to it.
 */
package com.calravio.worker.surveyor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldaria.library.network.DefaultSubscriber;
import com.beldaria.library.network.RetrofitUtil;
import com.beldaria.library.util.LogUtil;
import com.calravio.worker.BaseFragment;
import com.calravio.worker.GlobalConstants;
import com.calravio.worker.R;
import com.calravio.worker.service.SurveyorService;
import com.calravio.worker.surveyor.activity.AddShopActivity;
import com.calravio.worker.surveyor.adapter.ShopItemAdapter;
import com.calravio.worker.surveyor.adapter.ShopNavAdapter;
import com.calravio.worker.surveyor.bean.AddShopEntry;
import com.calravio.worker.surveyor.bean.AddShopEntry.ShopNav;
import com.calravio.worker.surveyor.bean.ShopItemObserverManger;
import com.calravio.worker.surveyor.bean.ShopNavGroup;
import com.calravio.worker.surveyor.bean.ShopType;
import com.calravio.worker.util.CalculateUtils;

import java.util.List;

public class StandardShopFragment extends BaseFragment {

    private ListView nav_list, shop_list;
    private ShopNavAdapter navAdapter;
    private ShopNavGroup shopNavGroup = new ShopNavGroup();
    protected ViewGroup mRootViewGroup;
    private ShopItemAdapter itemAdapter;
    private ShopType type;
    private Activity activity;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // The view is built and the data requested only once, and later calls reuse the cached
        // tree. getArguments() must be non-null and carry "title".
        if (mRootViewGroup == null) {
            activity = getActivity();
            type = ShopType.getShopType(getArguments().getString("title"));
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(
                    R.layout.fragment_add_shop_item, null);
            loadData(type.type+"");
            setupViews(mRootViewGroup);
            ShopItemObserverManger.getInstance().addOnRemoveItemListener(onRemoveItemListener);
        }
        // A view can have only one parent, so the cached root is detached from any earlier
        // container before being returned again.
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null)
            parent.removeAllViewsInLayout();
        return mRootViewGroup;
    }

    private void setupViews(View view) {
        nav_list = (ListView) view.findViewById(R.id.nav_list);
        navAdapter = new ShopNavAdapter(getActivity(), shopNavGroup);
        nav_list.setAdapter(navAdapter);
        shop_list = (ListView) view.findViewById(R.id.shop_list);

        nav_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShopNavAdapter adapter = (ShopNavAdapter) parent.getAdapter();
                ShopNav shopNav = (ShopNav) adapter.getItem(position);
                // The clicked category becomes current before notifyDataSetChanged, so the nav
                // adapter redraws its selection, and then the item pane is rebuilt for it.
                shopNavGroup.setCurrShopNav(shopNav);
                adapter.notifyDataSetChanged();
                updateSubList(shopNav);
            }
        });
    }

    private void updateLayout() {
        navAdapter.setData(shopNavGroup);
        // With an empty category list nothing is selected and the item pane stays without an
        // adapter.
        if (shopNavGroup.getShopNavList().size() > 0) {
            ShopNav shopNav = shopNavGroup.getShopNavList().get(0);
            shopNavGroup.setCurrShopNav(shopNav);
            updateSubList(shopNav);
        }
    }

    /**
     * Hands the items to the host for default handling, then replaces the item adapter, so
     * itemAdapter always refers to the last category shown.
     */
    private void updateSubList(ShopNav shopNav) {
        ((AddShopActivity) activity).handleDefaultData(shopNav.items);
        itemAdapter = new ShopItemAdapter(getActivity(), shopNav);
        itemAdapter.setOnChangeShopCart(onChangeShopCart);
        shop_list.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Syncs each row of the shown category with the host cart. A numeric amount above zero is
     * added, zero or less is left untouched, and an amount CalculateUtils.isNumber rejects is
     * removed. For example "3" adds the item and "0" does nothing.
     */
    private void updateShopCart() {
        List<ShopNav.ShopItem> list = itemAdapter.getListData();
        if (list != null) {
            for (ShopNav.ShopItem itemsBean : list) {
                if (CalculateUtils.isNumber(itemsBean.amount)) {
                    Double amout = Double.valueOf(itemsBean.amount);
                    if (amout > 0) {
                        ((AddShopActivity) activity).addShopCartData(itemsBean);
                    }
                } else {
                    ((AddShopActivity) activity).removeShopCartData(itemsBean);
                }
            }
        }
    }

    private ShopItemAdapter.OnChangeShopCart onChangeShopCart = new ShopItemAdapter.OnChangeShopCart() {
        @Override
        public void onChange() {
            updateShopCart();
        }
    };

    /**
     * Registered with the shared ShopItemObserverManger in inflaterContentView and removed in
     * onDestroy, so the singleton stops calling into a destroyed fragment.
     */
    private ShopItemObserverManger.OnRemoveItemListener onRemoveItemListener = new ShopItemObserverManger
            .OnRemoveItemListener() {

        @Override
        public void onRemove(ShopNav.ShopItem shopItem) {
            if (shopItem != null && itemAdapter != null && shopNavGroup != null) {
                List<ShopNav> shopNavList = shopNavGroup.getShopNavList();
                if (shopNavList != null) {
                    for (ShopNav shopNav : shopNavList) {
                        List<ShopNav.ShopItem> list = shopNav.items;
                        if (list != null) {
                            for (ShopNav.ShopItem tmp : list) {
                                // Searches every category, not just the shown one, and clears each
                                // item with the same id. Each tmp.id must be non-null.
                                if (tmp.id.equals(shopItem.id)) {
                                    tmp.amount = "";
                                }
                            }
                            // Only the shown category's adapter is refreshed; the other categories
                            // show the cleared amounts when their adapter is next built.
                            itemAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShopItemObserverManger.getInstance().delOnRemoveItemListener(onRemoveItemListener);
    }

    private void loadData(String projectId) {
        RetrofitUtil.fragmentHull(RetrofitUtil.createService(SurveyorService.class)
                .getAddShopEntry(projectId), this)
                .subscribe(new DefaultSubscriber<AddShopEntry>() {
                    @Override
                    public void onResponse(AddShopEntry data) {
                        hideLoadDialog();
                        hideLoadView();
                        // A null reply leaves the panes empty. A non-null reply replaces the
                        // category list and selects its first entry.
                        if (data != null) {
                            shopNavGroup.setShopNavList(data.data);
                            updateLayout();
                        }
                    }

                    // Hides the loading UI, shows the message and switches to the error view.
                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoadDialog();
                        hideLoadView();
                        showToast(msg);
                        LogUtil.d("加载订单失败:" + msg);
                        showLoadErrorView(GlobalConstants.ERROR_CODE);
                    }
                });
    }
}
