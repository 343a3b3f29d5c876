package com.example.iTaiChiAndroid.module.bindPhone;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.activity.SettingActivity;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.entity.User;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import butterknife.internal.DebouncingOnClickListener;
import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneTest extends AppTest {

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

    private static String banner() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.dialogText)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String newPhone() {
        return "138" + (10000000 + RND.nextInt(90000000));
    }

    private static int login(String key, String value, String password) throws Exception {
        return post("/api/user/login", "{\"user\":{\"" + key + "\":\"" + value + "\",\"password\":\"" + password + "\"}}", "")
                .get("result").getAsInt();
    }

    /**
     * A WeChat user as the login screen leaves it (stored user, token on HttpMethod) opens Settings, whose
     * bind row shows for third-party accounts without a phone, and taps it.
     */
    private BindPhoneActivity openFromSettings() throws Exception {
        User user = new Gson().fromJson(post("/api/user/loginWithThirdApp", "{\"thirdAppType\":\"6\",\"thirdAppData\":{\"unionid\":\"wx"
                + RND.nextInt(Integer.MAX_VALUE) + "\",\"nickname\":\"微信用户\"}}", "").getAsJsonObject("data").get("user"), User.class);
        Hawk.put("userInfo", user);
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setToken(user.getToken());
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setuId(user.getUId());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(settings.findViewById(R.id.bindPhoneRelative).isShown());
        click(settings, R.id.bindPhoneRelative);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
    }

    private static void sendCode(BindPhoneActivity b, String phone) {
        type(b, R.id.user_phone, phone);
        click(b, R.id.send_code_text);
        assertTrue(waitFor(() -> "验证码发送成功，请注意查收".equals(banner())));
    }

    @Test
    public void smsCodeForAFreeNumber() throws Exception {
        BindPhoneActivity b = openFromSettings();
        String phone = newPhone();
        sendCode(b, phone);
        assertEquals(4, SMSSDK.getSentCode("+86", phone).length());
        TextView send = b.findViewById(R.id.send_code_text);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().matches("5\\ds"));
    }

    @Test
    public void bindPhoneAndPassword() throws Exception {
        BindPhoneActivity b = openFromSettings();
        String phone = newPhone();
        sendCode(b, phone);
        type(b, R.id.user_code_edit, SMSSDK.getSentCode("+86", phone));
        type(b, R.id.user_password, "bindpass1");
        click(b, R.id.go_regiter_btn);
        assertTrue(waitFor(() -> b.getString(R.string.bind_phone_success).equals(banner())));
        assertTrue(b.isFinishing());
        assertEquals(phone, ((User) Hawk.get("userInfo")).getMobile());
        assertEquals(1, login("mobile", phone, "bindpass1"));
    }

    @Test
    public void bindEmailNicknameAndPassword() throws Exception {
        BindPhoneActivity b = openFromSettings();
        click(b, R.id.email_loginBtn);
        assertTrue(b.findViewById(R.id.email_relative).isShown());
        String email = "b" + newPhone() + "@mail.example", nick = "太极" + RND.nextInt(100000);
        type(b, R.id.user_email, email);
        type(b, R.id.user_nickname, nick);
        type(b, R.id.user_password, "bindpass2");
        click(b, R.id.go_regiter_btn);
        assertTrue(waitFor(() -> b.getString(R.string.bind_phone_success).equals(banner())));
        assertTrue(b.isFinishing());
        assertEquals(nick, ((User) Hawk.get("userInfo")).getNickName());
        assertEquals(1, login("email", email, "bindpass2"));
    }

    /** Phone mode: a number that has an account gets no code; each field is checked in turn; a wrong code. */
    @Test
    public void phoneChecks() throws Exception {
        String taken = newPhone();
        post("/api/user/register", "{\"user\":{\"mobile\":\"" + taken + "\",\"password\":\"secret1\"}}", "");
        BindPhoneActivity b = openFromSettings();
        click(b, R.id.send_code_text);
        assertEquals("手机号不能为空", banner());
        type(b, R.id.user_phone, taken);
        click(b, R.id.send_code_text);
        assertTrue(waitFor(() -> "该手机号已被注册.".equals(banner())));
        assertNull(SMSSDK.getSentCode("+86", taken));
        String phone = newPhone();
        sendCode(b, phone);
        click(b, R.id.go_regiter_btn);
        assertEquals("验证码不能为空", banner());
        type(b, R.id.user_code_edit, SMSSDK.getSentCode("+86", phone) + "1");
        click(b, R.id.go_regiter_btn);
        assertEquals(b.getString(R.string.error_02), banner());
        type(b, R.id.user_password, "12345");
        click(b, R.id.go_regiter_btn);
        assertEquals(b.getString(R.string.error_05), banner());
        type(b, R.id.user_password, "123456");
        click(b, R.id.go_regiter_btn);
        assertTrue(waitFor(() -> "验证码输入错误，请重新输入".equals(banner())));
        assertTrue(login("mobile", phone, "123456") != 1);
    }

    /** E-mail mode: each field is checked in turn, then the server refuses a nickname in use. */
    @Test
    public void emailChecks() throws Exception {
        String nick = "名" + RND.nextInt(100000);
        post("/api/user/register", "{\"user\":{\"email\":\"o" + newPhone() + "@mail.example\",\"nickName\":\"" + nick
                + "\",\"password\":\"secret1\"}}", "");
        BindPhoneActivity b = openFromSettings();
        click(b, R.id.email_loginBtn);
        click(b, R.id.go_regiter_btn);
        assertEquals(b.getString(R.string.error_03), banner());
        type(b, R.id.user_email, "me@");
        click(b, R.id.go_regiter_btn);
        assertEquals(b.getString(R.string.error_10000), banner());
        type(b, R.id.user_email, "me" + newPhone() + "@mail.example");
        click(b, R.id.go_regiter_btn);
        assertEquals(b.getString(R.string.error_04), banner());
        type(b, R.id.user_nickname, "a!");
        click(b, R.id.go_regiter_btn);
        assertEquals(b.getString(R.string.error_10001), banner());
        type(b, R.id.user_nickname, nick);
        click(b, R.id.go_regiter_btn);
        assertEquals(b.getString(R.string.error_02), banner());
        type(b, R.id.user_password, "secret2");
        click(b, R.id.go_regiter_btn);
        assertTrue(waitFor(() -> b.getString(R.string.error_1104).equals(banner())));
        assertFalse(b.isFinishing());
    }
}
