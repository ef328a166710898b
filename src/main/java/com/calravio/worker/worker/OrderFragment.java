/*
 * Hosts the worker's order lists as a tab strip over a ViewPager, with one page per order type
 * except InvalidType and StayLook. The root view is inflated once and cached, and that first
 * inflation builds the tabs and the adapter. While the pager scrolls, a listener on the strip
 * shows the left shadow when the strip is scrolled away from its start. It shows the right shadow
 * while tabs extend past the strip's right edge.
 */
package com.calravio.worker.worker;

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
import com.calravio.worker.worker.adapter.WorkerStayOderAdapter;
import com.calravio.worker.worker.model.WorkerOrderType;

import java.util.ArrayList;
import java.util.List;

/**
 * 工人工单主页
 */
public class OrderFragment extends BaseFragment {

    protected ViewGroup mRootViewGroup;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;

    /**
     * Page titles in enum declaration order; the list is filled only during the first inflation,
     * so it is not duplicated when the view is recreated.
     */
    private List<String> tabNames = new ArrayList<String>();
    /**
     * Set by the ViewBinder; the scroll listener dereferences both shadows, so they must be bound
     * before any page scrolls.
     */
    @Bind(R.id.tab_shadow_left)
    ImageView tabShadowLeft;
    @Bind(R.id.tab_shadow_right)
    ImageView tabShadowRight;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootViewGroup == null) {
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_order_worker, null);
            setupViews(mRootViewGroup);
        }
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootViewGroup;
    }


    private void setupViews(View root) {
        initTabs(root);
        getRootView().showTitleBar();
    }

    private void initTabs(View root) {
        for (WorkerOrderType workeOrderType : WorkerOrderType.values()) {
            if (workeOrderType != WorkerOrderType.InvalidType && workeOrderType != WorkerOrderType.StayLook) {
                tabNames.add(workeOrderType.name);
            }
        }

        tabs = (PagerSlidingTabStrip) root.findViewById(R.id.tabs);
        pager = (ViewPager) root.findViewById(R.id.viewpager);
        // The adapter takes its page titles and page count from tabNames, so the list must be
        // filled before this line.
        pager.setAdapter(new WorkerStayOderAdapter(getChildFragmentManager(), tabNames));
        tabs.setViewPager(pager);
        pager.setCurrentItem(0);
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                System.out.println("scrolloffset:" + tabs.getScrollOffset());
                float scrollX = tabs.getScrollX();
                // A scrollX above zero means some tabs are hidden on the left.
                if (scrollX > 0) {
                    System.out.println("可以向左滑动....");
                    // Visibility is set only when it would change.
                    if (tabShadowLeft.getVisibility() != View.VISIBLE) {
                        tabShadowLeft.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tabShadowLeft.getVisibility() == View.VISIBLE) {
                        tabShadowLeft.setVisibility(View.INVISIBLE);
                    }
                }

                final int tabCount = tabs.getChildCount();


                // Assume we have at least one tab

                final int endScrollBoundry = tabs.getChildAt(tabCount - 1).getRight();


                // Example: with a strip width of 720, a scrollX of 100 and the last child's right
                // edge at 900, 900 exceeds 820, so the right shadow shows.
                if (endScrollBoundry > tabs.getWidth() + scrollX) {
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


}
