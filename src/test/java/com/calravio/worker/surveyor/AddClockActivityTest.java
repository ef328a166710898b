/*
 * Tests the clock-in screen, opened straight from an intent carrying order number, address and
 * coordinates, against the test server. Each test submits a clock-in, then reads back what the
 * server stored for that order number. The cases cover a picked place with an uploaded photo, no
 * photo, a refused order, and a screen destroyed while the upload is under way.
 */
package com.calravio.worker.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.calravio.worker.R;
import com.calravio.worker.surveyor.activity.AddClockActivity;
import com.calravio.worker.surveyor.activity.SearchPlaceActivity;
import com.calravio.worker.surveyor.activity.SurveyOrderDetailAcitivty;
import com.calravio.worker.widget.SmallLoadingView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Clock-in at the measuring visit: AddClockActivity, started with its extras. */
public class AddClockActivityTest extends SurveyorTestBase {

    @Test
    public void clockInSendsThePickedPlaceAndTheUploadedPhoto() throws Exception {
        main();
        AddClockActivity clock = open(AddClockActivity.class, clockIn("260709091500013", "北京市大兴区示例路13号"));
        // The address extra fills the shown address until a place is picked.
        assertEquals("北京市大兴区示例路13号", text(clock.getWindow().getDecorView(), R.id.tv_clock_address));

        clock.findViewById(R.id.clock_desc_info).performClick();
        // The description row starts place search for a result, and the search screen is built
        // from that request's intent.
        SearchPlaceActivity search = open(SearchPlaceActivity.class, startedForResult(clock, SearchPlaceActivity.class).intent);
        search.findViewById(R.id.search_sure).performClick();
        waitForToast("请输入你要查询的地方");
        // A place that the search does not know: the list stays empty and the loading dialog closes.
        type(search, R.id.et_search, "无此地点");
        search.findViewById(R.id.search_sure).performClick();
        // The loading dialog is found as a SmallLoadingView in the decor tree. Once it is gone,
        // the search has answered.
        waitFor(() -> find(search.getWindow().getDecorView(), v -> v instanceof SmallLoadingView) == null);
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_pio)).getAdapter().getCount());
        type(search, R.id.et_search, "故宫");
        search.findViewById(R.id.search_sure).performClick();
        ListView places = (ListView) search.findViewById(R.id.lv_pio);
        // A known name yields exactly one place.
        waitFor(() -> places.getAdapter().getCount() == 1);
        clickRow(places, 0);
        // Choosing the row finishes the search, and the picked address replaces the extra's
        // address on the clock screen.
        assertTrue(search.isFinishing());
        assertEquals("北京市东城区故宫博物院", text(clock.getWindow().getDecorView(), R.id.tv_clock_address));

        clock.findViewById(R.id.img_add_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(clock).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The photo is downloaded from the test server into the app's cache dir, then handed back
        // as the gallery's result with a file URI.
        File photo = new File(clock.getCacheDir(), "site.jpg");
        try (InputStream in = new URL(server.url() + "/files/site.jpg").openStream()) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(clock).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(clock, R.id.et_clock_remark, "已到现场");

        // The photo button's click guard lets the next tap through once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the earlier started intents (search, gallery) makes next(clock) return only
        // what the clock-in itself starts.
        shadowOf(clock).clearNextStartedActivities();
        clock.findViewById(R.id.tv_clock).performClick();
        Dialog result = waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.calravio.worker.widget.ClockResultDialog
                ? ShadowDialog.getLatestDialog() : null);
        assertEquals("打卡成功", ((android.widget.TextView) find(result.getWindow().getDecorView(), v -> v instanceof android.widget.TextView && "打卡成功".contentEquals(((android.widget.TextView) v).getText()))).getText().toString());
        // After success the screen opens the order's survey detail with the order number under
        // common_parameter_key, then finishes.
        Intent survey = waitFor(() -> next(clock));
        assertEquals(SurveyOrderDetailAcitivty.class.getName(), survey.getComponent().getClassName());
        assertEquals("260709091500013", survey.getStringExtra("common_parameter_key"));
        assertTrue(clock.isFinishing());

        JsonObject sent = new JsonParser().parse(server.lastClockIn("260709091500013")).getAsJsonObject();
        assertEquals("北京市东城区故宫博物院", sent.get("location").getAsString());
        assertEquals("已到现场", sent.get("remark").getAsString());
        // The stored locationImg is a URL that must serve at least one byte, showing the photo was
        // uploaded before the clock-in was sent.
        String img = sent.get("locationImg").getAsString();
        try (InputStream in = new URL(img).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void clockInWithoutPhotoIsSentAndARefusedOneStays() {
        main();
        AddClockActivity plain = open(AddClockActivity.class, clockIn("260709091500014", "北京市通州区示例路14号"));
        // No photo is picked, so the clock-in goes through with an empty locationImg.
        plain.findViewById(R.id.tv_clock).performClick();
        waitFor(() -> next(plain));
        JsonObject sent = new JsonParser().parse(server.lastClockIn("260709091500014")).getAsJsonObject();
        assertEquals("北京市通州区示例路14号", sent.get("location").getAsString());
        assertEquals("", sent.get("locationImg").getAsString());

        // The order is measured already: the server refuses, and the screen stays for another try.
        AddClockActivity refused = open(AddClockActivity.class, clockIn("260709091500016", "北京市朝阳区示例路16号"));
        refused.findViewById(R.id.tv_clock).performClick();
        waitForToast("订单状态已变更，无法打卡");
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(find(result.getWindow().getDecorView(), v -> v instanceof android.widget.TextView && "打卡失败，请重试".contentEquals(((android.widget.TextView) v).getText())) != null);
        // The failure dialog closes by itself. Only after that is the screen checked for no
        // navigation and not finishing.
        waitFor(() -> !result.isShowing());
        assertNull(next(refused));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void leavingTheScreenDropsItsQueuedTickAndThePhotoUpload() throws Exception {
        ActivityController<AddClockActivity> screen = Robolectric.buildActivity(AddClockActivity.class,
                clockIn("260709091500015", "北京市西城区示例路15号")).setup();
        AddClockActivity clock = screen.get();
        clock.findViewById(R.id.img_add_image).performClick();
        pickPhoto(clock, R.id.gallery);
        idle();
        // The clock's next tick is queued, the photo goes off, and the screen closes before either arrives.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Polls up to five seconds of wall-clock time for the main looper to hold a queued task,
        // and the assert then requires that one was found.
        for (long end = System.currentTimeMillis() + 5000; looper.isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertFalse(looper.isIdle());
        clock.findViewById(R.id.tv_clock).performClick();
        // The tap and the destroy both happen before the looper runs, so neither the queued tick
        // nor the upload's answer reaches a live screen.
        screen.pause().stop().destroy();
        // Rx hands a callback's exception to the thread's handler, which on a device ends the app.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
        try {
            settle();
        } finally {
            // The handler is reset in finally so that a failure here does not leak into later
            // tests on this thread.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Nothing is stored for this order, so destroying the screen also kept the clock-in from
        // being sent.
        assertNull(server.lastClockIn("260709091500015"));
    }

    private static Intent clockIn(String orderNumber, String address) {
        // latitude and longitude go in as doubles, next to the address and order number strings.
        return new Intent(RuntimeEnvironment.getApplication(), AddClockActivity.class)
                .putExtra("address", address).putExtra("latitude", 39.9).putExtra("longitude", 116.4)
                .putExtra("orderNumber", orderNumber);
    }
}
