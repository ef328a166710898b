/*
 * Tests the path and data extras that a push notification carries. An order path opens the order
 * detail for the number in data and finishes the routing screen. A comment path given to the main
 * screen opens the evaluations screen with score 4.
 */
package com.calravio.worker.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calravio.worker.AppTest;
import com.calravio.worker.MainActivity;
import com.calravio.worker.surveyor.activity.StayOderDetailAcitivty;
import com.calravio.worker.surveyor.my.MyEvaluatesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push notifications open the app through these intents (extras path and data). */
public class ProcessIntentActivityTest extends AppTest {

    @Test
    public void orderPushOpensTheOrderDetail() {
        login(SURVEYOR, PASSWORD, MainActivity.class);
        ProcessIntentActivity push = Robolectric.buildActivity(ProcessIntentActivity.class,
                new Intent().putExtra("path", "order").putExtra("data", "260709091500001")).setup().get();
        // The routing screen must already be finishing after setup, having started the detail
        // screen.
        assertTrue(push.isFinishing());
        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(StayOderDetailAcitivty.class.getName(), next.getComponent().getClassName());
        // The data extra is passed on unchanged as the orderNumber extra.
        assertEquals("260709091500001", next.getStringExtra("orderNumber"));
    }

    @Test
    public void commentPushOpensMyEvaluationsWithTheScore() {
        login(SURVEYOR, PASSWORD, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("path", "comment")).setup().get();
        // The main screen may start the evaluations screen after setup returns, so the start is
        // waited for.
        Intent next = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(MyEvaluatesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("score"));
    }
}
