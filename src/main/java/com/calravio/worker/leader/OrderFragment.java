/*
 * Builds the order-management screen: a ViewPager with one tab per LeaderOrderType except
 * InvalidType, linked to a PagerSlidingTabStrip. Shadow images at the strip's left and right edges
 * show when the strip can scroll that way. The root view is inflated once and reused, and the
 * current page index lives in the static viewPagerPos so onResume can restore it.
 */
package com.calravio.worker.leader;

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
import com.calravio.worker.leader.adapter.LeaderStayOderAdapter;
import com.calravio.worker.leader.bean.LeaderOrderType;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理页
 */
public class OrderFragment extends BaseFragment {
    protected ViewGroup mRootViewGroup;
    private List<String> tabNames = new ArrayList<>();
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * Static, so it is shared by all instances; written during scrolling and read back in
     * onResume.
     */
    public static int viewPagerPos;
    @Bind(R.id.tab_shadow_left)
    ImageView tabShadowLeft;
    @Bind(R.id.tab_shadow_right)
    ImageView tabShadowRight;


    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only once because initTabs appends to the tabNames field, and a second run
        // would duplicate every tab.
        if (mRootViewGroup == null) {
            mRootViewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_order_surveyor, null);
            setupViews(mRootViewGroup);
        }
        // Detaches the cached root from its old container, since a view may have only one parent.
        ViewGroup parent = (ViewGroup) mRootViewGroup.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootViewGroup;
    }

    private void setupViews(View rootView) {
        initTabs(rootView);
        getRootView().showTitleBar();
    }

    private void initTabs(View rootView) {
        // Enum declaration order sets the tab order.
        for (LeaderOrderType type : LeaderOrderType.values()) {
            if (type != LeaderOrderType.InvalidType) {
                tabNames.add(type.name);
            }
        }
        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pager.setAdapter(new LeaderStayOderAdapter(getChildFragmentManager(), tabNames));
        tabs.setViewPager(pager);
        viewPagerPos = 0;
        pager.setCurrentItem(0);
        // The listener is registered on the strip, which relays the pager's page events to it.
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                viewPagerPos = position;
                System.out.println("scrolloffset:" + tabs.getScrollOffset());
                float scrolledX = tabs.getScrollX();
                // The strip is scrolled away from its start when scrollX is positive, so more tabs
                // lie to the left.
                if (scrolledX > 0) {
                    System.out.println("可以向左滑动....");
                    if (tabShadowLeft.getVisibility() != View.VISIBLE) {
                        tabShadowLeft.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tabShadowLeft.getVisibility() == View.VISIBLE) {
                        tabShadowLeft.setVisibility(View.INVISIBLE);
                    }
                }

                // The right edge of the strip's last child is the full tab width. For example,
                // width 900, strip 400 and scrollX 300 give 900 > 700, so the right shadow shows;
                // at scrollX 500, 900 > 900 fails and it hides.
                int tabTotalWidth = tabs.getChildAt(tabs.getChildCount() - 1).getRight();
                if (tabTotalWidth > (tabs.getWidth() + scrolledX)) {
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
        // Returns to the page last recorded while scrolling.
        pager.setCurrentItem(viewPagerPos);
    }

}
