/*
 * Template base for store fragments. onCreateView inflates the layout from getLayoutId without
 * attaching it, then calls three hooks that do nothing unless overridden. loadFragmentData runs
 * before initFragmentView and gets no view, so data loading started there must not touch the views
 * yet.
 */
package com.calravio.worker.commonStore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses supply the layout id and view setup. onCreateView always runs layout, data loading,
 * view setup and click wiring in that order, as BaseActivity does in onCreate.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself, and attaching here too would add it twice.
        View view = inflater.inflate(getLayoutId(), container, false);
        loadFragmentData();
        initFragmentView(view, savedInstanceState);
        onUIFragmentClick(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected void loadFragmentData() {

    }

    protected void initFragmentView(View view, Bundle savedInstanceState) {

    }

    /**
     * Receives the inflated view, so subclasses can wire its clicks.
     */
    protected void onUIFragmentClick(View v) {

    }

    /**
     * The hosting activity; every host is a commonStore BaseActivity.
     */
    protected BaseActivity getHoldingActivity() {
        return (BaseActivity) getActivity();
    }
}
