/*
 * getItem builds a fresh page through the newPage hook and attaches the tab name as its "title"
 * argument; titles and page count come from the same list.
 */
package com.calravio.worker.surveyor.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calravio.worker.surveyor.fragment.StayOderFragment;

import java.util.List;

/**
 * Surveyor order tabs. One page per tab name; each page is a StayOderFragment given the name as its
 * "title" argument. The other title-tab adapters change only the page they make (newPage).
 */
public class StayOderAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference; titles, pages and count all index into it.
     */
    private List<String> titleStringList;

    public StayOderAdapter(FragmentManager fm, List<String> titleStringList) {
        super(fm);
        this.titleStringList = titleStringList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = newPage(titleStringList.get(position));
        // A new Bundle per page, set before the fragment is handed to the pager, as setArguments
        // requires.
        Bundle bundle = new Bundle();
        bundle.putString("title", titleStringList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Subclasses override this to choose the page class; the argument is the tab name.
     */
    protected Fragment newPage(String title) {
        return new StayOderFragment();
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
