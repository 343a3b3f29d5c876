/*
 * Drives the password-change screen through its three fields and submit button and checks the
 * outcome through toasts, the next started activity and the "userInfo" entry in Hawk. One test
 * changes the password and logs in again to prove that only the new one works. The other walks the
 * input checks in the order the screen applies them and then sends a wrong old password. Each test
 * signs in first.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyPwdActivityTest extends AppTest {

    private static Activity modifyPwd() {
        // Started directly with an explicit Intent; setup() takes the activity through resume so
        // its views exist for type().
        return Robolectric.buildActivity(ModifyPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class)).setup().get();
    }

    private static void type(Activity a, String old, String pwd, String confirm) {
        ((EditText) a.findViewById(R.id.oldPwdEdit)).setText(old);
        ((EditText) a.findViewById(R.id.user_password)).setText(pwd);
        ((EditText) a.findViewById(R.id.user_confirm_password)).setText(confirm);
        a.findViewById(R.id.submitBtn).performClick();
    }

    /** Logs in on the login screen as the guide opens it; returns the screen it went on to. */
    private static String logIn(String mobile, String password) {
        // Cleared first so that a toast left from an earlier step can neither end the wait below
        // nor be read as this login's answer.
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isSkipGuideActivity", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.user_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.go_login_btn).performClick();
        // A successful login finishes the screen and a refused one shows a toast; waiting for
        // either keeps the next line from reading the started activity too early.
        waitFor(() -> login.isFinishing() || SettingActivityTest.toast() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // null means the login started nothing, which the test reads as refused.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void changesPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        signIn("13800000301", "secret1");
        Activity a = modifyPwd();
        type(a, "secret1", "newpass2", "newpass2");
        // After a successful change the screen starts the guide, shows the success toast and drops
        // the stored user, so the user has to log in again.
        assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(GuideAvtivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(a.getString(R.string.modify_pwd_success), SettingActivityTest.toast());
        assertNull(Hawk.get("userInfo"));

        // The old password is now refused with the error_1102 message, while the new one reaches
        // MainActivity and stores the user again.
        assertNull(logIn("13800000301", "secret1"));
        assertEquals(a.getString(R.string.error_1102), SettingActivityTest.toast());
        assertEquals(MainActivity.class.getName(), logIn("13800000301", "newpass2"));
        assertNotNull(Hawk.get("userInfo"));
    }

    @Test
    public void checksInputInOrderAndShowsAWrongOldPassword() throws Exception {
        signIn("13800000302", "secret1");
        Activity a = modifyPwd();
        // Each row breaks one rule while the rules checked before it pass, so the message at the
        // same index shows which check comes next: an empty or five-character old password, an
        // empty or 21-character new one, then an empty, five-character or different confirmation.
        // In row four the "x" is never checked because the new password's length fails first.
        String[][] cases = {{"", "newpass2", "newpass2"}, {"12345", "newpass2", "newpass2"}, {"secret1", "", ""},
                {"secret1", "123456789012345678901", "x"}, {"secret1", "newpass2", ""}, {"secret1", "newpass2", "12345"},
                {"secret1", "newpass2", "newpass3"}};
        int[] messages = {R.string.please_set_old_pwd, R.string.old_pwd_too_shot_or_long, R.string.please_set_new_pwd,
                R.string.new_pwd_too_shot_or_long, R.string.please_confrim_set_new_pwd, R.string.confrim_new_pwd_too_shot_or_long,
                R.string.new_pwd_not_same};
        for (int i = 0; i < cases.length; i++) {
            type(a, cases[i][0], cases[i][1], cases[i][2]);
            assertEquals(a.getString(messages[i]), SettingActivityTest.toast());
        }
        // Gives a late request time to start something; no invalid input may leave the screen.
        idle(500);
        assertNull(shadowOf(a).getNextStartedActivity());
        // a wrong old password: the server refuses, the code's message for it shows, nothing else changes
        type(a, "secret9", "newpass2", "newpass2");
        assertTrue(waitFor(() -> a.getString(R.string.error_1107).equals(SettingActivityTest.toast())));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNotNull(Hawk.get("userInfo"));
        // Logging in through the API with the original password still returns result 1, so the
        // refused change left the password as it was.
        assertEquals(1, post("/api/user/login", "{\"user\":{\"mobile\":\"13800000302\",\"password\":\"secret1\"}}", "")
                .get("result").getAsInt());
    }
}
