/*
 * Shared helpers for the role tests. Each helper acts as a user would and then idles the main
 * looper, so posted work lands before the next step. They chain: detail switches to the orders
 * tab, page turns its pager, row waits for an order number among the adapter's items and taps it,
 * and next checks which activity was started. Other helpers count rows without header and footer
 * views, call pull-to-refresh listeners, answer the picker dialogs and the worker grid, switch the
 * shadow network state, and check star ratings by their drawable resource.
 */
package com.calravio.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.calravio.worker.common.model.HomeOrder;
import com.calravio.worker.common.model.OrderBean;
import com.calravio.worker.leader.activity.LeaderSelectWorkerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/** Base of the surveyor, leader and worker tests: finding the way through tabs, lists, pickers and dialogs. */
public abstract class StaffTest extends AppTest {

    /** Switches to the tab named tag and returns the fragment it shows. */
    protected static Fragment tab(MainActivity main, String tag) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Idling lets the tab host commit its fragment transaction; without it, findFragmentByTag
        // could still return null.
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Turns the order tabs' pager to position and returns that page's list. */
    protected static PullToRefreshListView page(Fragment tabs, int position) {
        ((ViewPager) tabs.getView().findViewById(R.id.viewpager)).setCurrentItem(position);
        idle();
        // The pager's pages live in the tab fragment's child manager under tags of the form
        // android:switcher:<pager id>:<position>. Position 1, for example, is found under a tag
        // ending in :1.
        Fragment page = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        // The search stays within the page's own view, because each page has its own R.id.refresh
        // list.
        return page.getView().findViewById(R.id.refresh);
    }

