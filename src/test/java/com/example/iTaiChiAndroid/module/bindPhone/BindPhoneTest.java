/*
 * Robolectric tests of the screen that binds a phone number or an e-mail address to an account
 * created by a WeChat sign-in. Each test reaches the screen through openFromSettings, which
 * creates a new WeChat user on the test server, stores its session and taps the Settings row. The
 * test then fills the form with type, tap and sendCode. Results are checked three ways: the banner
 * shown, the user stored under "userInfo" and a login request made to the server with the new
 * credentials. Random phone numbers, unionids and nicknames keep accounts from earlier runs from
 * clashing with the ones made here.
 */
package com.example.iTaiChiAndroid.module.bindPhone;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.activity.SettingActivity;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.entity.User;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneTest extends AppTest {

    /**
     * One shared source for every random part of a phone number, unionid, e-mail or nickname in
     * this class.
     */
    private static final Random RND = new Random();

    /** Taps the view and waits for the app's top banner with this text. */
    private static void tap(Activity a, int id, String banner) {
        click(a, id);
        shows(banner);
    }

    private static String newPhone() {
        // Appends a number in 10000000..99999999 so the result always has 11 digits, e.g. nextInt
        // giving 5 yields "13810000005".
        return "138" + (10000000 + RND.nextInt(90000000));
    }

    private static int login(String key, String value, String password) throws Exception {
        // The body is built by string concatenation with no escaping, so key, value and password
        // must not contain quotes. The empty last argument sends no token. The "result" field is
        // returned as is, and the tests read 1 as a successful login.
        return post("/api/user/login", "{\"user\":{\"" + key + "\":\"" + value + "\",\"password\":\"" + password + "\"}}", "")
                .get("result").getAsInt();
    }

    /** A WeChat user as Login leaves it (stored user, token on HttpMethod) taps Settings' bind row (shown for such accounts). */
    private BindPhoneActivity openFromSettings() throws Exception {
        // Login type "6" with a fresh random unionid makes the server create a new account on each
        // call, so no test inherits another's bound phone.
        User user = new Gson().fromJson(post("/api/user/loginWithThirdApp", "{\"thirdAppType\":\"6\",\"thirdAppData\":{\"unionid\":\"wx"
                + RND.nextInt(Integer.MAX_VALUE) + "\",\"nickname\":\"微信用户\"}}", "").getAsJsonObject("data").get("user"), User.class);
        // The user and its token and id are put in place before SettingActivity is built, because
        // that screen decides from the signed-in account whether the bind row is shown.
        Hawk.put("userInfo", user);
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setToken(user.getToken());
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setuId(user.getUId());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(settings.findViewById(R.id.bindPhoneRelative).isShown());
        click(settings, R.id.bindPhoneRelative);
        // getNextStartedActivity hands over the Intent Settings started, and that same Intent
        // builds the bind screen, so it gets whatever extras Settings put in.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
    }

    private static void sendCode(BindPhoneActivity b, String phone) {
        type(b, R.id.user_phone, phone);
        // Waits for the success banner, so a test only reads the sent code after the send request
        // has completed.
        tap(b, R.id.send_code_text, "验证码发送成功，请注意查收");
    }

    @Test
    public void smsCodeForAFreeNumber() throws Exception {
        BindPhoneActivity b = openFromSettings();
        String phone = newPhone();
        sendCode(b, phone);
        // Only a 4-character code is accepted here; the disabled send button shows the screen
        // blocks a second request straight away.
        assertEquals(4, SMSSDK.getSentCode("+86", phone).length());
        assertFalse(b.findViewById(R.id.send_code_text).isEnabled());
    }

    @Test
    public void bindPhoneAndPassword() throws Exception {
        BindPhoneActivity b = openFromSettings();
        String phone = newPhone();
        sendCode(b, phone);
        type(b, R.id.user_code_edit, SMSSDK.getSentCode("+86", phone));
        type(b, R.id.user_password, "bindpass1");
        // The code is the one read back for this number, so only the password step can make this
        // tap fail.
        tap(b, R.id.go_regiter_btn, b.getString(R.string.bind_phone_success));
        assertTrue(b.isFinishing());
        assertEquals(phone, ((User) Hawk.get("userInfo")).getMobile());
        // A login with the new number and password must succeed (result 1), proving the binding
        // reached the server and not only local storage.
        assertEquals(1, login("mobile", phone, "bindpass1"));
    }

    @Test
    public void bindEmailNicknameAndPassword() throws Exception {
        BindPhoneActivity b = openFromSettings();
        // Switches to e-mail mode; the assertion below shows its fields appear.
        click(b, R.id.email_loginBtn);
        assertTrue(b.findViewById(R.id.email_relative).isShown());
        // The e-mail reuses a random phone number so each run uses an address the server has not
        // seen.
        String email = "b" + newPhone() + "@mail.example", nick = "太极" + RND.nextInt(100000);
        type(b, R.id.user_email, email);
        type(b, R.id.user_nickname, nick);
        type(b, R.id.user_password, "bindpass2");
        tap(b, R.id.go_regiter_btn, b.getString(R.string.bind_phone_success));
        assertTrue(b.isFinishing());
        assertEquals(nick, ((User) Hawk.get("userInfo")).getNickName());
        assertEquals(1, login("email", email, "bindpass2"));
    }

    /** Back from another screen: the hints still react. */
    @Test
    public void liveHintsGoOnAfterAReturnToTheScreen() throws Exception {
        BindPhoneActivity b = openFromSettings();
        // The hint must still appear after a pause and resume, so the listeners that drive it
        // survive the screen being paused.
        pauseAndResume(b);
        type(b, R.id.user_password, "s");
        assertTrue(b.findViewById(R.id.password_status_close).isShown());
    }

    /**
     * Phone mode: a number that has an account gets no code, each field is checked in turn, a wrong code. E-mail
     * mode: each field is checked in turn, then the server refuses a nickname in use.
     */
    @Test
    public void checksAndRefusals() throws Exception {
        // A number registered here first is then refused by the bind screen; its server-assigned
        // nickname is kept for the e-mail refusal at the end.
        String taken = newPhone(), nick = post("/api/user/register", "{\"user\":{\"mobile\":\"" + taken
                + "\",\"password\":\"secret1\"}}", "").getAsJsonObject("data").getAsJsonObject("user").get("nickName").getAsString();
        BindPhoneActivity b = openFromSettings();
        tap(b, R.id.send_code_text, "手机号不能为空");
        type(b, R.id.user_phone, taken);
        tap(b, R.id.send_code_text, "该手机号已被注册.");
        // A refused number gets no code at all.
        assertNull(SMSSDK.getSentCode("+86", taken));
        String phone = newPhone();
        sendCode(b, phone);
        tap(b, R.id.go_regiter_btn, "验证码不能为空");
        // Appending "1" gives a 5-character code that cannot match, so only the server-side check
        // can catch it once the local checks pass.
        type(b, R.id.user_code_edit, SMSSDK.getSentCode("+86", phone) + "1");
        // With a wrong but present code and an empty password, the password check fires before any
        // code check.
        tap(b, R.id.go_regiter_btn, b.getString(R.string.error_02));
        type(b, R.id.user_password, "12345");
        // A 5-character password is refused locally; the 6-character one below passes, so the code
        // check is what fails next.
        tap(b, R.id.go_regiter_btn, b.getString(R.string.error_05));
        type(b, R.id.user_password, "123456");
        tap(b, R.id.go_regiter_btn, "验证码输入错误，请重新输入");
        // Any result other than 1 means nothing was bound to this number.
        assertTrue(login("mobile", phone, "123456") != 1);

        click(b, R.id.email_loginBtn);
        // From here the steps are checked in order: empty e-mail, malformed e-mail, empty
        // nickname, nickname with a disallowed character, nickname already taken.
        tap(b, R.id.go_regiter_btn, b.getString(R.string.error_03));
        type(b, R.id.user_email, "me@");
        tap(b, R.id.go_regiter_btn, b.getString(R.string.error_10000));
        type(b, R.id.user_email, "me" + phone + "@mail.example");
        tap(b, R.id.go_regiter_btn, b.getString(R.string.error_04));
        type(b, R.id.user_nickname, "a!");
        tap(b, R.id.go_regiter_btn, b.getString(R.string.error_10001));
        // No password is typed in e-mail mode: the password field under the same id keeps the
        // earlier "123456". So the server refusing the nickname is the last step left, and the
        // screen stays open.
        type(b, R.id.user_nickname, nick);
        tap(b, R.id.go_regiter_btn, b.getString(R.string.error_1104));
        assertFalse(b.isFinishing());
    }
}
