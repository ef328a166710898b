/*
 * Checks that a session ended on the server takes a logged-in user back to the login screen.
 */
package com.calravio.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;

import com.beldaria.library.network.Token;
import com.calravio.worker.common.LoginActivity;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

public class BaseActivityTest extends AppTest {

    @Test
    public void expiredLoginGoesBackToLogin() throws Exception {
        MainActivity main = login(LEADER, PASSWORD, MainActivity.class);
        // The server ends the session; the next work API call is answered 403.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/common/signout/" + Token.getToken()).openConnection();
        c.setRequestMethod("DELETE");
        // The DELETE goes straight to the stub server on its own connection, outside the app, with
        // the token the app is using; 200 confirms the sign-out.
        assertEquals(200, c.getResponseCode());
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Switching to the tab at index 3 is what makes that next call, and the screen it starts
        // must be LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                waitFor(() -> shadowOf(main).getNextStartedActivity()).getComponent().getClassName());
    }
}
