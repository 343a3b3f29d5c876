/*
 * Tests the login screen: login by phone and by e-mail or nickname against the test server, live
 * hints on the fields, password visibility, third-party sign-in, the no-network warning, links to
 * other screens and the input checks. open starts it with isSkipGuideActivity set, as the guide
 * screen does, while a test that needs it opened from elsewhere builds it without that extra. A
 * login counts as successful when MainActivity is started and the signed-in user is stored in Hawk
 * under "userInfo". next polls, because the following screen starts only once the server has
 * answered.
 */
package com.example.iTaiChiAndroid.module.login;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.forgot.ForgotPasswordActivity;
import com.example.iTaiChiAndroid.module.register.RegisterActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /** ButterKnife lets no click through until a task it posts has run; a test that ended first leaves it off. */
    /** Login as Guide starts it. */
    private static LoginActivity open() {
        // isSkipGuideActivity true is the extra the guide screen sets; the back-key test below
        // relies on its absence.
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("isSkipGuideActivity", true)).setup().get();
    }

    /** A number registered on the server with password secret1. */
    private static String registered() throws Exception {
        // The suffix runs from 10000000 to 99999999, so the number always has 11 digits.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        post("/api/user/register", "{\"user\":{\"mobile\":\"" + phone + "\",\"password\":\"secret1\"}}", "");
        return phone;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for the screen a starts and returns its class name. */
    private static String next(Activity a) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, and a lambda cannot assign a local
        // variable, so each polled value is kept in the array slot.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // If waitFor gives up, the slot is still null and the method returns null instead of
        // throwing.
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    @Test
    public void logsInByPhoneAndPassword() throws Exception {
        String phone = registered();
        LoginActivity login = open();
        type(login, R.id.user_phone, phone);
        type(login, R.id.user_password, "secret1");
        click(login, R.id.go_login_btn);
        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
        assertEquals(phone, ((User) Hawk.get("userInfo")).getMobile());
    }

    @Test
    public void logsInByEmailOrNicknameWithEmailPrefilled() throws Exception {
        String nick = "拳友" + new Random().nextInt(1000000), email = "u" + nick.hashCode() + "@mail.example";
        post("/api/user/register", "{\"user\":{\"email\":\"" + email + "\",\"nickName\":\"" + nick
                + "\",\"password\":\"secret1\"}}", "");
        // A stored "email" key prefills the e-mail field; the account screen's logout in the
        // my-jobs tests leaves this key set.
        Hawk.put("email", email);
        LoginActivity login = open();
        assertEquals(email, ((TextView) login.findViewById(R.id.user_email)).getText().toString());
        // email_loginBtn switches to the e-mail form and hides the phone form.
        click(login, R.id.email_loginBtn);
        assertTrue(shown(login, R.id.email_relative));
        assertFalse(shown(login, R.id.phone_relative));
        type(login, R.id.user_password, "secret1");
        click(login, R.id.go_login_btn);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(nick, ((User) Hawk.get("userInfo")).getNickName());

        // the next time the e-mail comes from the stored user; a nickname logs in as well
        Hawk.remove("email");
        login = open();
        assertEquals(email, ((TextView) login.findViewById(R.id.user_email)).getText().toString());
        click(login, R.id.email_loginBtn);
        // Putting the nickname in place of the prefilled address shows that the same field accepts
        // a nickname.
        type(login, R.id.user_email, nick);
        type(login, R.id.user_password, "secret1");
        click(login, R.id.go_login_btn);
        assertEquals(MainActivity.class.getName(), next(login));
        // The user stored after the nickname login still carries the account's e-mail.
        assertEquals(email, ((User) Hawk.get("userInfo")).getEmail());
    }

    @Test
    public void liveHintsOnEmailAndPassword() {
        LoginActivity login = open();
        click(login, R.id.email_loginBtn);
        // Each pair is an input and the expected hint: "error" shows only the error mark, "right"
        // only the right mark, and "none" neither.
        String[][] emails = {{"taiji.mail.example", "error"}, {"taiji@mail.example", "right"}, {"", "none"}};
        for (String[] e : emails) {
            type(login, R.id.user_email, e[0]);
            assertEquals(e[1].equals("error"), shown(login, R.id.email_status_error));
            assertEquals(e[1].equals("right"), shown(login, R.id.email_status_right));
        }
        type(login, R.id.user_password, "s");
        // Any password text shows the closed eye, and an empty field shows neither eye.
        assertTrue(shown(login, R.id.password_status_close));
        type(login, R.id.user_password, "");
        assertFalse(shown(login, R.id.password_status_close) || shown(login, R.id.password_status_open));
    }

    /** Back from "forgot password": the hints still react. */
    @Test
    public void liveHintsGoOnAfterAReturnToTheScreen() {
        LoginActivity login = open();
        // After the pause and resume, typing must still switch the eye icon on.
        pauseAndResume(login);
        type(login, R.id.user_password, "s");
        assertTrue(shown(login, R.id.password_status_close));
    }

    @Test
    public void showsAndHidesThePassword() {
        LoginActivity login = open();
        EditText password = login.findViewById(R.id.user_password);
        type(login, R.id.user_password, "secret1");
        // Tapping the closed eye shows the text as typed through HideReturnsTransformationMethod
        // and swaps in the open eye.
        click(login, R.id.password_status_close);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(shown(login, R.id.password_status_open));
        assertFalse(shown(login, R.id.password_status_close));
        click(login, R.id.password_status_open);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(shown(login, R.id.password_status_close));
    }

    @Test
    public void signsInWithWechatQqAndSinaWeibo() {
        // Each row pairs a button with the isThirdAppLogin value the stored user must carry after
        // that sign-in.
        int[][] buttons = {{R.id.wechat_loginBtn, 6}, {R.id.qq_loginBtn, 5}, {R.id.sina_loginBtn, 7}};
        for (int[] button : buttons) {
            // Clearing the user first keeps a user left by the previous round from passing the
            // check.
            Hawk.remove("userInfo");
            LoginActivity login = open();
            click(login, button[0]);
            assertEquals(MainActivity.class.getName(), next(login));
            assertEquals(button[1], ((User) Hawk.get("userInfo")).getIsThirdAppLogin());
        }
    }

    @Test
    public void warnsWithoutNetwork() {
        // A null active network makes the shadowed ConnectivityManager report no connection before
        // the screen opens.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LoginActivity login = open();
        assertEquals(login.getString(R.string.check_wifi), banner());
    }

    @Test
    public void opensForgotPassword() {
        LoginActivity login = open();
        click(login, R.id.forgot_text);
        assertEquals(ForgotPasswordActivity.class.getName(), next(login));
        // Login stays open under the forgot-password screen so back returns to it, while opening
        // register finishes it.
        assertFalse(login.isFinishing());
    }

    @Test
    public void opensRegister() {
        LoginActivity login = open();
        click(login, R.id.login_register);
        assertEquals(RegisterActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachInputCheckShowsItsMessageAndWrongPasswordTheServerError() throws Exception {
        String phone = registered();
        LoginActivity login = open();
        // Each row holds a phone, a password and the expected banner. The first two rows fail the
        // phone checks and the last two fail the password checks, so the banner is read without
        // waiting.
        String[][] phoneCases = {{"", "secret1", "手机号不能为空"}, {"1234567", "secret1", "手机号格式输入有误"},
                {phone, "", login.getString(R.string.error_02)}, {phone, "12345", login.getString(R.string.error_05)}};
        for (String[] c : phoneCases) {
            type(login, R.id.user_phone, c[0]);
            type(login, R.id.user_password, c[1]);
            click(login, R.id.go_login_btn);
            assertEquals(c[2], banner());
        }
        // The phone field still holds the registered number from the last row. The wrong password
        // goes to the server, so its error is polled.
        type(login, R.id.user_password, "secret2");
        click(login, R.id.go_login_btn);
        assertTrue(waitFor(() -> login.getString(R.string.error_1102).equals(banner())));

        click(login, R.id.email_loginBtn);
        type(login, R.id.user_email, "");
        click(login, R.id.go_login_btn);
        assertEquals(login.getString(R.string.error_06), banner());
        // The e-mail field also takes nicknames, so this string with no @ is sent, and the server
        // answers error_1101 because no account has it.
        type(login, R.id.user_email, "nobody" + phone);
        click(login, R.id.go_login_btn);
        assertTrue(waitFor(() -> login.getString(R.string.error_1101).equals(banner())));
        // After all these failures, no screen has started and no user is stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Hawk.get("userInfo"));
    }

    @Test
    public void backOnlyClosesLoginWhenGuideDidNotOpenIt() {
        // opened from elsewhere (e.g. a "please log in" prompt); back from Guide's Login: GuideTest
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without isSkipGuideActivity, back closes the screen and opens nothing.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
