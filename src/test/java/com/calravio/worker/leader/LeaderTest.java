package com.calravio.worker.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.ListView;

import com.calravio.worker.AppTest;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.WebContentActivity;
import com.calravio.worker.leader.activity.LeaderCompletedOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderRoutingActivity;
import com.calravio.worker.leader.activity.LeaderStayCheckOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderStayOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkLogAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkOrderDetailAcitivty;
import com.calravio.worker.leader.activity.LeaderWorkPlanActivity;
import com.calravio.worker.surveyor.activity.SpacePriceActivity;
import com.calravio.worker.surveyor.my.MyEarningsActivity;
import com.calravio.worker.widget.TVFlowLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.Predicate;

public class LeaderTest extends AppTest {

    @Test
    public void homeShowsSummaryNoticeAndOrdersThatOpenTheirDetail() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        View home = tab(main, "主页");
        waitFor(() -> text(home, R.id.incomes).length() > 0);
        assertEquals("33000", text(home, R.id.incomes));
        assertEquals("北京市", text(home, R.id.city));
        assertEquals("关于施工现场安全检查的通知", text(home, R.id.clock_text));
        assertTrue(text(home, R.id.order_info).startsWith("本月已接"));

        home.findViewById(R.id.incomes_detail).performClick();
        assertEquals("33000", next(main, MyEarningsActivity.class).getStringExtra("income"));
        home.findViewById(R.id.top_layout).performClick();
        assertEquals(server.url() + "/notice", next(main, WebContentActivity.class).getStringExtra("url"));

