/*
 * Reuses StayOderAdapter's tab pager for the worker side and overrides only newPage to choose the
 * fragment type.
 */
package com.calravio.worker.worker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calravio.worker.worker.fragment.WorderStayOderFragment;
import com.calravio.worker.surveyor.adapter.StayOderAdapter;

import java.util.List;

/**
 * Worker order tabs: each page is a WorderStayOderFragment given its tab name as "title".
 */
public class WorkerStayOderAdapter extends StayOderAdapter {

    public WorkerStayOderAdapter(FragmentManager fm, List<String> titleStringList) {
        super(fm, titleStringList);
    }

    /**
     * Each call returns a new fragment; this override does not read the title.
     */
    @Override
    protected Fragment newPage(String title) {
        return new WorderStayOderFragment();
    }
}
