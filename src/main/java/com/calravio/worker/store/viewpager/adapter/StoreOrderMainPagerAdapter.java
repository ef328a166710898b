/*
 * Supplies one order-status page per title in the list given to the constructor, so the title
 * count sets the page count.
 */
package com.calravio.worker.store.viewpager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calravio.worker.store.fragment.order.OrderStatusFragment;

import java.util.List;

public class StoreOrderMainPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titleStringList;


    public StoreOrderMainPagerAdapter(FragmentManager fm, List<String> titleStringList) {
        super(fm);
        this.titleStringList = titleStringList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new OrderStatusFragment from the position as text; for example,
        // position 2 gets "2".
        return OrderStatusFragment.newInstance(String.valueOf(position));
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
