/*
 * Robolectric tests drive RegisterActivity through its phone, email, third-party and terms paths.
 * Each test builds a new screen with open(), types into fields and clicks buttons through helpers
 * inherited from AppTest, then checks banners, hint icons, the next started screen and the user
 * kept in Hawk under "userInfo". Random phone numbers, emails and nicknames keep one test's
 * accounts from clashing with accounts made by another or made directly through post. Asynchronous
 * results are polled with waitFor, whose boolean outcome is asserted, while idle and ShadowLooper
 * move the main looper forward for delayed work such as the SMS countdown.
 */
package com.example.iTaiChiAndroid.module.register;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;


import cn.smssdk.SMSSDK;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    /**
     * ButterKnife lets no click through until a task it posts has run, and screens of earlier tests (never
     * destroyed) keep their SMS handlers: a fresh app has neither.
     */
    /** Register as Guide starts it. */
    private static RegisterActivity open() {
        // setup() runs the activity through create, start and resume, and each call returns a new
        // instance, so no test shares a screen with another.
        return Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
    }

    private static String phone() {
        // nextInt(90000000) gives 0 to 89999999, so the suffix always has 8 digits and the number
        // 11. For example, 0 gives "13810000000" and the maximum gives "13899999999".
        return "138" + (10000000 + new Random().nextInt(90000000));
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The texts of the top banners shown so far, oldest first. */
    private static List<String> banners() {
        List<String> out = new ArrayList<>();
        // getShownToasts lists every toast shown in the application, so a test can search all
        // banners instead of only the latest.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            out.add(((TextView) t.getView().findViewById(R.id.dialogText)).getText().toString());
        }
        return out;
    }

    /** Waits for the screen a starts and returns its class name. */
    private static String next(Activity a) {
        // The one-element array lets the lambda store the intent it polls for.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // waitFor can return false when it gives up, which leaves the slot null, so null is
        // returned instead of dereferencing it.
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    /** Asks for a code for phone and returns the code the SMS stand-in sent. */
    private static String askCode(RegisterActivity register, String phone) {
        type(register, R.id.user_phone, phone);
        click(register, R.id.send_code_text);
        // Asserting waitFor fails the test at once if no code is ever recorded for "+86" and this
        // phone.
        assertTrue(waitFor(() -> SMSSDK.getSentCode("+86", phone) != null));
        return SMSSDK.getSentCode("+86", phone);
    }

    @Test
    public void smsCodeAfterRegisteredNumberCheckWithCountdown() throws Exception {
        String taken = phone();
        // The number is registered directly on the server, so the send click must reach the
        // registered-number check.
        post("/api/user/register", "{\"user\":{\"mobile\":\"" + taken + "\",\"password\":\"secret1\"}}", "");
        RegisterActivity register = open();
        type(register, R.id.user_phone, taken);
        click(register, R.id.send_code_text);
        assertTrue(waitFor(() -> "该手机号已被注册.".equals(banner())));
        // The idle gives any stray send time to run before asserting that no code was sent for the
        // taken number.
        idle(200);
        assertNull(SMSSDK.getSentCode("+86", taken));

        askCode(register, phone());
        assertTrue(waitFor(() -> banners().contains("验证码发送成功，请注意查收")));
        TextView send = register.findViewById(R.id.send_code_text);
        // Right after a successful send the button shows 59s and is disabled. Sixty seconds of
        // looper time must restore its label and enable it.
        assertEquals("59s", send.getText().toString());
        assertFalse(send.isEnabled());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(register.getString(R.string.send_verification_code), send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void registersByPhoneCodeAndPassword() {
        String phone = phone();
        RegisterActivity register = open();
        // The code returned by askCode is typed back, so verification can succeed.
        type(register, R.id.user_code_edit, askCode(register, phone));
        type(register, R.id.user_password, "secret1");
        click(register, R.id.go_regiter_btn);
        assertEquals(MainActivity.class.getName(), next(register));
        assertEquals(phone, ((User) Hawk.get("userInfo")).getMobile());
        assertTrue(banners().contains(register.getString(R.string.complete_personal_info)));
    }

    @Test
    public void registersByEmailNicknameAndPassword() throws Exception {
        String nick = "新拳友" + new Random().nextInt(1000000), email = "n" + nick.hashCode() + "@mail.example";
        RegisterActivity register = open();
        click(register, R.id.email_loginBtn);
        assertTrue(shown(register, R.id.email_relative));
        type(register, R.id.user_email, email);
        type(register, R.id.user_nickname, nick);
        type(register, R.id.user_password, "secret1");
        type(register, R.id.user_confirm_password, "secret1");
        click(register, R.id.go_regiter_btn);
        assertEquals(MainActivity.class.getName(), next(register));
        User user = Hawk.get("userInfo");
        assertEquals(email, user.getEmail());
        assertEquals(nick, user.getNickName());
        // Logging in with the same email and password must return result 1, which shows the server
        // stored the account.
        assertEquals(1, post("/api/user/login", "{\"user\":{\"email\":\"" + email + "\",\"password\":\"secret1\"}}", "")
                .get("result").getAsInt());
    }

    @Test
    public void aConfirmPasswordThatDiffersStopsTheRegistration() {
        RegisterActivity register = open();
        click(register, R.id.email_loginBtn);
        type(register, R.id.user_email, "d" + new Random().nextInt(100000000) + "@mail.example");
        type(register, R.id.user_nickname, "拳友" + new Random().nextInt(1000000));
        type(register, R.id.user_password, "secret1");
        type(register, R.id.user_confirm_password, "secret2");
        // The mismatch icon shows as soon as the two passwords differ, before any click.
        assertTrue(shown(register, R.id.confirm_password_status_close));
        click(register, R.id.go_regiter_btn);
        assertEquals(register.getString(R.string.error_01), banner());
        idle(500);
        // After half a second of looper time, no screen has started.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void liveHints() {
        RegisterActivity register = open();
        click(register, R.id.email_loginBtn);
        // Each row pairs an input with the hint icon expected to be shown. The other icon must be
        // hidden.
        String[][] cases = {{"taiji.mail.example", "error"}, {"taiji@mail.example", "right"}};
        for (String[] e : cases) {
            type(register, R.id.user_email, e[0]);
            assertEquals(e[1].equals("error"), shown(register, R.id.email_status_error));
            assertEquals(e[1].equals("right"), shown(register, R.id.email_status_right));
        }
        cases = new String[][]{{"a", "error"}, {"太极拳友", "right"}, {"拳友!", "error"}};
        for (String[] n : cases) {
            type(register, R.id.user_nickname, n[0]);
            // The nickname is the assertion message, so a failure names the input.
            assertEquals(n[0], n[1].equals("error"), shown(register, R.id.username_status_error));
            assertEquals(n[0], n[1].equals("right"), shown(register, R.id.username_status_right));
        }
        // Confirm is typed before password, so the match check must also run when the password
        // field changes.
        type(register, R.id.user_confirm_password, "secret1");
        type(register, R.id.user_password, "secret1");
        assertTrue(shown(register, R.id.password_status_close));
        assertTrue(shown(register, R.id.confirm_password_status_open));
        type(register, R.id.user_password, "secret12");
        assertTrue(shown(register, R.id.confirm_password_status_close));
        assertFalse(shown(register, R.id.confirm_password_status_open));
        type(register, R.id.user_password, "");
        // An empty password hides both of its status icons.
        assertFalse(shown(register, R.id.password_status_close) || shown(register, R.id.password_status_open));
    }

    /** Back from the terms page: the hints still react. */
    @Test
    public void liveHintsGoOnAfterAReturnToTheScreen() {
        RegisterActivity register = open();
        // The screen is paused and resumed, and typing must still update the password hint.
        pauseAndResume(register);
        type(register, R.id.user_password, "s");
        assertTrue(shown(register, R.id.password_status_close));
    }

    @Test
    public void signsInWithWechatQqAndSinaWeibo() {
        // Each row pairs a button id with the isThirdAppLogin value expected on the stored user.
        int[][] buttons = {{R.id.wechat_loginBtn, 6}, {R.id.qq_loginBtn, 5}, {R.id.sina_loginBtn, 7}};
        for (int[] button : buttons) {
            // A new screen is built for each button, because the previous one has already started
            // MainActivity.
            RegisterActivity register = open();
            click(register, button[0]);
            assertEquals(MainActivity.class.getName(), next(register));
            assertEquals(button[1], ((User) Hawk.get("userInfo")).getIsThirdAppLogin());
        }
    }

    @Test
    public void readsTermsAndPrivacyPolicy() {
        // Each row holds the link id, the expected "type" extra, the title string id and a text
        // the loaded page must contain.
        Object[][] links = {{R.id.service_provision, 1, R.string.service_provision, "服务条款"},
                {R.id.privacy_policy, 2, R.string.privacy_policy, "隐私政策"}};
        for (Object[] link : links) {
            RegisterActivity register = open();
            click(register, (int) link[0]);
            Intent next = shadowOf(register).getNextStartedActivity();
            assertEquals(link[1], next.getIntExtra("type", 0));
            // Robolectric records the started intent without launching it, so the page is built
            // from that intent.
            ServiceWebViewActivity page = Robolectric.buildActivity(ServiceWebViewActivity.class, next).setup().get();
            assertEquals(page.getString((int) link[2]), ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
            WebView web = page.findViewById(R.id.discover_webview);
            assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains((String) link[3]));
        }
    }

    @Test
    public void termsPageSurvivesAnErrorStatus() throws Exception {
        RegisterActivity register = open();
        // The error status is set before the click, so the terms page's request receives it.
        serverAnswers(500);
        click(register, R.id.service_provision);
        ServiceWebViewActivity page = Robolectric.buildActivity(ServiceWebViewActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        idle(1000);
        // After an error status, no page data is loaded into the WebView.
        assertNull(shadowOf((WebView) page.findViewById(R.id.discover_webview)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void backGoesToGuide() {
        RegisterActivity register = open();
        // A back key press finishes the screen and starts GuideAvtivity.
        register.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(register.isFinishing());
        assertEquals(GuideAvtivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneFormChecksShowTheirMessages() {
        String phone = phone();
        RegisterActivity register = open();
        // The phone field is still empty here, which gives the empty-phone message. "23800000000"
        // then has 11 digits but fails the format check.
        click(register, R.id.send_code_text);
        assertEquals("手机号不能为空", banner());
        type(register, R.id.user_phone, "23800000000");
        click(register, R.id.send_code_text);
        assertEquals("手机号格式输入有误", banner());
        String code = askCode(register, phone);
        // Each row holds the code, the password and the banner expected. Checks run in field
        // order, so a missing code is reported before a missing or 5-character password.
        String[][] cases = {{"", "secret1", "验证码不能为空"}, {code, "", register.getString(R.string.error_02)},
                {code, "12345", register.getString(R.string.error_05)}};
        for (String[] c : cases) {
            type(register, R.id.user_code_edit, c[0]);
            type(register, R.id.user_password, c[1]);
            click(register, R.id.go_regiter_btn);
            assertEquals(c[2], banner());
        }
        // A code certain to differ from the sent one is chosen: "0001" when the sent code is
        // "0000", otherwise "0000".
        type(register, R.id.user_code_edit, code.equals("0000") ? "0001" : "0000");
        type(register, R.id.user_password, "secret1");
        click(register, R.id.go_regiter_btn);
        assertTrue(waitFor(() -> "验证码输入错误，请重新输入".equals(banner())));
        assertNull(shadowOf(register).getNextStartedActivity());
        // A rejected code leaves no user stored.
        assertNull(Hawk.get("userInfo"));
    }

    @Test
    public void emailFormChecksShowTheirMessagesAndATakenNicknameTheServerError() throws Exception {
        String nick = "老拳友" + new Random().nextInt(1000000);
        // The nickname is registered with the email "t"+hash, while the form uses "x"+hash, so
        // only the nickname collides.
        post("/api/user/register", "{\"user\":{\"email\":\"t" + nick.hashCode() + "@mail.example\",\"nickName\":\"" + nick
                + "\",\"password\":\"secret1\"}}", "");
        RegisterActivity register = open();
        click(register, R.id.email_loginBtn);
        // Each row holds the email (null keeps the previous one), the nickname, the password and
        // the expected message id. Together they step through empty email, malformed email, empty
        // nickname, invalid nickname, empty password and short password.
        Object[][] cases = {{"", "", "", R.string.error_03}, {"taiji.mail.example", "", "", R.string.error_10000},
                {"x" + nick.hashCode() + "@mail.example", "", "", R.string.error_04}, {null, "拳友!", "", R.string.error_10001},
                {null, nick, "", R.string.error_02}, {null, nick, "12345", R.string.error_05}};
        for (Object[] c : cases) {
            // In the null rows the earlier valid "x" email stays in place.
            if (c[0] != null) type(register, R.id.user_email, (String) c[0]);
            type(register, R.id.user_nickname, (String) c[1]);
            type(register, R.id.user_password, (String) c[2]);
            click(register, R.id.go_regiter_btn);
            assertEquals(register.getString((int) c[3]), banner());
        }
        // With every local check passed, only the server can reject the taken nickname, and it
        // must answer with error_1104 and start no screen.
        type(register, R.id.user_password, "secret1");
        type(register, R.id.user_confirm_password, "secret1");
        click(register, R.id.go_regiter_btn);
        assertTrue(waitFor(() -> register.getString(R.string.error_1104).equals(banner())));
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
