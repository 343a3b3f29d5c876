/*
 * Tests the forgot-password screen as the login screen's link opens it: SMS code sending and its
 * countdown, reset by phone or by e-mail, and the checks and errors shown. Accounts are created
 * fresh on the server with a random 139 number and the password oldpass1. After a reset, a login
 * with oldpass1 must fail with 1102, the error the login tests get for a wrong password. The SMS
 * code is read back from SMSSDK for the number, so a test can type the right code or a wrong one.
 */
package com.example.iTaiChiAndroid.module.forgot;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends AppTest {

    private static final Random RND = new Random();

    private static void tap(Activity a, int id, String banner) {
        click(a, id);
        shows(banner);
    }

    private static String newPhone() {
        // nextInt gives 0 to 89999999, so the suffix runs from 10000000 to 99999999 and the number
        // always has 11 digits; 0 gives 13910000000.
        return "139" + (10000000 + RND.nextInt(90000000));
    }

    /** A new account with password oldpass1, by phone or by e-mail; returns the number or the address. */
    private static String account(boolean byEmail) throws Exception {
        String phone = newPhone(), email = "u" + phone + "@mail.example";
        // The mobile branch builds {"user":{"mobile":"139…","password":"oldpass1"}}, where the
        // closing quote of the first value comes from the shared tail.
        post("/api/user/register", "{\"user\":{" + (byEmail ? "\"email\":\"" + email + "\",\"nickName\":\"n" + phone
                : "\"mobile\":\"" + phone) + "\",\"password\":\"oldpass1\"}}", "");
        return byEmail ? email : phone;
    }

    private static int oldPasswordError(String key, String value) throws Exception {
        return post("/api/user/login", "{\"user\":{\"" + key + "\":\"" + value + "\",\"password\":\"oldpass1\"}}", "")
                .get("error_no").getAsInt();
    }

    /** The screen as Login's "forgot" link opens it. */
    private static ActivityController<ForgotPasswordActivity> open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot_text);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        // Building the screen from the Intent the link started gives it the same extras it has in
        // the app.
        return Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup();
    }

    private static void sendCode(Activity f, String phone) {
        type(f, R.id.user_phone, phone);
        tap(f, R.id.send_code_text, "验证码发送成功，请注意查收");
    }

    private static void resetByPhone(Activity f, String phone) {
        sendCode(f, phone);
        // Types the code SMSSDK recorded as sent to this number, so the code check succeeds.
        type(f, R.id.user_code_edit, SMSSDK.getSentCode("+86", phone));
        tap(f, R.id.find_password, "验证码校验成功");
    }

    @Test
    public void smsCodeIsSentAndCountedDown() {
        ForgotPasswordActivity f = open().get();
        String phone = newPhone();
        sendCode(f, phone);
        assertEquals(4, SMSSDK.getSentCode("+86", phone).length());
        TextView send = f.findViewById(R.id.send_code_text);
        assertFalse(send.isEnabled());
        // Read right after sending, the label shows 50s to 59s while the button is disabled.
        assertTrue(send.getText().toString().matches("5\\ds"));
        // Running 61 seconds of looper time ends the countdown, so the button is enabled and shows
        // its first label again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
        assertEquals(f.getString(R.string.send_verification_code), send.getText().toString());
    }

    @Test
    public void resetByPhoneWithSmsCode() throws Exception {
        String phone = account(false);
        ForgotPasswordActivity f = open().get();
        resetByPhone(f, phone);
        shows(f.getString(R.string.send_new_pwd_success));
        assertEquals(1102, oldPasswordError("mobile", phone));
    }

    @Test
    public void resetByEmail() throws Exception {
        String email = account(true);
        ForgotPasswordActivity f = open().get();
        click(f, R.id.email_Btn);
        assertTrue(f.findViewById(R.id.email_relative).isShown());
        type(f, R.id.user_email, email);
        tap(f, R.id.find_password, f.getString(R.string.send_email_success));
        assertEquals(1102, oldPasswordError("email", email));
    }

    /** A screen the user has left does not answer the next one's SMS events (with a reset request of its own). */
    @Test
    public void aLeftScreenStaysQuiet() throws Exception {
        ActivityController<ForgotPasswordActivity> left = open();
        click(left.get(), R.id.back_img);
        left.pause().stop().destroy();
        ForgotPasswordActivity f = open().get();
        // The new screen runs a full phone reset, which raises the SMS events the left screen must
        // ignore.
        resetByPhone(f, account(false));
        shows(f.getString(R.string.send_new_pwd_success));
        idle(500);
        // Every toast shown so far is checked, not only the latest, and none may come from the
        // destroyed screen.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            assertNotSame(left.get(), toast.getView().getContext());
        }
    }

    @Test
    public void anErrorStatusLeavesTheScreenAsItIs() throws Exception {
        ForgotPasswordActivity f = open().get();
        // Under a 500 answer, the screen must show no banner and stay open.
        serverAnswers(500);
        click(f, R.id.email_Btn);
        type(f, R.id.user_email, "lost@mail.example");
        click(f, R.id.find_password);
        // idle gives the reply time to arrive before the absence of a banner is asserted.
        idle(1000);
        assertNull(banner());
        assertFalse(f.isFinishing());
    }

    /** Input checks before anything is sent, a wrong code, and the server's errors. */
    @Test
    public void checksAndErrorsAreShown() {
        ForgotPasswordActivity f = open().get();
        tap(f, R.id.send_code_text, "手机号不能为空");
        type(f, R.id.user_phone, "1391234");
        tap(f, R.id.find_password, "手机号格式输入有误");
        String phone = newPhone();
        sendCode(f, phone);
        tap(f, R.id.find_password, "验证码不能为空");
        // Appending a digit makes the code five characters long, so it cannot match the four-digit
        // code that was sent.
        type(f, R.id.user_code_edit, SMSSDK.getSentCode("+86", phone) + "9");
        tap(f, R.id.find_password, "验证码输入错误，请重新输入");
        // right code, but no account has this number
        resetByPhone(f, phone);
        // error_1101 is the same error the login screen shows for an unknown account.
        shows(f.getString(R.string.error_1101));
        // e-mail mode: a malformed address sends an empty request, which the server refuses
        click(f, R.id.email_Btn);
        type(f, R.id.user_email, "not-an-address");
        tap(f, R.id.find_password, f.getString(R.string.error_03));
    }
}
