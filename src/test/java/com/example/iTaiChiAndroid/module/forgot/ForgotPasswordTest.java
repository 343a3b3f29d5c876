package com.example.iTaiChiAndroid.module.forgot;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.module.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends AppTest {

    private static final Random RND = new Random();

    /** Screens of earlier tests must not hear this test's SMS events, nor their last click block ours. */
    @Before
    public void freshSmsAndClicks() throws Exception {
        Field handlers = SMSSDK.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((List<?>) handlers.get(null)).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A tap; ButterKnife takes the next one after the main looper has run. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Text of the app's top banner (a Toast with its own view) last shown. */
    private static String banner() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.dialogText)).getText().toString();
    }

    private static String newPhone() {
        return "139" + (10000000 + RND.nextInt(90000000));
    }

    private static int loginError(String key, String value, String password) throws Exception {
        return post("/api/user/login", "{\"user\":{\"" + key + "\":\"" + value + "\",\"password\":\"" + password + "\"}}", "")
                .get("error_no").getAsInt();
    }

    /** Opens the screen as Login's "forgot" link does. */
    private ActivityController<ForgotPasswordActivity> openController() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot_text);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup();
    }

    private ForgotPasswordActivity open() {
        return openController().get();
    }

    private static void type(ForgotPasswordActivity f, int id, String text) {
        ((EditText) f.findViewById(id)).setText(text);
    }

    private static void sendCode(ForgotPasswordActivity f, String phone) {
        type(f, R.id.user_phone, phone);
        click(f, R.id.send_code_text);
        assertTrue(waitFor(() -> "验证码发送成功，请注意查收".equals(banner())));
    }

    @Test
    public void smsCodeIsSentAndCountedDown() {
        ForgotPasswordActivity f = open();
        String phone = newPhone();
        sendCode(f, phone);
        assertNotNull(SMSSDK.getSentCode("+86", phone));
        TextView send = f.findViewById(R.id.send_code_text);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().matches("5\\ds"));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
        assertEquals(f.getString(R.string.send_verification_code), send.getText().toString());
    }

    @Test
    public void resetByPhoneWithSmsCode() throws Exception {
        String phone = newPhone();
        post("/api/user/register", "{\"user\":{\"mobile\":\"" + phone + "\",\"password\":\"oldpass1\"}}", "");
        ForgotPasswordActivity f = open();
        sendCode(f, phone);
        type(f, R.id.user_code_edit, SMSSDK.getSentCode("+86", phone));
        click(f, R.id.find_password);
        assertTrue(waitFor(() -> f.getString(R.string.send_new_pwd_success).equals(banner())));
        assertEquals(1102, loginError("mobile", phone, "oldpass1"));
    }

    /** A screen the user has left does not answer the next one's SMS events (it would send its own request). */
    @Test
    public void aLeftScreenStaysQuiet() throws Exception {
        ActivityController<ForgotPasswordActivity> left = openController();
        click(left.get(), R.id.back_img);
        left.pause().stop().destroy();
        String phone = newPhone();
        post("/api/user/register", "{\"user\":{\"mobile\":\"" + phone + "\",\"password\":\"oldpass1\"}}", "");
        ForgotPasswordActivity f = open();
        sendCode(f, phone);
        type(f, R.id.user_code_edit, SMSSDK.getSentCode("+86", phone));
        click(f, R.id.find_password);
        assertTrue(waitFor(() -> f.getString(R.string.send_new_pwd_success).equals(banner())));
        idle(500);
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            assertNotSame(left.get(), toast.getView().getContext());
        }
    }

    @Test
    public void resetByEmail() throws Exception {
        String phone = newPhone(), email = "u" + phone + "@mail.example";
        post("/api/user/register", "{\"user\":{\"email\":\"" + email + "\",\"nickName\":\"n" + phone + "\",\"password\":\"oldpass1\"}}", "");
        ForgotPasswordActivity f = open();
        click(f, R.id.email_Btn);
        assertTrue(f.findViewById(R.id.email_relative).isShown());
        type(f, R.id.user_email, email);
        click(f, R.id.find_password);
        assertTrue(waitFor(() -> f.getString(R.string.send_email_success).equals(banner())));
        assertEquals(1102, loginError("email", email, "oldpass1"));
    }

    /** Input checks before anything is sent, a wrong code, and the server's errors. */
    @Test
    public void checksAndErrorsAreShown() {
        ForgotPasswordActivity f = open();
        click(f, R.id.send_code_text);
        assertEquals("手机号不能为空", banner());
        type(f, R.id.user_phone, "1391234");
        click(f, R.id.find_password);
        assertEquals("手机号格式输入有误", banner());
        String phone = newPhone();
        sendCode(f, phone);
        type(f, R.id.user_code_edit, "");
        click(f, R.id.find_password);
        assertEquals("验证码不能为空", banner());
        type(f, R.id.user_code_edit, SMSSDK.getSentCode("+86", phone) + "9");
        click(f, R.id.find_password);
        assertTrue(waitFor(() -> "验证码输入错误，请重新输入".equals(banner())));
        // right code, but no account has this number
        type(f, R.id.user_code_edit, SMSSDK.getSentCode("+86", phone));
        click(f, R.id.find_password);
        assertTrue(waitFor(() -> f.getString(R.string.error_1101).equals(banner())));
        // e-mail mode: a malformed address sends an empty request, which the server refuses
        click(f, R.id.email_Btn);
        type(f, R.id.user_email, "not-an-address");
        click(f, R.id.find_password);
        assertTrue(waitFor(() -> f.getString(R.string.error_03).equals(banner())));
    }
}
