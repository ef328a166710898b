/*
 * Each test logs in as the leader against the test server and drives MainActivity's tabs, which
 * are found by their tag. It then checks texts, list sizes and the extras of the intents the
 * screens start, usually without opening the started screens. Server replies arrive
 * asynchronously, so every check that depends on one goes through waitFor, and the counts it waits
 * for are the fixture data before and after a pull. network() turns connectivity off per activity
 * and server.setDown makes requests fail; the tests use these to reach the offline and error
 * branches. comeBack and workers read state back out of the fragment manager and the team grid's
 * adapter.
 */
package com.calravio.worker.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.StaffTest;
import com.calravio.worker.common.AboutActivity;
import com.calravio.worker.common.AuthSecondActivity;
import com.calravio.worker.common.WebContentActivity;
import com.calravio.worker.common.model.Worker;
import com.calravio.worker.leader.activity.LeaderCompletedOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderRoutingActivity;
import com.calravio.worker.leader.activity.LeaderSelectWorkerActivity;
import com.calravio.worker.leader.activity.LeaderStayCheckOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderStayOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkLogAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkPlanActivity;
import com.calravio.worker.leader.my.PersonManageActivity;
import com.calravio.worker.store.activity.StoreOrderActivity;
import com.calravio.worker.surveyor.activity.SpacePriceActivity;
import com.calravio.worker.surveyor.my.MyEarningsActivity;
import com.calravio.worker.surveyor.my.MyEvaluatesActivity;
import com.calravio.worker.widget.SmallLoadingView;
import com.calravio.worker.widget.LoadErrorView;
import com.calravio.worker.widget.TVFlowLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Leader screens that leave the orders' statuses as they are: home, order lists, details, team, split payment, mine. */
public class LeaderTest extends StaffTest {

    @Test
    public void homeShowsSummaryNoticeAndOrdersThatOpenTheirDetail() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        View home = tab(main, "主页").getView();
        // Waiting on the income text first makes the following asserts run after the home data has
        // arrived, not against empty views.
        waitFor(() -> "33000".equals(text(home, R.id.incomes)));
        assertEquals("北京市", text(home, R.id.city));
        assertEquals("关于施工现场安全检查的通知", text(home, R.id.clock_text));
        assertTrue(text(home, R.id.order_info).startsWith("本月已接"));

        home.findViewById(R.id.incomes_detail).performClick();
        assertEquals("33000", next(main, MyEarningsActivity.class).getStringExtra("income"));
        home.findViewById(R.id.top_layout).performClick();
        assertEquals(server.url() + "/notice", next(main, WebContentActivity.class).getStringExtra("url"));

