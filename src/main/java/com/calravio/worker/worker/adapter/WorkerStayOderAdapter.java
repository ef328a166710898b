package com.calravio.worker.worker.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calravio.worker.worker.fragment.WorderStayOderFragment;

import java.util.List;

/**
 * Worker order tabs. One page per tab name; each page is a WorderStayOderFragment given the name as its "title" argument.
 */
public class WorkerStayOderAdapter extends FragmentPagerAdapter {

    private List<String> titleStringList;

    public WorkerStayOderAdapter(FragmentManager fm, List<String> titleStringList) {
        super(fm);
        this.titleStringList = titleStringList;
    }

    @Override
    public Fragment getItem(int position) {
        WorderStayOderFragment fragment = new WorderStayOderFragment();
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