    /** Taps the order's row on the order tab at position and returns the intent it started, checked to open type. */
    protected static Intent row(Activity main, Fragment tabs, int tab, String orderNumber, Class<?> type) {
        ListView list = page(tabs, tab).getRefreshableView();
        // The lambda returns null while no row matches. The index it returns excludes header
        // views, the same way clickRow takes it.
        int position = waitFor(() -> {
            for (int i = 0; i < rows(list); i++) {
                // Adapter positions include header views, so the header count is added before
                // getItem.
                if (orderNumber.equals(((OrderBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).orderNumber)) {
                    return i;
                }
            }
            return null;
        });
        clickRow(list, position);
        // The intent the tap started is returned only after its class name has been checked
        // against type.
        return next(main, type);
    }

    /** Opens the screen that the order's row on the order tab at position starts, checked to be of type. */
    protected <T extends Activity> T detail(MainActivity main, int tab, String orderNumber, Class<T> type) {
        return open(type, row(main, tab(main, "订单"), tab, orderNumber, type));
    }

    /** Rows of a list, its header and footer views left out. */
    protected static int rows(ListView list) {
        // ListView counts include header and footer views. For example, a count of 13 with 2
        // headers and 1 footer gives 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the row at position, counted without the list's header views. */
    protected static void clickRow(ListView list, int position) {
        // For example, position 0 in a list with one header becomes adapter position 1.
        int at = list.getHeaderViewsCount() + position;
        // The adapter builds a fresh row view, which is passed with the adapter position and the
        // item id, as a real tap would give the OnItemClickListener.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
        idle();
    }

    /** The list of rows inside the group at position of a grouped list. */
    protected static ListView inner(ListView groups, int position) {
        // The adapter builds the group view with no view to reuse, and the nested list is that
        // view's R.id.lv child.
        return groups.getAdapter().getView(position, null, groups).findViewById(R.id.lv);
    }

    /** The orders of all groups of a grouped list. */
    protected static int groupedOrders(ListView groups) {
        int n = 0;
        // A null adapter counts as zero orders, so this can be called before the list has data.
        for (int i = 0; groups.getAdapter() != null && i < groups.getAdapter().getCount(); i++) {
            // Each group item is a HomeOrder. Summing the sizes of their orders lists gives, for
            // example, 3 for groups of 2 and 1.
            n += ((HomeOrder) groups.getAdapter().getItem(i)).orders.size();
        }
        return n;
    }

    /** Takes the device's network down or brings it back up. */
    protected static void network(Activity activity, boolean up) {
        // Sets the state of the active NetworkInfo through its shadow, so app code that reads that
        // state sees the network as down or up. An active network info must exist for this to
        // work.
        shadowOf(activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo())
                .setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Pulls the view down (or up past its end), as a drag does: the screen's listener reloads (or loads the next page). */
    @SuppressWarnings("unchecked")
    protected static void pull(PullToRefreshBase<?> view, boolean up) {
        settle();
        try {
            // The two-way listener is read from the library's field by reflection, and the
            // screen's handler is called directly without any touch gesture. The view must have an
            // OnRefreshListener2 set, or the field is null.
            Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            PullToRefreshBase.OnRefreshListener2<View> listener = (PullToRefreshBase.OnRefreshListener2<View>) field.get(view);
            if (up) {
                listener.onPullUpToRefresh((PullToRefreshBase<View>) view);
            } else {
                listener.onPullDownToRefresh((PullToRefreshBase<View>) view);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The activity that from started last, checked to be of type to. */
    protected static Intent next(Activity from, Class<?> to) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call reads the
        // next start. When nothing was started, the null intent fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Answers the worker picker that from started: taps the worker at position of the grid and confirms. */
    protected void pickWorker(Activity from, int grid, int position) {
        // Takes the pending request that from started for a result and builds the worker picker
        // from its intent.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        LeaderSelectWorkerActivity select = open(LeaderSelectWorkerActivity.class, request.intent);
        GridView workers = select.findViewById(grid);
        // The grid gets its adapter only once the workers are available, so the tap waits for it.
        waitFor(() -> workers.getAdapter() != null);
        // position serves as both the adapter position and the item id.
        workers.performItemClick(workers.getAdapter().getView(position, null, workers), position, position);
        click(select.getWindow().getDecorView(), R.id.order_bottom_action_text);
        // The picker's result code and intent go back to from through its shadow, as they would
        // when the picker returns.
        shadowOf(from).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Checks that the first lit of the five stars in the row are lit, the others not. */
    protected static void assertStars(ViewGroup stars, int lit) {
        // Exactly five star images are expected. With lit at 3, indexes 0 to 2 must come from
        // star_selected and 3 to 4 from star_normal, compared by the resource id each drawable was
        // created from.
        assertEquals(5, stars.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(i < lit ? R.mipmap.star_selected : R.mipmap.star_normal,
                    shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    /** The screen's content once its detail has loaded (its address is shown), else null. */
    protected static View loaded(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An empty regionName text means the detail has not loaded yet. Returning null rather than
        // false lets a wait yield the view itself.
        return text(root, R.id.regionName).isEmpty() ? null : root;
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Sets the date (and time, if it has one) of the picker dialog on screen and confirms it. */
    protected static void pick(int year, int month, int day, int hour, int minute) {
        // The whole window of the latest dialog is searched instead of fixed child indexes, so the
        // same helper fits dialogs with and without a time picker.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) find(root, v -> v instanceof DatePicker)).updateDate(year, month, day);
        // A date-only dialog has no TimePicker, and hour and minute are then ignored.
        TimePicker time = (TimePicker) find(root, v -> v instanceof TimePicker);
        if (time != null) {
            time.setHour(hour);
            time.setMinute(minute);
        }
        // The confirm button is found by its 确定 text. If no button matches, find returns null and
        // the click throws.
        find(root, v -> v instanceof Button && "确定".contentEquals(((Button) v).getText())).performClick();
        idle();
    }

    /** The first view under root that matches, or null. */
    protected static View find(View root, Predicate<View> test) {
        // Pre-order search: root is tested before its children, and the first match in child order
        // wins.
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

    protected static void idle() {
        // Runs every task that is due now on the main looper without moving its clock, so delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
