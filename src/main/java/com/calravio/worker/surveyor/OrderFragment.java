/*
 * Shows a tabbed pager of surveyor order lists, with one tab per order type except the invalid
 * one. Left and right shadow images track how far the tab strip is scrolled. The root view is
 * built once and reused. The last-scrolled page index sits in a static field that is reset on
 * setup and restored on resume.
 */
package com.calravio.worker.surveyor;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.calravio.worker.BaseFragment;
import com.calravio.worker.R;
import com.calravio.worker.surveyor.adapter.StayOderAdapter;
import com.calravio.worker.surveyor.bean.SurveyorOrderType;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    // tab标题
    private List<String> tabNames = new ArrayList<String>();
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;

    /**
     * Static, so it is shared by every OrderFragment instance; the scroll listener writes it and
     * onResume reads it.
     */
    public static int viewPagerPos;
    protected ViewGroup mRootViewGroup;

    @Bind(R.id.tab_shadow_left) ImageView tabShadowLeft;
    @Bind(R.id.tab_shadow_right) ImageView tabShadowRight;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds and sets up the view; later calls reuse it, which is also why
        // tabNames is never filled twice.
        if (mRootViewGroup == null) {
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_order_surveyor, null);
            setupViews(mRootViewGroup);
        }

        // A kept root may still be attached to the previous container. Returning it while attached
        // would fail, so it is detached first, leaving that parent's other children in place.
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null) {
            parent.removeView(mRootViewGroup);
        }

        return mRootViewGroup;
    }

    private void setupViews(View view) {
        initTabs(view);
        // 显示顶部标题
        getRootView().showTitleBar();
    }

    private void initTabs(View view) {

        // 初始化顶部tab
        for (SurveyorOrderType orderType : SurveyorOrderType.values()) {
            if (orderType != SurveyorOrderType.InvalidType) {
                tabNames.add(orderType.name);
            }
        }
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.viewpager);
        StayOderAdapter pagerAdapter = new StayOderAdapter(getChildFragmentManager(), tabNames);
        pager.setAdapter(pagerAdapter);
        // 绑定viewpager
        tabs.setViewPager(pager);
        // Setup always starts on the first page, overwriting any position left by an earlier
        // instance.
        viewPagerPos = 0;
        pager.setCurrentItem(0);


        // 设置tab的监听事件，根据滚动位置显示或隐藏左右阴影
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // position is the leftmost page visible at this scroll step, so it is recorded on
                // every frame of a swipe.
                viewPagerPos = position;
                System.out.println("scrolloffset:" + tabs.getScrollOffset());

                // 左侧还有内容时显示左阴影
                float scrollX = tabs.getScrollX();
                if (scrollX > 0) {
                    System.out.println("可以向左滑动....");
                    // Visibility is only changed when it differs, since this runs on every scroll
                    // frame.
                    if (tabShadowLeft.getVisibility() != View.VISIBLE) {
                        tabShadowLeft.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tabShadowLeft.getVisibility() == View.VISIBLE) {
                        tabShadowLeft.setVisibility(View.INVISIBLE);
                    }
                }

                // 右侧还有内容时显示右阴影
                int rightedge = tabs.getChildAt(tabs.getChildCount() - 1).getRight();
                int listviewWidth = tabs.getWidth();
                if (rightedge > listviewWidth + scrollX) {
                    System.out.println("可以向右滑动....");
                    if (tabShadowRight.getVisibility() != View.VISIBLE) {
                        tabShadowRight.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tabShadowRight.getVisibility() == View.VISIBLE) {
                        tabShadowRight.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns to the page last recorded by the scroll listener; pager is set only after
        // inflaterContentView has run setupViews.
        pager.setCurrentItem(viewPagerPos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
