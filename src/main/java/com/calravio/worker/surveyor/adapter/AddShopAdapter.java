package com.calravio.worker.surveyor.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calravio.worker.surveyor.bean.ShopType;
import com.calravio.worker.surveyor.fragment.CustomShopFragment;
import com.calravio.worker.surveyor.fragment.StandardShopFragment;

import java.util.List;

/**
 * Goods tabs of AddShopActivity, one page per ShopType name. "自定义" is the custom-item form
 * (CustomShopFragment); every other type lists that type's goods (StandardShopFragment). Each page
 * gets its name as the "title" argument.
 */
public class AddShopAdapter extends FragmentPagerAdapter {

    private List<String> titleStringList;

    public AddShopAdapter(FragmentManager fm, List<String> titleStringList) {
        super(fm);
        this.titleStringList = titleStringList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (ShopType.getOrderType(titleStringList.get(position)) == ShopType.custom) {
            fragment = new CustomShopFragment();
        } else {
            fragment = new StandardShopFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", titleStringList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleStringList.get(position);
    }

    @Override
    public int getCount() {
        return titleStringList.size();
    }
}
