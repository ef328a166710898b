/*
 * Logs in as each staff role and checks the bottom tab bar. For each role it checks the tab names,
 * the fragment class each tab shows, and the data the home and mine tabs load from the test
 * server. A user still under approval must land on the authentication form instead. assertTabs
 * does the work for each role, and shows searches a view tree for a visible text.
 */
package com.calravio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravio.worker.common.AuthSecondActivity;
import com.calravio.worker.store.InPagerFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTabsTest extends AppTest {

    /**
     * Text that the home tab of every role must show once its notice has loaded.
     */
    private static final String NOTICE = "关于施工现场安全检查的通知";

    @Test
    public void eachRoleSeesItsTabsAndEachTabOpensItsFragment() {
        // Each role passes the staff name its mine tab must show and its fragments in tab order.
        // The length of that list also picks the expected names: four tabs with the shop tab,
        // three without it.
        assertTabs(SURVEYOR, "李明", com.calravio.worker.surveyor.MainFragment.class,
                com.calravio.worker.surveyor.OrderFragment.class, InPagerFragment.class,
                com.calravio.worker.surveyor.MineFragment.class);
        assertTabs(LEADER, "王建国", com.calravio.worker.leader.MainFragment.class,
                com.calravio.worker.leader.OrderFragment.class, InPagerFragment.class,
                com.calravio.worker.leader.MineFragment.class);
        assertTabs(WORKER, "张强", com.calravio.worker.worker.MainFragment.class,
                com.calravio.worker.worker.OrderFragment.class, com.calravio.worker.worker.MineFragment.class);

        // Not yet approved: the authentication form, in its "888" mode.
        AuthSecondActivity auth = login(APPROVING, PASSWORD, AuthSecondActivity.class);
        // For a user under approval, the form's title bar must show 退出 as its right text.
        assertEquals("退出", text(auth.getWindow().getDecorView(), R.id.right_text));
    }

    /** The tab names, then each tab's fragment; home shows the notice and mine the user's name from the server. */
    private void assertTabs(String mobile, String staffName, Class<?>... fragments) {
        MainActivity main = login(mobile, PASSWORD, MainActivity.class);
        FragmentTabHost host = main.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the tab indicators as the host's own children, not the TabWidget's.
        List<String> names = new ArrayList<>();
        // Not every child of the host carries the indicator text view, so children without one are
        // skipped rather than read.
        for (int i = 0; i < host.getChildCount(); i++) {
            if (host.getChildAt(i).findViewById(R.id.main_tab_indicator_textview) != null) {
                names.add(text(host.getChildAt(i), R.id.main_tab_indicator_textview));
            }
        }
        assertEquals(fragments.length == 4 ? Arrays.asList("主页", "订单", "商城", "我的")
                : Arrays.asList("主页", "订单", "我的"), names);
        for (int i = 0; i < fragments.length; i++) {
            host.setCurrentTab(i);
            // Tabs are tagged with their display name, so the name read from the indicator is the
            // key for looking up the fragment.
            String tag = names.get(i);
            Fragment shown = waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag));
            assertEquals(fragments[i], shown.getClass());
            // Waiting until the fragment is resumed and visible means its view exists before
            // getView() is searched below.
            waitFor(() -> shown.isResumed() && shown.isVisible());
            if (i == 1) {
                // The orders tab has a title bar, but nothing to go back to.
                assertFalse(shown.getView().findViewById(R.id.back).isShown());
            }
            // Only the first tab, for the notice, and the last tab, for the staff name, are
            // checked for loaded content; the others get null and are skipped. With three
            // fragments, index 2 is the last, so the worker's mine tab is the one checked for the
            // name.
            String loaded = i == 0 ? NOTICE : i == fragments.length - 1 ? staffName : null;
            if (loaded != null) {
                waitFor(() -> shows(shown.getView(), loaded));
            }
        }
    }

    /**
     * Depth-first search. A TextView with equal text answers with its own isShown, which also
     * needs every ancestor to be visible. A match that is hidden gives false but does not stop the
     * search of its siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
