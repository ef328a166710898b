/*
 * Drives the demo screen after a surveyor login. The first test checks that a tab click moves the
 * pager and that a simulated drag starts a refresh, which ends once the main looper runs one
 * second ahead. It then sets the date and time in the picker dialog, which writes into the time
 * label, and picks a photo from the gallery. The second test checks that a camera photo still
 * arrives when the screen is recreated while the request is pending. Views are reached by child
 * index, so both tests depend on layout order.
 */
package com.calravio.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class DemoActivityTest extends AppTest {

    @Test
    public void tabsRefreshTimePickerAndPhotoWork() {
        // Its tab pages load the surveyor's orders, so a user is logged in first.
        login(SURVEYOR, PASSWORD, MainActivity.class);
        // setup runs the activity through create, start and resume, so its views and pages exist
        // before they are searched.
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();

        // The tab views sit one level down inside the R.id.tabs container, and there must be eight
        // of them. Clicking the child at index 2 must move the pager to item 2, so tab positions
        // and page positions match one to one.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) demo.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(8, tabs.getChildCount());
        assertEquals("已接", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(2).performClick();
        ViewPager pager = demo.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());

        // The pages hold lists of their own under R.id.refresh; the screen's one follows the pager.
        PullToRefreshScrollView refresh = (PullToRefreshScrollView) ((ViewGroup) pager.getParent()).getChildAt(2);
        // A pull down past the header and release.
        shadowOf(Looper.getMainLooper()).idle();
        // All five events share one down time and one event time, and x stays at 100. Only y
        // changes, from 10 to 800, so the drag covers 790 pixels before ACTION_UP ends it.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        // The release must leave the view refreshing. Advancing the main looper by one second lets
        // work the screen posted with a delay run, after which refreshing must be off.
        assertTrue(refresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(refresh.isRefreshing());

        // The time label opens the picker dialog, which is then read through ShadowDialog as the
        // latest dialog.
        refresh.findViewById(R.id.time).performClick();
        // The picker dialog: a row of 取消/确定, then the date and the time.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The content's first child holds the picker layout. Within it, child 0 is the button row,
        // whose child 1 is the confirm button; child 1 is the DatePicker and child 2 the
        // TimePicker.
        ViewGroup picker = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        ((DatePicker) picker.getChildAt(1)).updateDate(2026, 2, 8);
        ((TimePicker) picker.getChildAt(2)).setHour(9);
        ((TimePicker) picker.getChildAt(2)).setMinute(30);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        // DatePicker months count from zero, so month index 2 appears as 03. Hour 9 and minute 30
        // appear zero-padded as 09:30.
        assertEquals("时间: 2026-03-08 09:30", text(refresh, R.id.time));

        // take_photo opens a source choice, and pickPhoto is given the gallery view id. The
        // success toast and a non-null drawable on the image view show that the result reached the
        // page.
        refresh.findViewById(R.id.take_photo).performClick();
        pickPhoto(demo, R.id.gallery);
        assertEquals("获取图片成功", toast());
        assertNotNull(((ImageView) refresh.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void cameraPhotoArrivesAfterTheScreenIsRecreated() {
        login(SURVEYOR, PASSWORD, MainActivity.class);
        // The controller is kept so the same activity can be recreated. askPhoto returns the
        // pending request, and answerPhoto delivers it to the new instance from controller.get(),
        // which never issued that request itself.
        ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class).setup();
        controller.get().findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult asked = askPhoto(controller.get(), R.id.camera);
        // Android may destroy the screen while the camera app is in front.
        controller.recreate();
        answerPhoto(controller.get(), asked);
        assertEquals("获取图片成功", toast());
    }
}
