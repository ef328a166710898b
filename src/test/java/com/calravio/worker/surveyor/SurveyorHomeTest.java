/*
 * Robolectric tests for the surveyor's main screen: the home tab's header, its notice link and its
 * grouped order list, and the eight order-status pages of the orders tab. Each test starts the
 * main activity through the shared base. It then drives views by clicking, pulling the refresh
 * widgets and switching tabs, and waits on list contents because loads finish asynchronously
 * against the test server. homeOrders flattens the grouped home list into order numbers and fails
 * on a duplicate, so every paging check also fails if a page is appended twice. Network loss is
 * simulated through the shadow connectivity manager, and the saved network info is put back
 * afterwards.
 */
package com.calravio.worker.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.WebContentActivity;
import com.calravio.worker.common.model.HomeOrder;
import com.calravio.worker.common.model.OrderBean;
import com.calravio.worker.surveyor.activity.StayOderDetailAcitivty;
import com.calravio.worker.surveyor.activity.SurveyOrderDetailAcitivty;
import com.calravio.worker.surveyor.activity.WorkOrderDetailAcitivty;
import com.calravio.worker.widget.SmallLoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.LinkedHashSet;
import java.util.Set;

/** The surveyor's home tab and orders tab, from login. */
public class SurveyorHomeTest extends SurveyorTestBase {

