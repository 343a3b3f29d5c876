/*
 * Robolectric tests for the settings screen: which rows open which screens, which rows need a
 * login, and which rows appear for phone, email and third-party accounts. They also cover the
 * email verification dialog with its local check and server errors, and logging out. The static
 * helpers settings(), open() and toast() are shared with the privacy and training-target tests.
 * open() clicks a view and returns the class name of the activity it started, so rows and targets
 * are compared by name.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.example.iTaiChiAndroid.module.bindPhone.BindPhoneActivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.example.iTaiChiAndroid.module.my.MyInfoSettingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    /**
     * GATED and GATED_TO are parallel arrays: GATED[i] is a row that needs a signed-in user and
     * GATED_TO[i] the screen it opens. OPEN and OPEN_TO pair rows that work signed out too. A new
     * row needs its target at the same index.
     */
    private static final int[] GATED = {R.id.personInfoRelative, R.id.privacyRelative, R.id.musicManagerRelative,
            R.id.trainTargetRelative, R.id.msgPuthRelative};
    private static final Class<?>[] GATED_TO = {MyInfoSettingActivity.class, PrivacySettingActivity.class,
            MusicManagerActivity.class, TrainTargetActivity.class, MsgPushSettingActivity.class};
    private static final int[] OPEN = {R.id.cacheManagerRelative, R.id.aboutRelative, R.id.helpRelative};
    private static final Class<?>[] OPEN_TO = {CacheManagerActivity.class, AboutActivity.class, FeedBackActivity.class};

    /** The settings screen as the home tab's settings shortcut starts it. */
    static Activity settings() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    /** Clicks the view and returns the screen it started, after idling a little. */
    static String open(Activity a, int id) {
        a.findViewById(id).performClick();
        // The short idle lets work posted to the main looper by the click run before the started
        // intent is looked up.
        idle(300);
        // Robolectric removes the intent it returns, so a later call sees only activities started
        // after this click; null means nothing was started.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The text of the latest toast, the app's own toast view or a plain one. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        return t.getView() != null ? ((TextView) t.getView().findViewById(R.id.dialogText)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    private static User emailUser(String email) throws Exception {
        JsonObject a = post("/api/user/register", "{\"user\":{\"email\":\"" + email + "\",\"nickName\":\"" + email.split("@")[0]
                + "\",\"password\":\"secret1\"}}", "");
        User u = new Gson().fromJson(a.getAsJsonObject("data").get("user"), User.class);
        Hawk.put("userInfo", u);
        // the home tab's requests have handed the stored token to the shared client by the time settings open
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setToken(u.getToken());
        return u;
    }

    @Test
    public void opensEachSubSetting() throws Exception {
        signIn("13800000101", "secret1");
        Activity a = settings();
        // Both loops reuse one activity; this works because open() consumes each started intent
        // before the next click.
        for (int i = 0; i < GATED.length; i++) {
            assertEquals(GATED_TO[i].getName(), open(a, GATED[i]));
        }
        for (int i = 0; i < OPEN.length; i++) {
            assertEquals(OPEN_TO[i].getName(), open(a, OPEN[i]));
        }
    }

    @Test
    public void loggedOutGatedRowsAskToLogInFirst() {
        Activity a = settings();
        // Signed out, the logout button and the email row are both hidden.
        assertEquals(View.GONE, a.findViewById(R.id.login_out_btn).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.emailRelative).getVisibility());
        for (int id : GATED) {
            // A gated row starts nothing and shows the please-login dialog instead.
            assertNull(open(a, id));
            assertEquals(a.getString(R.string.please_login), ((TextView) a.findViewById(R.id.dialogTitle)).getText().toString());
            // Cancel closes the dialog without navigating; after the idle both the started-intent
            // queue and the dialog's title view are gone.
            a.findViewById(R.id.cancelText).performClick();
            idle(500);
            assertNull(shadowOf(a).getNextStartedActivity());
            assertNull(a.findViewById(R.id.dialogTitle));
            // The dialog is opened again and confirmed, which must lead to LoginActivity; this
            // cycle repeats for every gated row.
            open(a, id);
            assertEquals(LoginActivity.class.getName(), open(a, R.id.okText));
        }
        for (int i = 0; i < OPEN.length; i++) {
            assertEquals(OPEN_TO[i].getName(), open(a, OPEN[i]));
        }
    }

    @Test
    public void rowsFollowTheKindOfAccount() throws Exception {
        // A phone account shows neither the email nor the bind-phone row, but does show logout.
        signIn("13800000102", "secret1");
        Activity a = settings();
        assertEquals(View.GONE, a.findViewById(R.id.emailRelative).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bindPhoneRelative).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_out_btn).getVisibility());

        // The email account stored here shows its address and icon on a freshly built screen.
        emailUser("rows@mail.example");
        a = settings();
        assertEquals(View.VISIBLE, a.findViewById(R.id.emailRelative).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.emailImage).getVisibility());
        assertEquals("rows@mail.example", ((TextView) a.findViewById(R.id.emailText)).getText().toString());

        // A third-party account (thirdAppType "1") swaps the rows: no email row, and a bind-phone
        // row that opens BindPhoneActivity.
        JsonObject third = post("/api/user/loginWithThirdApp", "{\"thirdAppType\":\"1\",\"thirdAppData\":{\"openid\":\"rows\"}}", "");
        Hawk.put("userInfo", new Gson().fromJson(third.getAsJsonObject("data").get("user"), User.class));
        a = settings();
        assertEquals(View.GONE, a.findViewById(R.id.emailRelative).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bindPhoneRelative).getVisibility());
        assertEquals(BindPhoneActivity.class.getName(), open(a, R.id.bindPhoneRelative));
    }

    @Test
    public void verifiesEmail() throws Exception {
        User u = emailUser("verify@mail.example");
        Activity a = settings();
        // The email dialog opens filled with the account's address; sending shows the confirm
        // button once the server answers, and confirming closes it.
        a.findViewById(R.id.emailRelative).performClick();
        idle(300);
        assertEquals("verify@mail.example", ((EditText) a.findViewById(R.id.bound_email_edit)).getText().toString());
        a.findViewById(R.id.goto_bound_email).performClick();
        assertTrue(waitFor(() -> a.findViewById(R.id.sure_btn) != null && a.findViewById(R.id.sure_btn).isShown()));
        a.findViewById(R.id.sure_btn).performClick();
        idle(500);
        assertNull(a.findViewById(R.id.sure_btn));
        // Reading the account back by its token shows the address the server holds after
        // verification.
        JsonObject me = post("/api/user/loginWithToken", "", u.getToken()).getAsJsonObject("data").getAsJsonObject("user");
        assertEquals("verify@mail.example", me.get("email").getAsString());
    }

    @Test
    public void emailCheckedBeforeSendingAndServerErrorShown() throws Exception {
        // "taken" is registered first so that its address belongs to another account, while "mine"
        // is the account signed in when the screen opens.
        emailUser("taken@mail.example");
        emailUser("mine@mail.example");
        Activity a = settings();
        // a wrong address: the code's message, nothing sent
        a.findViewById(R.id.emailRelative).performClick();
        idle(300);
        ((EditText) a.findViewById(R.id.bound_email_edit)).setText("not-an-email");
        a.findViewById(R.id.goto_bound_email).performClick();
        idle(1000);
        assertEquals(a.getString(R.string.error_is_not_email), toast());
        assertNull(a.findViewById(R.id.sure_btn));
        // the close icon sends nothing and says nothing
        ShadowToast.reset();
        a.findViewById(R.id.emailRelative).performClick();
        idle(300);
        a.findViewById(R.id.dilaog_close).performClick();
        idle(1000);
        assertNull(toast());
        assertNull(a.findViewById(R.id.sure_btn));
        // an address another account holds: the server's error number, read under "errorNo"
        a.findViewById(R.id.emailRelative).performClick();
        idle(300);
        ((EditText) a.findViewById(R.id.bound_email_edit)).setText("taken@mail.example");
        a.findViewById(R.id.goto_bound_email).performClick();
        // The server's rejection arrives asynchronously, so the test waits for any toast before
        // comparing it to error_1103.
        assertTrue(waitFor(() -> toast() != null));
        assertEquals(a.getString(R.string.error_1103), toast());
        assertNull(a.findViewById(R.id.sure_btn));
    }

    @Test
    public void emailVerificationAnsweredWithAnErrorStatusShowsTheNetworkError() throws Exception {
        emailUser("status@mail.example");
        // Called before the screen is built so that the verification request meets the 500 answer;
        // the result is the check_wifi toast and no confirm button.
        serverAnswers(500);
        Activity a = settings();
        a.findViewById(R.id.emailRelative).performClick();
        idle(300);
        a.findViewById(R.id.goto_bound_email).performClick();
        assertTrue(waitFor(() -> a.getString(R.string.check_wifi).equals(toast())));
        assertNull(a.findViewById(R.id.sure_btn));
    }

    @Test
    public void logOutGoesBackToGuide() throws Exception {
        signIn("13800000103", "secret1");
        Activity a = settings();
        // Logout opens the guide screen, finishes settings and removes the stored "userInfo".
        assertEquals(GuideAvtivity.class.getName(), open(a, R.id.login_out_btn));
        assertTrue(a.isFinishing());
        assertNull(Hawk.get("userInfo"));
    }
}
