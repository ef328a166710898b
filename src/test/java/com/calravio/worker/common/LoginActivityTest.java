/*
 * Tests the login screen against the test server. It checks the application class and the fields
 * at start, and a good login that saves the user, the token and the mobile number and then starts
 * the main screen. Each bad input must be refused with its toast, with no screen started and no
 * user saved.
 */
package com.calravio.worker.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.beldaria.library.network.Token;
import com.calravio.worker.AppTest;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.YSJApplication;
import com.calravio.worker.common.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTest {

    @Test
    public void startShowsTheLoginFields() {
        // Confirms that Robolectric built the app's own application class for these tests.
        assertEquals(YSJApplication.class, RuntimeEnvironment.getApplication().getClass());
        LoginActivity login = launch();
        assertNotNull((EditText) login.findViewById(R.id.mobile));
        assertNotNull((EditText) login.findViewById(R.id.password));
        assertNotNull(login.findViewById(R.id.login));
    }

    @Test
    public void goodLoginSavesUserAndTokenAndOpensMain() {
        LoginActivity login = launch();
        type(login, R.id.mobile, SURVEYOR);
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.login).performClick();

        // The main screen starts only after the server answers, so the start is waited for before
        // the toast is read.
        assertEquals(MainActivity.class.getName(),
                waitFor(() -> shadowOf(login).getNextStartedActivity()).getComponent().getClassName());
        assertEquals("登录成功", toast());
        // A surveyor login must store USER_TYPE_SERVICE as the user type and put the same access
        // token into Token.
        assertEquals(User.USER_TYPE_SERVICE, User.getUser().userTypeId);
        assertEquals(User.getUser().accessToken, Token.getToken());
        // The mobile number is kept in the LoginMobile preferences under login_mobile.
        assertEquals(SURVEYOR, login.getSharedPreferences("LoginMobile", Context.MODE_PRIVATE)
                .getString("login_mobile", null));
    }

    @Test
    public void badInputIsRefusedWithItsToast() {
        // Each case gets a fresh login screen. 12345 has five characters, one short of the 6 to 20
        // range, while wrong-password is within the range and so gets a different message.
        assertRefused("", PASSWORD, "手机号不能为空");
        assertRefused(SURVEYOR, "", "密码不能为空");
        assertRefused(SURVEYOR, "12345", "密码位数必须为6--20位");
        assertRefused(SURVEYOR, "wrong-password", "手机号或密码错误");
    }

    private void assertRefused(String mobile, String password, String message) {
        LoginActivity login = launch();
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        waitForToast(message);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(User.getUser());
    }
}
