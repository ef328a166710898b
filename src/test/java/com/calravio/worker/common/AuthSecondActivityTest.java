/*
 * Tests the authentication form twice: once as a user under approval who fills it in step by step,
 * once as an approved surveyor who sees it read-only and logs out. The first test submits after
 * each step and expects a toast naming the next missing field, with no screen started. Rows with
 * their own edit screen go through fillIn, which starts the screen, runs its edits, saves, and
 * passes the result back through the form's shadow. A second login then checks what the server
 * kept. The second test ends by asking the server directly whether the old token still opens the
 * work API.
 */
package com.calravio.worker.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.beldaria.library.network.Token;
import com.calravio.worker.AppTest;
import com.calravio.worker.MainActivity;
import com.calravio.worker.R;
import com.calravio.worker.common.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

public class AuthSecondActivityTest extends AppTest {

    @Test
    public void approvingUserFillsInTheFormAndSubmits() {
        AuthSecondActivity form = login(APPROVING, PASSWORD, AuthSecondActivity.class);
        // Waiting for the stored name means the detail has loaded, so each refusal below concerns
        // the next empty field.
        waitFor(() -> "赵新".equals(text(form.getWindow().getDecorView(), R.id.name)));
        submitRefused(form, "请选择头像");

        form.findViewById(R.id.head_layout).performClick();
        pickPhoto(form, R.id.gallery);
        // findViewById returns null once the loading view has been removed from the form, which is
        // taken as the picked photo having been handled.
        waitFor(() -> form.findViewById(R.id.loading_txt) == null);
        submitRefused(form, "请填写身份证号码");

        fillIn(form, R.id.name_layout, AuthNameActivity.class, s -> {
            // Clearing the name first checks the empty-name refusal inside the edit screen before
            // a valid name is typed.
            type(s, R.id.name, "");
            saveRefused(s, "请输入真实姓名");
            type(s, R.id.name, "赵新华");
        });
        fillIn(form, R.id.idcard_layout, AuthIdCardActivity.class, s -> {
            saveRefused(s, "请输入身份证号");
            type(s, R.id.idcard, "110101199202020888");
        });
        submitRefused(form, "请添加身份证照片");

        fillIn(form, R.id.idcard_image_layout, AuthIdCardImageActivity.class, s -> {
            saveRefused(s, "请先选择身份证图片~");
            s.findViewById(R.id.add_image).performClick();
            // This row uses the camera source while the head and bank card use the gallery, so
            // both answers are exercised.
            pickPhoto(s, R.id.camera);
        });
        submitRefused(form, "请填写银行卡号");

        fillIn(form, R.id.bank_card_layout, AuthBankInfoActivity.class, s -> {
            saveRefused(s, "请输入银行卡号~");
            type(s, R.id.bank_number, "6222020200000001888");
            saveRefused(s, "请选择银行卡图片~");
            s.findViewById(R.id.add_image).performClick();
            pickPhoto(s, R.id.gallery);
        });
        submitRefused(form, "请选择角色");

        form.findViewById(R.id.role_layout).performClick();
        // choose taps an item in the latest AlertDialog's list. The city dialog is waited for
        // because it may not be showing right after its click.
        choose("组长");
        submitRefused(form, "请选择城市");

        form.findViewById(R.id.city_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        choose("上海市");
        submitRefused(form, "请填写开户行信息");

        fillIn(form, R.id.openingBank_layout, AuthOpeningBankActivity.class, s -> {
            saveRefused(s, "请输入开户行信息");
            type(s, R.id.et_openingBank, "建设银行上海分行");
        });
        form.findViewById(R.id.submit).performClick();
        waitForToast("提交成功");
        // A successful submit starts the final step screen. Its back button must start the login
        // screen and finish both the form and itself.
        AuthThridActivity done = open(AuthThridActivity.class, waitFor(() -> shadowOf(form).getNextStartedActivity()));
        done.findViewById(R.id.back_text).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing() && done.isFinishing());

        // Logged in again, the form shows what the server stored.
        View again = login(APPROVING, PASSWORD, AuthSecondActivity.class).getWindow().getDecorView();
        waitFor(() -> "赵新华".equals(text(again, R.id.name)));
        assertEquals("110101199202020888", text(again, R.id.idcard));
        assertEquals("组长", text(again, R.id.role));
        assertEquals("上海市", text(again, R.id.city));
        assertEquals("建设银行上海分行", text(again, R.id.openingBankTV));
        // The two image views must be visible once the stored detail is shown again.
        assertEquals(View.VISIBLE, again.findViewById(R.id.idcard_image).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.bank_card).getVisibility());
    }

    @Test
    public void approvedUserSeesTheProfileReadOnlyAndLogsOut() throws Exception {
        MainActivity main = login(SURVEYOR, PASSWORD, MainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitFor(() -> main.<View>findViewById(R.id.my_user_layout)).performClick();
        AuthSecondActivity profile = open(AuthSecondActivity.class, shadowOf(main).getNextStartedActivity());
        View v = profile.getWindow().getDecorView();
        waitFor(() -> "李明".equals(text(v, R.id.name)));
        assertEquals("测量师", text(v, R.id.role));
        assertEquals("北京市", text(v, R.id.city));
        // For an approved user the submit button is gone and the head, role and city rows are
        // disabled. The name row still opens its screen, which shows the name but keeps the field
        // disabled and the save text not visible.
        assertEquals(View.GONE, v.findViewById(R.id.submit).getVisibility());
        assertFalse(v.findViewById(R.id.head_layout).isEnabled() || v.findViewById(R.id.role_layout).isEnabled()
                || v.findViewById(R.id.city_layout).isEnabled());
        v.findViewById(R.id.name_layout).performClick();
        AuthNameActivity name = open(AuthNameActivity.class, shadowOf(profile).getNextStartedActivity());
        assertEquals("李明", text(name.getWindow().getDecorView(), R.id.name));
        assertFalse(name.findViewById(R.id.name).isEnabled());
        assertNotEquals(View.VISIBLE, name.findViewById(R.id.right_text).getVisibility());

        // The token is read before exit, so its old value can be sent to the server afterwards.
        String token = Token.getToken();
        v.findViewById(R.id.exit_layout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertNull(User.getUser());
        assertTrue(main.isFinishing() && profile.isFinishing());
        // Signed out on the server: the token no longer opens the work API.
        waitFor(() -> workApiStatus(token) == 403);
    }

    private static int workApiStatus(String token) throws IOException {
        // Sends a GET with the token in the AccessToken header to the staff endpoint of the test
        // server and returns only the status code; the test expects 403 after logout.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/workapp/userstaff").openConnection();
        c.setRequestProperty("AccessToken", token);
        return c.getResponseCode();
    }

    private static void submitRefused(Activity form, String message) {
        // Each refused submit must show the message as the latest toast and start no screen.
        form.findViewById(R.id.submit).performClick();
        assertEquals(message, toast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    /** Opens a row's edit screen, fills it in, saves it and hands its result back to the form. */
    private <T extends Activity> void fillIn(Activity form, int row, Class<T> type, Consumer<T> edit) {
        form.findViewById(row).performClick();
        // The edit screen is started for a result, and the same start also sits on the plain
        // started-activity queue. That entry is drained here, so later getNextStartedActivity
        // checks on the form, as in submitRefused, do not see it.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).getNextStartedActivity();
        T screen = open(type, asked.intent);
        edit.accept(screen);
        screen.findViewById(R.id.right_text).performClick();
        // The save click may finish the screen only after posted work, so the result is read once
        // it is finishing.
        waitFor(screen::isFinishing);
        // The screen's result code and intent are handed to the form through its shadow, as they
        // would be when the edit screen returns.
        shadowOf(form).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void saveRefused(Activity screen, String message) {
        screen.findViewById(R.id.right_text).performClick();
        assertEquals(message, toast());
    }

    private static void choose(String item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                // The item is clicked by position with no view. A missing item fails with its text
                // in the message.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }
}
