/*
 * Reuses StayOderAdapter's paging and overrides only newPage, to build the leader's fragment.
 */
package com.calravio.worker.leader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calravio.worker.leader.fragment.LeaderStayOderFragment;
import com.calravio.worker.surveyor.adapter.StayOderAdapter;

import java.util.List;

/**
 * Leader order tabs: each page is a LeaderStayOderFragment given its tab name as "title".
 */
public class LeaderStayOderAdapter extends StayOderAdapter {

    public LeaderStayOderAdapter(FragmentManager fm, List<String> titleStringList) {
        super(fm, titleStringList);
    }

    @Override
    protected Fragment newPage(String title) {
        // newPage ignores its title argument here and makes a new fragment on every call.
        return new LeaderStayOderFragment();
    }
}
