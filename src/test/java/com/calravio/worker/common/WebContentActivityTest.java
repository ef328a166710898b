/*
 * Logs in as a worker and waits for the home notice headline to appear, which shows the notice has
 * loaded. It then taps the headline and checks that the web screen takes the same text as its
 * title and loads the server's /notice page. Finally it checks that the page's WebViewClient
 * claims a tel: link as handled and shows the "link may not be supported" toast instead of loading
 * it.
 */
package com.calravio.worker.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        WebView page = web.findViewById(R.id.webview);
        assertEquals(server.url() + "/notice", shadowOf(page).getLastLoadedUrl());

        // A phone link is handed off, and the WebView is told not to load it too.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:4000000000"));
        assertEquals("链接可能不支持", toast());
    }
}
