/*
 * Serves a caller-built list of fragments to a ViewPager, with the page count following the list's
 * size.
 */
package com.calravio.worker.store.viewpager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calravio.worker.commonStore.BaseFragment;

import java.util.List;

/**
 * One page per use-stage fragment, in list order. The fragments are kept, so each page keeps the
 * quantities picked on it.
 */
public class MaterialListViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied; the pager sees changes to it only after notifyDataSetChanged.
     */
    private List<BaseFragment> baseFragmentList;

    public MaterialListViewPagerAdapter(FragmentManager fm, List<BaseFragment> baseFragmentList) {
        super(fm);
        this.baseFragmentList = baseFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance rather than creating a new one.
        return baseFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return baseFragmentList.size();
    }
}
