/*
 * Shared steps for surveyor tests, built on StaffTest's login, tab, page and detail helpers. They
 * log in as the surveyor, reach an order tab by its label, open an order, read a list's order
 * numbers, drag a list up as a finger would, and pick out the activities a screen started. A tab
 * label becomes a page index through its place in TABS, so that array must keep the order of the
 * pages. Started screens are read off the activity's Robolectric shadow, and each read takes the
 * request off the shadow's queue.
 */
package com.calravio.worker.surveyor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.calravio.worker.StaffTest;
import com.calravio.worker.MainActivity;
import com.calravio.worker.common.model.OrderBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Ways through the surveyor's screens that several tests take. */
abstract class SurveyorTestBase extends StaffTest {

    /**
     * The position of a label here is the page number handed to page and detail, so the first
     * label is page 0.
     */
    static final String[] TABS = {"待接", "已接", "已量房", "已签约", "施工中", "待验收", "竣工", "未签约"};

    /** The order list of one tab of the 订单 tab. */
    static PullToRefreshBase<?> orderTab(MainActivity main, String tab) {
        return page(tab(main, "订单"), Arrays.asList(TABS).indexOf(tab));
    }

    MainActivity main() {
        return login(SURVEYOR, PASSWORD, MainActivity.class);
    }

    /** Taps the order in its tab and opens the screen that the tap starts. */
    <T extends Activity> T openOrder(MainActivity main, String tab, String orderNumber, Class<T> screen) {
        return detail(main, Arrays.asList(TABS).indexOf(tab), orderNumber, screen);
    }

    /** Order numbers of a list, each once; fails on a repeat. */
    static Set<String> orders(ListView list) {
        Set<String> numbers = new LinkedHashSet<>();
        // Header and footer rows are skipped, so only the adapter's own rows, each an OrderBean,
        // are read.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            String n = ((OrderBean) list.getItemAtPosition(i)).orderNumber;
            // Set.add returns false on a repeat, which fails the test with the number;
            // LinkedHashSet keeps the list's order.
            assertTrue("shown twice: " + n, numbers.add(n));
        }
        return numbers;
    }

    /** Scrolls the list to its end and drags it up, as a finger does. */
    static void pullUp(PullToRefreshBase<?> view) {
        settle();
        View inner = view.getRefreshableView();
        // A moment passes before the finger comes, long enough for any scroll animation to end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Jumping to position count - 2 brings the end of a list on screen, so the drag starts
        // from the bottom.
        if (inner instanceof ListView) ((ListView) inner).setSelection(((ListView) inner).getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        // A ScrollView is moved down by its child's full height, which ScrollView.scrollTo clamps
        // to the bottom edge.
        if (inner instanceof ScrollView) inner.scrollTo(0, ((ViewGroup) inner).getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 60 px each, 10 ms apart, carry the finger 600 px up from the centre before
        // it lifts at 200 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** The request for a result that the activity made to open the screen, once made. */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) {
        return waitFor(() -> {
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            // Only a request whose component names the screen class is returned; any other
            // request, or none, gives null.
            return request != null && request.intent.getComponent() != null
                    && screen.getName().equals(request.intent.getComponent().getClassName()) ? request : null;
        });
    }

    /**
     * Takes the next started intent off the shadow's queue, so a second call sees the one after;
     * null when none is left.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
