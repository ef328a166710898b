/*
 * Reuses StayOderAdapter's paging, titles and "title" argument, overriding only newPage so the
 * fragment class depends on the tab name.
 */
package com.calravio.worker.surveyor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calravio.worker.surveyor.bean.ShopType;
import com.calravio.worker.surveyor.fragment.CustomShopFragment;
import com.calravio.worker.surveyor.fragment.StandardShopFragment;

import java.util.List;

/**
 * Goods tabs of AddShopActivity, one page per ShopType name. "自定义" is the custom-item form
 * (CustomShopFragment); every other type lists that type's goods (StandardShopFragment). Each page
 * gets its name as the "title" argument.
 */
public class AddShopAdapter extends StayOderAdapter {

    public AddShopAdapter(FragmentManager fm, List<String> titleStringList) {
        super(fm, titleStringList);
    }

    @Override
    protected Fragment newPage(String title) {
        // Any result other than ShopType.custom, null included, falls through to
        // StandardShopFragment, so an unmatched name still gets a list page.
        if (ShopType.getShopType(title) == ShopType.custom) {
            return new CustomShopFragment();
        }
        return new StandardShopFragment();
    }
}
