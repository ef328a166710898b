/*
 * Logs in as a worker, opens the tab at index 2, taps its about row and checks the version text on
 * the about screen that row starts.
 */
package com.calravio.worker.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.calravio.worker.AppTest;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;

import org.junit.Test;

public class AboutActivityTest extends AppTest {

    @Test
    public void aboutShowsTheVersion() {
        MainActivity main = login(WORKER, PASSWORD, MainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The row exists only once the tab's fragment view is built, so it is waited for instead
        // of looked up at once.
        waitFor(() -> main.<View>findViewById(R.id.about_layout)).performClick();
        AboutActivity about = open(AboutActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("当前版本 v1.1.7", text(about.getWindow().getDecorView(), R.id.about_version_tv));
    }
}
