package com.calravio.worker.surveyor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.calravio.worker.AppTest;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.model.OrderBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

/** Ways through the surveyor's screens that several tests take. */
abstract class SurveyorTestBase extends AppTest {

    static final String[] TABS = {"待接", "已接", "已量房", "已签约", "施工中", "待验收", "竣工", "未签约"};

    /** The order list of one tab of the 订单 tab, once loaded. */
    static PullToRefreshBase<?> orderTab(MainActivity main, String tab) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        int i = java.util.Arrays.asList(TABS).indexOf(tab);
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return (PullToRefreshBase<?>) main.getSupportFragmentManager().findFragmentByTag("订单")
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i)
                .getView().findViewById(R.id.refresh);
    }

    MainActivity main() {
        return login(SURVEYOR, PASSWORD, MainActivity.class);
    }

    /** Taps the order in its tab and opens the screen that the tap starts. */
    <T extends Activity> T openOrder(MainActivity main, String tab, String orderNumber, Class<T> screen) {
        ListView list = (ListView) orderTab(main, tab).getRefreshableView();
        int position = waitFor(() -> {
            for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
                if (orderNumber.equals(((OrderBean) list.getItemAtPosition(i)).orderNumber)) return i;
            }
            return null;
        });
        clickRow(list, position);
        return open(screen, shadowOf(main).getNextStartedActivity());
    }

    /** Order numbers of a list, each once; fails on a repeat. */
    static Set<String> orders(ListView list) {
        Set<String> numbers = new LinkedHashSet<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            String n = ((OrderBean) list.getItemAtPosition(i)).orderNumber;
            assertTrue("shown twice: " + n, numbers.add(n));
        }
        return numbers;
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** Scrolls the list to its end and drags it up, as a finger does. */
    static void pullUp(PullToRefreshBase<?> view) {
        settle();
        View inner = view.getRefreshableView();
        // A moment passes before the finger comes, long enough for any scroll animation to end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        if (inner instanceof ListView) ((ListView) inner).setSelection(((ListView) inner).getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        if (inner instanceof ScrollView) inner.scrollTo(0, ((ViewGroup) inner).getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** Sets the open time picker to the calendar's day and minute and confirms. */
    static void pickTime(Calendar c) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        find(root, DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(root, TimePicker.class);
        if (time != null) {
            time.setHour(c.get(Calendar.HOUR_OF_DAY));
            time.setMinute(c.get(Calendar.MINUTE));
        }
        View confirm = find(root, Button.class, "确定");
        assertNotNull(confirm);
        confirm.performClick();
    }

    static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    /** The first view of the type (with the text, if one is given) under root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((android.widget.TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The request for a result that the activity made to open the screen, once made. */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) {
        return waitFor(() -> {
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            return request != null && request.intent.getComponent() != null
                    && screen.getName().equals(request.intent.getComponent().getClassName()) ? request : null;
        });
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
