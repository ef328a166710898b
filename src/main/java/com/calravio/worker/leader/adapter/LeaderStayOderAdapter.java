package com.calravio.worker.leader.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calravio.worker.leader.fragment.LeaderStayOderFragment;

import java.util.List;

/**
 * Leader order tabs. One page per tab name; each page is a LeaderStayOderFragment given the name as its "title" argument.
 */
public class LeaderStayOderAdapter extends FragmentPagerAdapter {

    private List<String> titleStringList;

    public LeaderStayOderAdapter(FragmentManager fm, List<String> titleStringList) {
        super(fm);
        this.titleStringList = titleStringList;
    }

    @Override
    public Fragment getItem(int position) {
        LeaderStayOderFragment fragment = new LeaderStayOderFragment();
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
