/*
 * Shows store orders in three tabs: before receiving, after receiving and all. A ViewPager whose
 * adapter builds a page for each title is bound to a PagerSlidingTabStrip, and a TopBarLayout gets
 * the screen title.
 */
package com.calravio.worker.store.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.calravio.worker.R;
import com.calravio.worker.commonStore.BaseActivity;
import com.calravio.worker.store.ui.widget.TopBarLayout;
import com.calravio.worker.store.viewpager.adapter.StoreOrderMainPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：商城的订单界面的Activity
 */

public class StoreOrderActivity extends BaseActivity {
    private TopBarLayout TopBarLayout;
    private PagerSlidingTabStrip store_order_tab;
    private ViewPager store_order_viewpager;

    /**
     * 功能：主模块的布局视图
     */
    @Override
    protected int getContentViewId() {
        return R.layout.store_order_main;
    }

    /**
     * 功能：UI界面初始化
     */
    @Override
    protected void initActivityView(Bundle savedInstanceState) {
        store_order_tab = (PagerSlidingTabStrip) findViewById(R.id.store_order_tab);
        store_order_viewpager = (ViewPager) findViewById(R.id.store_order_viewpager);
        // The number and order of these titles set how many pages StoreOrderMainPagerAdapter gets,
        // and which tab each one is.
        List<String> titleStringList = new ArrayList<>();
        titleStringList.add(getResources().getString(R.string.before_receiving_order));
        titleStringList.add(getResources().getString(R.string.after_receiving_order));
        titleStringList.add(getResources().getString(R.string.all_receiving_order));
        store_order_viewpager.setAdapter(new StoreOrderMainPagerAdapter(getSupportFragmentManager(), titleStringList));
        // Opens on the first tab, the orders before receiving.
        store_order_viewpager.setCurrentItem(0);
        store_order_tab.setViewPager(store_order_viewpager);
        // The strip passes page changes to this listener; setting the current item to the page
        // just selected leaves the pager where it already is.
        store_order_tab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                store_order_viewpager.setCurrentItem(position);
            }
        });
        // The field has the same name as its class TopBarLayout, so the cast's type and the field
        // look alike here.
        TopBarLayout = (TopBarLayout) findViewById(R.id.TopBarLayout);
        TopBarLayout.setTopTitle(getResources().getString(R.string.store_order));
    }
}