    @Test
    public void homeShowsSummaryNoticeAndPagedOrders() {
        MainActivity main = main();
        // The home fragment is found by its tab tag. Its view exists once main() returns, but its
        // data arrive later, hence the wait on the city text.
        View home = main.getSupportFragmentManager().findFragmentByTag("主页").getView();
        waitFor(() -> "北京市".equals(text(home, R.id.city)));
        assertEquals("欢迎您，测量师", text(home, R.id.welcom));
        // The monthly figures depend on the fixture, so only the shape of the summary line is
        // checked.
        assertTrue(text(home, R.id.order_info).matches("本月已量\\d+单 签约\\d+单"));
        assertEquals("关于施工现场安全检查的通知", text(home, R.id.clock_text));
        // Tapping the notice area must open the web screen on the server's notice path.
        home.findViewById(R.id.top_layout).performClick();
        Intent web = next(main);
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/notice", web.getStringExtra("url"));

        // Each adapter item of this list is a HomeOrder group holding several orders.
        ListView groups = (ListView) main.findViewById(R.id.ordersFragment).findViewById(R.id.lv);
        // Pages hold ten orders: 10 at first, 20 after one pull-up, then 23 when a short last page
        // of three arrives.
        waitFor(() -> homeOrders(groups).size() == 10);
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) home.findViewById(R.id.refresh);
        pullUp(refresh);
        waitFor(() -> homeOrders(groups).size() == 20);
        pullUp(refresh);
        waitFor(() -> homeOrders(groups).size() == 23);
        // Back on the home tab from another tab, the list starts again from its first page.
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);
        // Ten again shows that the earlier pages were dropped rather than kept and added to.
        waitFor(() -> homeOrders(groups).size() == 10);

        // Each group row holds its own inner list, and group 0 is read here.
        ListView pending = (ListView) groups.getChildAt(0).findViewById(R.id.lv);
        // The first order has no wished visit time: its row shows none, not the time of a row drawn before.
        assertEquals(null, ((OrderBean) pending.getAdapter().getItem(0)).appointedTime);
        // An empty text, rather than a leftover value, shows that a reused row view is reset when
        // the time is null.
        assertEquals("", text(pending.getChildAt(0), R.id.time));
        clickRow(pending, 0);
        Intent detail = next(main);
        assertEquals(StayOderDetailAcitivty.class.getName(), detail.getComponent().getClassName());
        assertEquals(((OrderBean) pending.getAdapter().getItem(0)).orderNumber, detail.getStringExtra("orderNumber"));
    }

    /**
     * Offline, a pull-down ends at once with a toast and a pull-up does not move the page. Once
     * back online, the next pull-up still loads page two, and each return to the tab shows the
     * loading dialog.
     */
    @Test
    public void homePullsWithoutNetworkEndAndLaterLoadsKeepTheirPageAndDialog() {
        MainActivity main = main();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("主页");
        ListView groups = (ListView) main.findViewById(R.id.ordersFragment).findViewById(R.id.lv);
        waitFor(() -> homeOrders(groups).size() == 10);
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) home.getView().findViewById(R.id.refresh);
        ShadowConnectivityManager network = shadowOf(main.getSystemService(ConnectivityManager.class));
        // The live network info is kept so it can be restored after going offline.
        NetworkInfo online = main.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        // setRefreshing first puts the widget into its refreshing state, so the later assertFalse
        // proves the offline handler ended it.
        refresh.setRefreshing();
        pull(refresh, false);
        waitForToast("网络不可用");
        assertFalse(refresh.isRefreshing());
        network.setActiveNetworkInfo(online);
        backToHomeShowsTheDialog(main, home);
        network.setActiveNetworkInfo(null);
        // This offline pull-up must not advance the page: the online pull-up below must still end
        // at exactly 20.
        pullUp(refresh);
        assertFalse(refresh.isRefreshing());
        network.setActiveNetworkInfo(online);
        pullUp(refresh);
        waitFor(() -> homeOrders(groups).size() == 20);
        // Pending work is settled before the tab switch, so the dialog checked next belongs to the
        // reload that the switch starts.
        settle();
        backToHomeShowsTheDialog(main, home);
    }

    /** Leaves the home tab and comes back: the reload shows its loading dialog until it ends. */
    private static void backToHomeShowsTheDialog(MainActivity main, Fragment home) {
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);
        // Pending fragment transactions are run so that the home view is rebuilt before the dialog
        // is looked for.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(find(home.getView(), v -> v instanceof SmallLoadingView));
        // Settling lets the reload finish, so the next step starts from a quiet state.
        settle();
    }

    @Test
    public void eachOrderTabListsItsOrdersAndOpensItsDetail() {
        MainActivity main = main();
        // first page, all orders, the detail screen a row opens and its extra
        Object[][] tabs = {
                {10, 12, StayOderDetailAcitivty.class, "orderNumber"},
                {3, 3, StayOderDetailAcitivty.class, "orderNumber"},
                {3, 3, SurveyOrderDetailAcitivty.class, "common_parameter_key"},
                {5, 5, SurveyOrderDetailAcitivty.class, "common_parameter_key"},
                {10, 11, WorkOrderDetailAcitivty.class, "orderNumber"},
                {2, 2, WorkOrderDetailAcitivty.class, "orderNumber"},
                {10, 11, WorkOrderDetailAcitivty.class, "orderNumber"},
                {8, 8, WorkOrderDetailAcitivty.class, "orderNumber"}};
        // Row i of the table belongs with TABS[i] and with page i of the view pager, so the row
        // order is fixed.
        for (int i = 0; i < tabs.length; i++) {
            Object[] tab = tabs[i];
            PullToRefreshBase<?> refresh = orderTab(main, TABS[i]);
            assertEquals(TABS[i], ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getPageTitle(i));
            ListView list = (ListView) refresh.getRefreshableView();
            waitFor(() -> orders(list).size() == (int) tab[0]);
            // Only tabs with more orders than one page are pulled up; the first tab, for example,
            // goes from 10 to 12.
            if (!tab[0].equals(tab[1])) {
                pullUp(refresh);
                waitFor(() -> orders(list).size() == (int) tab[1]);
            }
            clickRow(list, 0);
            Intent detail = next(main);
            assertEquals(((Class<?>) tab[2]).getName(), detail.getComponent().getClassName());
            // orders gives order numbers in list order, so its first element is row 0's number;
            // the extra key depends on the detail screen.
            assertEquals(orders(list).iterator().next(), detail.getStringExtra((String) tab[3]));
        }
    }

    /** Order numbers of the home list, each once; fails on a repeat. */
    private static Set<String> homeOrders(ListView groups) {
        // A LinkedHashSet keeps the display order, and add returning false reveals a repeat.
        Set<String> numbers = new LinkedHashSet<>();
        // A null adapter, before the first load, yields an empty set rather than failing.
        for (int i = 0; groups.getAdapter() != null && i < groups.getAdapter().getCount(); i++) {
            for (OrderBean o : ((HomeOrder) groups.getAdapter().getItem(i)).orders) {
                assertTrue("shown twice: " + o.orderNumber, numbers.add(o.orderNumber));
            }
        }
        return numbers;
    }
}