        // The orders list sits in its own fragment inside the home and is looked up through the
        // activity. Its adapter holds 2 groups, each with an inner list, and the first row of each
        // group opens a different detail class, passing the order number under
        // common_parameter_key.
        ListView groups = main.findViewById(R.id.ordersFragment).findViewById(R.id.lv);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        clickRow(inner(groups, 0), 0);
        assertEquals("260709091500021", next(main, LeaderStayOrderDetailAcitivty.class).getStringExtra("common_parameter_key"));
        clickRow(inner(groups, 1), 0);
        assertEquals("260709091500024", next(main, LeaderWorkOrderDetailAcitivty.class).getStringExtra("common_parameter_key"));
    }

    @Test
    public void homePullsEndAndComingBackReloadsFromPageOneWithTheLoadingView() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        View home = tab(main, "主页").getView();
        ListView groups = main.findViewById(R.id.ordersFragment).findViewById(R.id.lv);
        // The first load shows 10 orders across the groups, and a pull up (true) adds the next
        // ones for 14 in all.
        waitFor(() -> groupedOrders(groups) == 10);
        PullToRefreshScrollView refresh = home.findViewById(R.id.refresh);
        pull(refresh, true);
        waitFor(() -> groupedOrders(groups) == 14);
        // Coming back to the home shows the loading view and reloads from page one, so the count
        // drops back from 14 to 10.
        assertNotNull(find(comeBack(main), v -> v instanceof SmallLoadingView));
        waitFor(() -> groupedOrders(groups) == 10);

        // Offline, a pull down gives the network toast and leaves the refresh stopped.
        // setRefreshing(false) first clears any refresh still running, so this pull starts from an
        // idle view.
        network(main, false);
        refresh.setRefreshing(false);
        pull(refresh, false);
        assertEquals("网络不可用", toast());
        assertFalse(refresh.isRefreshing());
        network(main, true);
        // Back online, returning to the home shows the loading view again.
        assertNotNull(find(comeBack(main), v -> v instanceof SmallLoadingView));
    }

    /** Leaves the home tab and comes back; returns the home's view as soon as it is resumed. */
    private static View comeBack(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("主页");
        // Showing the orders tab pauses the home fragment, and setting the host's current tab back
        // by tag resumes it.
        tab(main, "订单");
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("主页");
        // The resume is not finished when setCurrentTabByTag returns, so main-looper tasks run one
        // at a time, at most 100, until the fragment is resumed. Stopping at the first resumed
        // state leaves the loading view in place for the caller to find before the reload replaces
        // it. The assert fails the test rather than return the view of a paused fragment.
        for (int i = 0; i < 100 && !home.isResumed(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(home.isResumed());
        return home.getView();
    }

    @Test
    public void ordersByStatusPageAndOpenTheirDetail() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        Fragment orders = tab(main, "订单");
        // The four order pages by index, with the detail class each page's rows open, the order
        // number of its first row and its row count after the first load.
        Class<?>[] details = {LeaderStayOrderDetailAcitivty.class, LeaderWorkOrderDetailAcitivty.class,
                LeaderStayCheckOrderDetailAcitivty.class, LeaderCompletedOrderDetailAcitivty.class};
        String[] first = {"260709091500021", "260709091500024", "260709091500035", "260709091500037"};
        int[] sizes = {3, 10, 2, 10};
        for (int i = 0; i < 4; i++) {
            ListView list = page(orders, i).getRefreshableView();
            // i changes as the loop runs, so the lambda cannot capture it; the count is copied
            // into a local that it can capture.
            int size = sizes[i];
            waitFor(() -> rows(list) == size);
            clickRow(list, 0);
            assertEquals(first[i], next(main, details[i]).getStringExtra("common_parameter_key"));
        }
        PullToRefreshListView working = page(orders, 1);
        // A pull up on the second page adds one order for 11 rows, and the new last row opens its
        // own detail.
        pull(working, true);
        waitFor(() -> rows(working.getRefreshableView()) == 11);
        clickRow(working.getRefreshableView(), 10);
        assertEquals("260709091500034", next(main, LeaderWorkOrderDetailAcitivty.class).getStringExtra("common_parameter_key"));
    }

    @Test
    public void teamPagesInvitesAddsAndDeletesWorkers() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        click(tab(main, "我的").getView(), R.id.person_manage_layout);
        PersonManageActivity team = open(PersonManageActivity.class, next(main, PersonManageActivity.class));
        View screen = team.getWindow().getDecorView();
        GridView grid = team.findViewById(R.id.gv);
        // 11 tiles: 10 workers plus the trailing add tile, which workers() leaves out.
        waitFor(() -> grid.getCount() == 11);
        // Offline, a pull sends nothing and stops at once; a pull up that fails stops too, and the
        // error view's reload asks for the page that failed.
        PullToRefreshScrollView refresh = team.findViewById(R.id.refresh);
        network(team, false);
        for (boolean up : new boolean[]{false, true}) {
            refresh.setRefreshing(false);
            pull(refresh, up);
            assertEquals("网络不可用", toast());
            assertFalse(refresh.isRefreshing());
        }
        network(team, true);
        // With the server down, the pull up fails and a LoadErrorView appears. The server is
        // brought back before the error view is clicked, so the reload it starts succeeds.
        server.setDown(true);
        refresh.setRefreshing(false);
        pull(refresh, true);
        View error = waitFor(() -> find(screen, v -> v instanceof LoadErrorView));
        server.setDown(false);
        assertFalse(refresh.isRefreshing());
        error.performClick();
        // 13 workers after the retry: the first 10 plus the 3 of the page that had failed.
        waitFor(() -> workers(grid).size() == 13);
        // A worker's row made from the add tile's view shows the identity and adds no workers.
        View row = grid.getAdapter().getView(0, grid.getAdapter().getView(grid.getCount() - 1, null, grid), grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.identity_tv).getVisibility());
        assertFalse(row.findViewById(R.id.icon_iv).performClick());

        // The invite dialog checks the name, then the phone; each missing field stops at its own
        // toast, in that order.
        click(screen, R.id.invite_btn);
        View invite = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(invite, R.id.ok_btn);
        assertEquals("请输入姓名", toast());
        ((EditText) invite.findViewById(R.id.name_input)).setText("钱多");
        click(invite, R.id.ok_btn);
        assertEquals("请输入手机号", toast());
        ((EditText) invite.findViewById(R.id.tel_input)).setText("13900000099");
        click(invite, R.id.ok_btn);
        waitForToast("提交成功");

        // The picker's last worker gets a photo as the others do.
        GridView all = open(LeaderSelectWorkerActivity.class, new Intent(team, LeaderSelectWorkerActivity.class)).findViewById(R.id.all_gridview);
        waitFor(() -> all.getAdapter() != null);
        ImageView last = all.getAdapter().getView(all.getCount() - 1, null, all).findViewById(R.id.icon_iv);
        waitFor(() -> last.getDrawable() instanceof GlideDrawable);

        // Tapping the add tile's icon opens the picker, and its first worker is chosen.
        grid.getAdapter().getView(grid.getCount() - 1, null, grid).findViewById(R.id.icon_iv).performClick();
        pickWorker(team, R.id.all_gridview, 0);
        waitForToast("添加成功");
        // After the add, the grid reloads from page one with 10 workers. A pull up then brings 15,
        // and the set of their ids shows that no worker appears twice across the pages.
        waitFor(() -> workers(grid).size() == 10);
        pull(team.findViewById(R.id.refresh), true);
        waitFor(() -> workers(grid).size() == 15);
        assertEquals(15, new HashSet<>(workers(grid)).size());

        // right_text switches the grid to delete mode. Deleting the first tile removes worker 1004
        // and leaves 14, already in place when the success toast shows.
        click(screen, R.id.right_text);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete_icon).performClick();
        waitForToast("删除成功");
        assertEquals(14, workers(grid).size());
        assertFalse(workers(grid).contains("1004"));
    }

    @Test
    public void splitPaymentNeedsEveryAmountWithTwoDecimalsAndATotal() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        // The completed order 260709091500039 on page index 3 reaches the split screen through its
        // work_plan_layout row.
        LeaderCompletedOrderDetailAcitivty done = detail(main, 3, "260709091500039", LeaderCompletedOrderDetailAcitivty.class);
        click(done.getWindow().getDecorView(), R.id.work_plan_layout);
        LeaderRoutingActivity split = open(LeaderRoutingActivity.class, next(done, LeaderRoutingActivity.class));
        View screen = split.getWindow().getDecorView();
        ListView list = split.findViewById(R.id.listView);
        // Three rows share the 12000 price. Their amounts are read-only until the bottom action
        // (编辑) is tapped, which turns it into the submit.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("12000", text(screen, R.id.price_tv));
        assertEquals("编辑", text(screen, R.id.order_bottom_action_text));
        assertEquals("5000", text(list.getChildAt(1), R.id.money));
        assertFalse(list.getChildAt(1).findViewById(R.id.money).isEnabled());
        click(screen, R.id.order_bottom_action_text);
        assertTrue(list.getChildAt(1).findViewById(R.id.money).isEnabled());
        // Bound again to the list's own row, a field keeps its one watcher.
        list.getAdapter().getView(1, list.getChildAt(1), list);
        assertEquals(1, shadowOf((EditText) list.getChildAt(1).findViewById(R.id.money)).getWatchers().size());

        // One try leaves an amount empty and the other sets all amounts to zero; both are refused
        // with the same toast.
        String[][] tries = {{"3000", "", "2000"}, {"0", "0", "0"}};
        for (String[] amounts : tries) {
            for (int i = 0; i < 3; i++) {
                ((EditText) list.getChildAt(i).findViewById(R.id.money)).setText(amounts[i]);
            }
            // Runs the pending main-thread work so the watchers' updates are in place before the
            // submit reads the amounts.
            idle();
            click(screen, R.id.order_bottom_action_text);
            assertEquals("请输入金额", toast());
        }
        ((EditText) list.getChildAt(1).findViewById(R.id.money)).setText("."); // an amount begun
        idle();
        // A lone dot counts as zero, so the total reads 0.0.
        assertEquals("0.0", text(screen, R.id.sumIncomeTv));
        String[] amounts = {"3000", "5000.505", "2000"};
        for (int i = 0; i < 3; i++) {
            ((EditText) list.getChildAt(i).findViewById(R.id.money)).setText(amounts[i]);
        }
        idle();
        // The middle amount is cut to two decimals, 5000.505 becoming 5000.50, and the total is
        // 3000 + 5000.50 + 2000 = 10000.5.
        assertEquals("5000.50", text(list.getChildAt(1), R.id.money));
        assertEquals("10000.5", text(screen, R.id.sumIncomeTv));
        click(screen, R.id.order_bottom_action_text);
        waitForToast("提交成功");
        // After the submit, the list reloads from the server, which returns the amount as 5000.5,
        // and the button reads 编辑 again.
        waitFor(() -> list.getChildCount() == 3 && "5000.5".equals(text(list.getChildAt(1), R.id.money)));
        assertEquals("编辑", text(screen, R.id.order_bottom_action_text));
    }

    @Test
    public void mineShowsStarsScoreIncomeAndLinks() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        View mine = tab(main, "我的").getView();
        // The score shows with its unit as 4分 and as 4 stars, while the evaluations screen gets
        // the bare score "4" as its extra.
        waitFor(() -> "4分".equals(text(mine, R.id.my_evaluate_tv)));
        assertEquals("33000元", text(mine, R.id.my_earnings_tv));
        assertEquals("王建国", text(mine, R.id.my_name_tv));
        assertStars(mine.findViewById(R.id.my_stars_layout), 4);
        click(mine, R.id.my_evaluate_layout);
        assertEquals("4", next(main, MyEvaluatesActivity.class).getStringExtra("score"));
        click(mine, R.id.my_earnings_layout);
        assertEquals("33000", next(main, MyEarningsActivity.class).getStringExtra("income"));
        // Each row is paired by index with the screen it starts; next is called here only for its
        // check, and its intent is not used.
        int[] links = {R.id.my_user_layout, R.id.person_manage_layout, R.id.about_layout, R.id.my_store_order_layout};
        Class<?>[] screens = {AuthSecondActivity.class, PersonManageActivity.class, AboutActivity.class, StoreOrderActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(mine, links[i]);
            next(main, screens[i]);
        }
    }

    @Test
    public void mineRowsWaitForTheProfile() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        // The network is off before the mine tab opens, so the profile never loads and the
        // no-connection toast shows. The evaluation and earnings rows then start nothing.
        network(main, false);
        View mine = tab(main, "我的").getView();
        assertEquals("无网络连接", toast());
        click(mine, R.id.my_evaluate_layout);
        click(mine, R.id.my_earnings_layout);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void detailsCallSetTheStartAndLinkQuotationPlanAndLog() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        Fragment orders = tab(main, "订单");
        // row returns the intent that order 260709091500025 on the second page gives its detail,
        // so the same intent can open the screen a second time.
        Intent intent = row(main, orders, 1, "260709091500025", LeaderWorkOrderDetailAcitivty.class);
        LeaderWorkOrderDetailAcitivty work = open(LeaderWorkOrderDetailAcitivty.class, intent);
        View screen = waitFor(() -> loaded(work));
        assertEquals("260709091500025", text(screen, R.id.order_number_text));
        click(screen, R.id.order_call_icon);
        // The call icon starts an intent whose data is the order's phone as a tel: URI.
        assertEquals("tel:13710000025", shadowOf(work).getNextStartedActivity().getDataString());
        click(screen, R.id.space_price_layout);
        assertEquals("260709091500025", next(work, SpacePriceActivity.class).getStringExtra("common_parameter_key"));
        click(screen, R.id.work_plan_layout);
        assertEquals("260709091500025", next(work, LeaderWorkPlanActivity.class).getStringExtra("common_parameter_key"));
        click(screen, R.id.work_log_layout);
        Intent log = next(work, LeaderWorkLogAcitivty.class);
        assertEquals("260709091500025", log.getStringExtra("orderNumber"));
        assertEquals("7", log.getStringExtra("orderStatus"));
        click(screen, R.id.select_start_work_layout);
        // The month argument is zero-based as in Calendar, so pick(2030, 0, 3, 8, 0) reads
        // 2030-01-03 08:00.
        pick(2030, 0, 3, 8, 0);
        waitFor(() -> "2030-01-03 08:00".equals(text(screen, R.id.select_start_work_text)));
        // A new screen opened from the same intent shows the picked start, so the start was saved
        // and not only shown.
        assertEquals("2030-01-03 08:00", text(waitFor(() -> loaded(open(LeaderWorkOrderDetailAcitivty.class, intent))),
                R.id.select_start_work_text));

        // The log of order 260709091500035 from page index 2 shows the stayCheck_tv view.
        View check = waitFor(() -> loaded(detail(main, 2, "260709091500035", LeaderStayCheckOrderDetailAcitivty.class)));
        click(check, R.id.work_log_layout);
        Intent checkLog = next(main, LeaderWorkLogAcitivty.class);
        assertEquals("260709091500035", checkLog.getStringExtra("orderNumber"));
        assertEquals(View.VISIBLE, open(LeaderWorkLogAcitivty.class, checkLog).findViewById(R.id.stayCheck_tv).getVisibility());

        // Offline, the completed detail loads nothing: its calls and log entry do nothing yet.
        Intent doneIntent = row(main, orders, 3, "260709091500037", LeaderCompletedOrderDetailAcitivty.class);
        network(main, false);
        LeaderCompletedOrderDetailAcitivty offline = open(LeaderCompletedOrderDetailAcitivty.class, doneIntent);
        for (int id : new int[]{R.id.order_call_icon, R.id.order_call_icon2, R.id.start_work_layout}) {
            click(offline.getWindow().getDecorView(), id);
        }
        assertNull(shadowOf(offline).getNextStartedActivity());
        network(main, true);
        LeaderCompletedOrderDetailAcitivty done = open(LeaderCompletedOrderDetailAcitivty.class, doneIntent);
        // The completed screen counts as loaded once its address is not empty. The start date is
        // server data, so only its format is checked.
        View completed = waitFor(() -> text(done.getWindow().getDecorView(), R.id.addr).isEmpty() ? null : done.getWindow().getDecorView());
        String start = text(completed, R.id.work_date_tv);
        assertTrue(start, start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        click(completed, R.id.start_work_layout);
        LeaderWorkLogAcitivty doneLog = open(LeaderWorkLogAcitivty.class, next(done, LeaderWorkLogAcitivty.class));
        TVFlowLayout checklist = doneLog.findViewById(R.id.flow_layout);
        // Six checklist tags show that the completed order's log has loaded.
        waitFor(() -> checklist.getChildCount() == 6);
    }

    /** The ids of the workers a team grid shows (its last tile adds workers). */
    private static List<String> workers(GridView grid) {
        List<String> ids = new ArrayList<>();
        // The loop stops one short of getCount() to skip the add tile, so the cast to Worker never
        // meets that position.
        for (int i = 0; i < grid.getCount() - 1; i++) {
            ids.add(((Worker) grid.getAdapter().getItem(i)).workerId);
        }
        return ids;
    }
}
