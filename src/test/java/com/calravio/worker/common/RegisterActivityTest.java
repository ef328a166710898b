/*
 * Tests sign-up reached from the login screen. A new number gets an SMS code from the test server,
 * and the get-code button shows a countdown and is disabled. Registering saves a user and a token
 * and opens the authentication form for that account. Bad numbers, passwords and codes are each
 * refused with their toast, with no screen started and no user saved.
 */
package com.calravio.worker.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.beldaria.library.network.Token;
import com.calravio.worker.AppTest;
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;

import org.junit.Test;

public class RegisterActivityTest extends AppTest {

    /**
     * Number for the successful sign-up only; the refusal test uses 13700000002 instead.
     */
    private static final String MOBILE = "13700000001";

    private RegisterActivity openRegister() {
        LoginActivity login = launch();
        login.findViewById(R.id.register).performClick();
        return open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithSmsCodeSavesUserAndOpensAuthForm() {
        RegisterActivity register = openRegister();
        type(register, R.id.mobile, MOBILE);
        View getCode = register.findViewById(R.id.get_verif_code);
        getCode.performClick();
        waitForToast("已发送至手机");
        // Once a code is sent, the button text starts with the 重新获取( countdown prefix and the
        // button is disabled.
        assertTrue(text(register.getWindow().getDecorView(), R.id.get_verif_code).startsWith("重新获取("));
        assertFalse(getCode.isEnabled());

        type(register, R.id.password, PASSWORD);
        type(register, R.id.verif_code, server.smsCode(MOBILE));
        register.findViewById(R.id.register).performClick();
        AuthSecondActivity form = open(AuthSecondActivity.class, waitFor(() -> shadowOf(register).getNextStartedActivity()));
        // The new account's stored type id must be 888, and Token must hold its access token.
        assertEquals("888", User.getUser().userTypeId);
        assertEquals(User.getUser().accessToken, Token.getToken());
        // The new account's form loads its detail: the role asked for at sign-up.
        waitFor(() -> "测量师".equals(text(form.getWindow().getDecorView(), R.id.role)));
        // Unlike the read-only profile, the new account's form keeps its submit button visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void badInputAndWrongCodeAreRefused() {
        RegisterActivity register = openRegister();
        type(register, R.id.mobile, "1370000");
        register.findViewById(R.id.get_verif_code).performClick();
        assertEquals("请输入正确的手机号", toast());
        // A refused number must not reach the server: the server has no code recorded for it.
        assertNull(server.smsCode("1370000"));

        type(register, R.id.mobile, "13700000002");
        // The cases follow the screen's order of checks: empty password, then length, then empty
        // code, then a wrong code after a real one was sent.
        assertRefused(register, "", "123", "密码不能为空");
        assertRefused(register, "12345", "123", "密码位数必须为6--20位");
        assertRefused(register, PASSWORD, "", "验证码不能为空");
        register.findViewById(R.id.get_verif_code).performClick();
        waitForToast("已发送至手机");
        assertRefused(register, PASSWORD, "0000000", "验证码错误");
    }

    private void assertRefused(RegisterActivity register, String password, String code, String message) {
        type(register, R.id.password, password);
        type(register, R.id.verif_code, code);
        register.findViewById(R.id.register).performClick();
        waitForToast(message);
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(User.getUser());
    }
}
