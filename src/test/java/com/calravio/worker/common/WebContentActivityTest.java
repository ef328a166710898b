package com.calravio.worker.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calravio.worker.AppTest;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;

import org.junit.Test;

public class WebContentActivityTest extends AppTest {

    @Test
    public void noticeOpensItsPageWithItsTitle() {
        MainActivity main = login(WORKER, PASSWORD, MainActivity.class);
        waitFor(() -> "关于施工现场安全检查的通知".equals(text(main.getWindow().getDecorView(), R.id.clock_text)));
        main.findViewById(R.id.top_layout).performClick();
        WebContentActivity web = open(WebContentActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("关于施工现场安全检查的通知", text(web.getWindow().getDecorView(), R.id.title));
        assertEquals(server.url() + "/notice", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