        ListView groups = main.findViewById(R.id.ordersFragment).findViewById(R.id.lv);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        clickRow(inner(groups, 0), 0);
        assertEquals("260709091500021", next(main, LeaderStayOrderDetailAcitivty.class).getStringExtra("common_parameter_key"));
        clickRow(inner(groups, 1), 0);
        assertEquals("260709091500024", next(main, LeaderWorkOrderDetailAcitivty.class).getStringExtra("common_parameter_key"));
    }

    @Test
    public void ordersByStatusPageAndOpenTheirDetail() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        Fragment orders = fragment(main, "订单");
        Class<?>[] details = {LeaderStayOrderDetailAcitivty.class, LeaderWorkOrderDetailAcitivty.class,
                LeaderStayCheckOrderDetailAcitivty.class, LeaderCompletedOrderDetailAcitivty.class};
        String[] first = {"260709091500021", "260709091500024", "260709091500035", "260709091500037"};
        int[] sizes = {3, 10, 2, 10};
        for (int i = 0; i < 4; i++) {
            ListView list = page(orders, i).getRefreshableView();
            int size = sizes[i];
            waitFor(() -> rows(list) == size);
            clickRow(list, 0);
            assertEquals(first[i], next(main, details[i]).getStringExtra("common_parameter_key"));
        }
        PullToRefreshListView working = page(orders, 1);
        pullUp(working);
        waitFor(() -> rows(working.getRefreshableView()) == 11);
        clickRow(working.getRefreshableView(), 10);
        assertEquals("260709091500034", next(main, LeaderWorkOrderDetailAcitivty.class).getStringExtra("common_parameter_key"));
    }

    @Test
    public void acceptAnAssignmentShowsThePhonesAndSetsTheStartTime() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        ListView list = page(fragment(main, "订单"), 0).getRefreshableView();
        waitFor(() -> rows(list) == 3);
        clickRow(list, 1);
        Intent intent = next(main, LeaderStayOrderDetailAcitivty.class);
        LeaderStayOrderDetailAcitivty stay = open(LeaderStayOrderDetailAcitivty.class, intent);
        View screen = waitFor(() -> loaded(stay));
        assertEquals("******", text(screen, R.id.order_call_text));
        assertEquals("******", text(screen, R.id.designerMobile));
        click(screen, R.id.order_bottom_action_text);
        waitFor(() -> "13710000022".equals(text(screen, R.id.order_call_text)));
        assertEquals("13800000002", text(screen, R.id.designerMobile));
        assertEquals(View.GONE, screen.findViewById(R.id.order_bottom_action_text).getVisibility());
        click(screen, R.id.start_work_layout);
        pick(2030, 0, 2, 9, 30);
        waitFor(() -> "2030-01-02 09:30".equals(text(screen, R.id.start_work_time)));

        // A screen opened before the accept: the server refuses a second accept, the phones stay masked.
        View stale = waitFor(() -> loaded(open(LeaderStayOrderDetailAcitivty.class, intent)));
        assertEquals("期望开工时间：2030-01-02 09:30", text(stale, R.id.desc_time));
        click(stale, R.id.order_bottom_action_text);
        waitForToast("订单状态已变更，无法接单");
        assertEquals("******", text(stale, R.id.order_call_text));
        assertEquals(View.VISIBLE, stale.findViewById(R.id.order_bottom_action_text).getVisibility());
    }

    @Test
    public void detailsCallSetTheStartAndLinkQuotationPlanLogAndSplitPayment() {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        Fragment orders = fragment(main, "订单");
        Intent intent = row(main, orders, 1, 1, LeaderWorkOrderDetailAcitivty.class);
        LeaderWorkOrderDetailAcitivty work = open(LeaderWorkOrderDetailAcitivty.class, intent);
        View screen = waitFor(() -> loaded(work));
        assertEquals("260709091500025", text(screen, R.id.order_number_text));
        click(screen, R.id.order_call_icon);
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
        pick(2030, 0, 3, 8, 0);
        waitFor(() -> "2030-01-03 08:00".equals(text(screen, R.id.select_start_work_text)));
        assertEquals("2030-01-03 08:00", text(waitFor(() -> loaded(open(LeaderWorkOrderDetailAcitivty.class, intent))),
                R.id.select_start_work_text));

        View check = waitFor(() -> loaded(open(LeaderStayCheckOrderDetailAcitivty.class,
                row(main, orders, 2, 0, LeaderStayCheckOrderDetailAcitivty.class))));
        click(check, R.id.work_log_layout);
        assertEquals("260709091500035", next(main, LeaderWorkLogAcitivty.class).getStringExtra("orderNumber"));

        LeaderCompletedOrderDetailAcitivty done = open(LeaderCompletedOrderDetailAcitivty.class,
                row(main, orders, 3, 0, LeaderCompletedOrderDetailAcitivty.class));
        View completed = waitFor(() -> text(done.getWindow().getDecorView(), R.id.addr).isEmpty() ? null : done.getWindow().getDecorView());
        click(completed, R.id.work_plan_layout);
        assertEquals("260709091500037", next(done, LeaderRoutingActivity.class).getStringExtra("common_parameter_key"));
        click(completed, R.id.start_work_layout);
        LeaderWorkLogAcitivty doneLog = open(LeaderWorkLogAcitivty.class, next(done, LeaderWorkLogAcitivty.class));
        TVFlowLayout checklist = doneLog.findViewById(R.id.flow_layout);
        waitFor(() -> checklist.getChildCount() == 6);
    }

    // ---- helpers ----

    /** The screen's content once its detail has loaded (its address is shown), else null. */
    static View loaded(Activity activity) {
        View root = activity.getWindow().getDecorView();
        return text(root, R.id.regionName).isEmpty() ? null : root;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the date (and time, if it has one) of the picker dialog on screen and confirms it. */
    static void pick(int year, int month, int day, int hour, int minute) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) find(root, v -> v instanceof DatePicker)).updateDate(year, month, day);
        TimePicker time = (TimePicker) find(root, v -> v instanceof TimePicker);
        if (time != null) {
            time.setHour(hour);
            time.setMinute(minute);
        }
        find(root, v -> v instanceof Button && "确定".contentEquals(((Button) v).getText())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root that matches, or null. */
    static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Switches to the tab named tag and returns the view of the fragment it shows. */
    static View tab(MainActivity main, String tag) {
        return fragment(main, tag).getView();
    }

    static Fragment fragment(MainActivity main, String tag) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Turns the order tabs' pager to position and returns that page's list. */
    static PullToRefreshListView page(Fragment tabs, int position) {
        ViewPager pager = tabs.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return page.getView().findViewById(R.id.refresh);
    }

    /** Taps the row of the order tab at position and returns the intent it started, checked to open type. */
    static Intent row(Activity main, Fragment tabs, int tab, int position, Class<?> type) {
        ListView list = page(tabs, tab).getRefreshableView();
        waitFor(() -> rows(list) > position);
        clickRow(list, position);
        return next(main, type);
    }

    /** Rows of a list, its header and footer views left out. */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Pulls the list up, as a drag past its end does: the screen's listener loads the next page. */
    @SuppressWarnings("unchecked")
    static void pullUp(PullToRefreshBase<?> view) {
        try {
            Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            ((PullToRefreshBase.OnRefreshListener2<View>) field.get(view)).onPullUpToRefresh((PullToRefreshBase<View>) view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list of rows inside the group at position of a grouped list. */
    static ListView inner(ListView groups, int position) {
        return groups.getAdapter().getView(position, null, groups).findViewById(R.id.lv);
    }

    /** Taps the row at position, counted without the list's header views. */
    static void clickRow(ListView list, int position) {
        int at = list.getHeaderViewsCount() + position;
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
    }

    /** The activity that from started last, checked to be of type to. */
    static Intent next(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
