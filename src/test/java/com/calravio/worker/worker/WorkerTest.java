/*
 * Drives the worker's screens end to end through StaffTest helpers, logged in as the worker. It
 * covers the home tab's order groups and income, paging on the home and order lists, the detail
 * screens of working and completed orders and where their rows lead, the income screen, and the
 * mine tab. Each test waits with waitFor until data is shown before it asserts, then checks the
 * intent a tap starts by its extras or its tel: URI.
 */
package com.calravio.worker.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.StaffTest;
import com.calravio.worker.common.AboutActivity;
import com.calravio.worker.common.AuthSecondActivity;
import com.calravio.worker.leader.activity.LeaderWorkLogAcitivty;
import com.calravio.worker.surveyor.activity.WorkLogAcitivty;
import com.calravio.worker.surveyor.my.MyEarningsActivity;
import com.calravio.worker.worker.activity.WorkerCompletedOrderDetailAcitivty;
import com.calravio.worker.worker.activity.WorkerRoutingActivity;
import com.calravio.worker.worker.activity.WorkerStayOrderDetailAcitivty;
import com.calravio.worker.worker.activity.WorkerWorkOrderDetailAcitivty;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WorkerTest extends StaffTest {

    @Test
    public void homeRowsOpenTheStayOrderAndTheOrderDetail() {
        MainActivity main = login(WORKER, PASSWORD, MainActivity.class);
        View home = tab(main, "主页").getView();
        // The income figure serves as the sign that the home data has loaded before the list is
        // read.
        waitFor(() -> "9000".equals(text(home, R.id.incomes)));
        ListView groups = main.findViewById(R.id.ordersFragment).findViewById(R.id.lv);
        // Two groups: row 0 holds a stay order and row 1 a completed one, each an inner list
        // reached with inner.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        clickRow(inner(groups, 1), 0);
        assertEquals("260709091500024", next(main, WorkerCompletedOrderDetailAcitivty.class).getStringExtra("common_parameter_key"));
        clickRow(inner(groups, 0), 0);
        WorkerStayOrderDetailAcitivty stay = open(WorkerStayOrderDetailAcitivty.class, next(main, WorkerStayOrderDetailAcitivty.class));
        View screen = waitFor(() -> loaded(stay));
        assertEquals("13710000021", text(screen, R.id.order_call_text));
        assertEquals("王建国", text(screen, R.id.designerName));
        click(screen, R.id.order_call_icon2);
        // The second call icon dials 13800000003, not the 13710000021 shown in order_call_text.
        assertEquals("tel:13800000003", shadowOf(stay).getNextStartedActivity().getDataString());
    }

    @Test
    public void homePullUpWhileOfflineSkipsNoPageAndComingBackReloadsPageOne() {
        MainActivity main = login(WORKER, PASSWORD, MainActivity.class);
        View home = tab(main, "主页").getView();
        ListView groups = main.findViewById(R.id.ordersFragment).findViewById(R.id.lv);
        // Ten grouped orders make up the first page.
        waitFor(() -> groupedOrders(groups) == 10);
        PullToRefreshScrollView refresh = home.findViewById(R.id.refresh);
        network(main, false);
        // In the pull-to-refresh library, setRefreshing(false) puts the view into refreshing
        // without scrolling; the offline pull must still end it, as the isRefreshing check shows.
        refresh.setRefreshing(false);
        pull(refresh, true);
        assertEquals("网络不可用", toast());
        assertFalse(refresh.isRefreshing());
        network(main, true);
        pull(refresh, true);
        // Back online, one pull up adds the next page, so 10 grouped orders become 14.
        waitFor(() -> groupedOrders(groups) == 14);
        tab(main, "订单");
        tab(main, "主页");
        // Leaving the home tab and coming back reloads page one, so the count falls back to 10.
        waitFor(() -> groupedOrders(groups) == 10);
    }

    @Test
    public void ordersPageAndAWorkingOrdersDetailLinksItsLog() {
        MainActivity main = login(WORKER, PASSWORD, MainActivity.class);
        Fragment orders = tab(main, "订单");
        // Page 0 of the orders tab lists working orders: 10 rows at first, 13 after one pull up.
        PullToRefreshListView working = page(orders, 0);
        waitFor(() -> rows(working.getRefreshableView()) == 10);
        pull(working, true);
        waitFor(() -> rows(working.getRefreshableView()) == 13);

        // A working order's detail shows the work log row and hides the income row.
        WorkerCompletedOrderDetailAcitivty work = detail(main, 0, "260709091500036", WorkerCompletedOrderDetailAcitivty.class);
        View screen = waitFor(() -> loaded(work));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.work_log_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.work_routing_layout).getVisibility());
        click(screen, R.id.work_log_layout);
        Intent log = next(work, WorkLogAcitivty.class);
        assertEquals("260709091500036", log.getStringExtra("orderNumber"));
        // The log screen gets the day count the detail shows: a dayCount of N must read as N天 in
        // constructionLog.
        assertEquals(text(screen, R.id.constructionLog), log.getIntExtra("dayCount", 0) + "天");
    }

    @Test
    public void completedOrdersIncomeShowsPayDaysAndDialsTheLeader() {
        MainActivity main = login(WORKER, PASSWORD, MainActivity.class);
        // Page 1 holds completed orders; here the log row is hidden and the income row opens
        // WorkerRoutingActivity.
        WorkerCompletedOrderDetailAcitivty done = detail(main, 1, "260709091500038", WorkerCompletedOrderDetailAcitivty.class);
        View completed = waitFor(() -> loaded(done));
        assertEquals(View.GONE, completed.findViewById(R.id.work_log_layout).getVisibility());
        click(completed, R.id.work_routing_layout);
        WorkerRoutingActivity income = open(WorkerRoutingActivity.class, next(done, WorkerRoutingActivity.class));
        View screen = income.getWindow().getDecorView();
        waitFor(() -> "3000".equals(text(screen, R.id.price_tv)));
        // Income of 3000 for one working day, with one row in the list.
        assertEquals("共工作1天", text(screen, R.id.desc_tv));
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv)).getAdapter().getCount());
        click(screen, R.id.order_bottom_action_text);
        // The call goes through a confirm dialog; the dial intent starts only after ok_btn is
        // tapped.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ok_btn);
        assertEquals("tel:13800000003", shadowOf(income).getNextStartedActivity().getDataString());
    }

    @Test
    public void mineShowsStarsIncomeAndLinks() {
        MainActivity main = login(WORKER, PASSWORD, MainActivity.class);
        View mine = tab(main, "我的").getView();
        waitFor(() -> "9000元".equals(text(mine, R.id.my_earnings_tv)));
        assertStars(mine.findViewById(R.id.my_stars_layout), 4);
        click(mine, R.id.my_earnings_layout);
        // The income shown as 9000元 is handed to the earnings screen as 9000, without the 元.
        assertEquals("9000", next(main, MyEarningsActivity.class).getStringExtra("income"));
        click(mine, R.id.my_user_layout);
        next(main, AuthSecondActivity.class);
        click(mine, R.id.about_layout);
        next(main, AboutActivity.class);
    }

    @Test
    public void mineEarningsWaitsForTheProfile() {
        MainActivity main = login(WORKER, PASSWORD, MainActivity.class);
        // Going offline before the mine tab opens keeps the profile from loading, so a toast shows
        // instead.
        network(main, false);
        View mine = tab(main, "我的").getView();
        assertEquals("无网络连接", toast());
        click(mine, R.id.my_earnings_layout);
        // Without the profile, a tap on the earnings row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void olderWorkOrderDetailShowsTheOrderAndOpensItsLog() {
        login(WORKER, PASSWORD, MainActivity.class);
        // Started straight from an intent carrying the order number under common_parameter_key,
        // not through a list row.
        WorkerWorkOrderDetailAcitivty detail = Robolectric.buildActivity(WorkerWorkOrderDetailAcitivty.class,
                new Intent().putExtra("common_parameter_key", "260709091500024")).setup().get();
        View screen = waitFor(() -> loaded(detail));
        assertEquals("周敏", text(screen, R.id.linkMan));
        assertEquals("李明", text(screen, R.id.designerName));
        click(screen, R.id.work_log_layout);
        Intent log = next(detail, LeaderWorkLogAcitivty.class);
        assertEquals(text(screen, R.id.constructionLog), log.getIntExtra("dayCount", 0) + "天");
        assertEquals("260709091500024", log.getStringExtra("orderNumber"));
        // orderStatus travels as the string 7, not as an int extra.
        assertEquals("7", log.getStringExtra("orderStatus"));
    }
}
