/*
 * Tests password reset reached from the login screen, using the SMS code the test server issued.
 * After a reset, the new password must log in and the old one must be refused. Each bad input must
 * give its own toast while the reset screen stays open.
 */
package com.calravio.worker.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calravio.worker.AppTest;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;

import org.junit.Test;

public class FindPasswordActivityTest extends AppTest {

    private FindPasswordActivity openFindPassword() {
        LoginActivity login = launch();
        login.findViewById(R.id.find_pass).performClick();
        // The reset screen is built from the intent that the login screen's link started.
        return open(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetWithSmsCodeChangesThePassword() {
        FindPasswordActivity find = openFindPassword();
        type(find, R.id.mobile, WORKER);
        find.findViewById(R.id.get_verif_code).performClick();
        waitForToast("已发送至手机");
        type(find, R.id.password, "654321");
        // The code the test server issued for this number lets the reset go through without a
        // phone.
        type(find, R.id.verif_code, server.smsCode(WORKER));
        find.findViewById(R.id.find).performClick();
        waitForToast("密码重置成功!");
        assertTrue(find.isFinishing());

        // A fresh login screen is used for the old password, and it must now get the
        // wrong-credentials toast.
        login(WORKER, "654321", MainActivity.class);
        LoginActivity login = launch();
        type(login, R.id.mobile, WORKER);
        type(login, R.id.password, PASSWORD);
        login.findViewById(R.id.login).performClick();
        waitForToast("手机号或密码错误");
    }

    @Test
    public void badInputAndWrongCodeAreRefused() {
        FindPasswordActivity find = openFindPassword();
        // A seven-digit number is refused before any code is requested.
        type(find, R.id.mobile, "1380000");
        find.findViewById(R.id.get_verif_code).performClick();
        waitForToast("请输入正确的手机号");
        type(find, R.id.mobile, LEADER);
        // The cases follow the screen's order of checks: empty password, then password length,
        // then empty code, then a wrong code after a real one was sent. The placeholder code 123
        // therefore never decides the first two cases.
        assertRefused(find, "", "123", "新密码不能为空");
        assertRefused(find, "12345", "123", "新密码位数必须为6--20位");
        assertRefused(find, "654321", "", "验证码不能为空");
        find.findViewById(R.id.get_verif_code).performClick();
        waitForToast("已发送至手机");
        assertRefused(find, "654321", "0000000", "验证码错误");
        find.findViewById(R.id.close).performClick();
        assertTrue(find.isFinishing());
    }

    /**
     * Each refusal must show its toast and leave the screen open, not finishing.
     */
    private void assertRefused(FindPasswordActivity find, String password, String code, String message) {
        type(find, R.id.password, password);
        type(find, R.id.verif_code, code);
        find.findViewById(R.id.find).performClick();
        waitForToast(message);
        assertFalse(find.isFinishing());
    }
}
