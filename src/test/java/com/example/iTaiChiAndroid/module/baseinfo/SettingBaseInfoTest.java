/*
 * Exercises SettingBaseInfoActivity for a freshly signed-in user: option taps, the next button
 * that opens a confirm dialog, the city sub-dialog, skip and back. Each test opens the screen
 * through open() or openWithSaved() and acts through press(), which gives posted work half a
 * second. It then checks both the screen and the user record read back from the server with
 * serverUser(). Failure cases set the server's answer with serverAnswers before the confirming tap
 * and expect update_defeat with no screen started.
 */
package com.example.iTaiChiAndroid.module.baseinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.User;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingBaseInfoTest extends AppTest {

    /**
     * Source of random mobile numbers, so that tests do not share one phone number.
     */
    private static final Random RND = new Random();

    /**
     * Set by open(String) and openWithSaved; serverUser() reads the record with this user's token.
     */
    private User user;

    /** A tap on a view of the screen or of one of its dialogs, and half a second for what it starts. */
    private static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A signed-in user who has just saved nickname and gender, and the screen CompleteInfo opens then. */
    private SettingBaseInfoActivity open() throws Exception {
        // nextInt(90000000) gives 0 to 89999999, so the suffix runs from 10000000 to 99999999 and
        // always has eight digits, which makes an eleven-digit number such as 13610000000.
        return open("136" + (10000000 + RND.nextInt(90000000)));
    }

    private SettingBaseInfoActivity open(String mobile) throws Exception {
        user = signIn(mobile, "secret1");
        return Robolectric.buildActivity(SettingBaseInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingBaseInfoActivity.class)).setup().get();
    }

    /** As open(), for a user whose server record already holds the given fields. */
    private SettingBaseInfoActivity openWithSaved(String fields) throws Exception {
        user = signIn("136" + (10000000 + RND.nextInt(90000000)), "secret1");
        // Stores the fields before the screen exists, so the screen finds them when it loads; open
        // then signs in again with the same number.
        post("/api/user/updateUserData", "{\"user\":" + fields + "}", user.getToken());
        return open(user.getMobile());
    }

    private JsonObject serverUser() throws Exception {
        // loginWithToken answers with the stored record under data.user, which is how the tests
        // see what was saved.
        return post("/api/user/loginWithToken", "", user.getToken()).getAsJsonObject("data").getAsJsonObject("user");
    }

    private static void assertMainOpened(Activity a) {
        // Waits for the screen to finish, then requires MainActivity to be the screen it started.
        assertTrue(waitFor(a::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void targetAndBaseAreSavedOnStart() throws Exception {
        SettingBaseInfoActivity s = open();
        press(s, R.id.train_target_three);
        press(s, R.id.train_base_two);
        press(s, R.id.train_next_btn);
        // The confirm dialog opened by next shows the signed-in user's nickname.
        assertEquals(user.getNickName(), ((TextView) s.findViewById(R.id.user_nickname)).getText().toString());
        press(s, R.id.dilog_setting_goto_star);
        assertMainOpened(s);
        shows(s.getString(R.string.update_success));
        JsonObject saved = serverUser();
        // The third target option and the second base option are stored as 3 and 2.
        assertEquals(3, saved.get("trainTargetType").getAsInt());
        assertEquals(2, saved.get("trainBaseType").getAsInt());
    }

    @Test
    public void cityIsSetInItsDialog() throws Exception {
        SettingBaseInfoActivity s = open();
        press(s, R.id.train_next_btn);
        press(s, R.id.dialog_setting_city_info);
        ((EditText) s.findViewById(R.id.setting_city_edit)).setText("杭州");
        press(s, R.id.setting_city_btn);
        // The city dialog's edit field is gone once the city is confirmed, so that dialog has
        // closed.
        assertNull(s.findViewById(R.id.setting_city_edit));
        assertEquals("杭州", ((TextView) s.findViewById(R.id.dialog_setting_city_info)).getText().toString());
        press(s, R.id.dilog_setting_goto_star);
        assertMainOpened(s);
        assertEquals("杭州", serverUser().get("city").getAsString());
    }

    /** Born 1990-05-12 (seconds, as the server keeps it), no city: the birthday shows, the city line keeps its hint. */
    @Test
    public void dialogShowsTheBirthdayAndKeepsTheCityHint() throws Exception {
        SettingBaseInfoActivity s = openWithSaved("{\"birthdate\":\"642470400\"}");
        press(s, R.id.train_next_btn);
        assertEquals("1990-05-12", ((TextView) s.findViewById(R.id.dialog_setting_birthday)).getText().toString());
        assertEquals("城市：点击设置", ((TextView) s.findViewById(R.id.dialog_setting_city_info)).getText().toString());
    }

    /** A city kept on the server stays when the city dialog is confirmed untouched; back there closes both dialogs. */
    @Test
    public void cityDialogKeepsTheCityAndBackClosesIt() throws Exception {
        SettingBaseInfoActivity s = openWithSaved("{\"city\":\"杭州\"}");
        press(s, R.id.train_next_btn);
        press(s, R.id.dialog_setting_city_info);
        press(s, R.id.setting_city_btn);
        assertEquals("杭州", ((TextView) s.findViewById(R.id.dialog_setting_city_info)).getText().toString());
        // Reopens the city dialog so that back is pressed with both dialogs open.
        press(s, R.id.dialog_setting_city_info);
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(s.findViewById(R.id.setting_city_edit));
        assertNull(s.findViewById(R.id.dilog_setting_goto_star));
    }

    @Test
    public void anErrorStatusIsAFailedUpdate() throws Exception {
        SettingBaseInfoActivity s = open();
        press(s, R.id.train_next_btn);
        serverAnswers(500);
        press(s, R.id.dilog_setting_goto_star);
        shows(s.getString(R.string.update_defeat));
        // No started screen means the user is kept on this screen after a failed save.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void skipGoesToMainWithoutSaving() throws Exception {
        SettingBaseInfoActivity s = open();
        press(s, R.id.train_target_two);
        press(s, R.id.train_next_btn);
        press(s, R.id.dialog_skip_text);
        assertMainOpened(s);
        // A target was picked before skipping, yet the stored value is still 0, so skip sends
        // nothing.
        assertEquals(0, serverUser().get("trainTargetType").getAsInt());
    }

    /** Back closes the dialog and only reminds; a server out of reach is reported and the user stays. */
    @Test
    public void backAndUnreachableServerKeepTheUserHere() throws Exception {
        SettingBaseInfoActivity s = open();
        press(s, R.id.train_next_btn);
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        shows(s.getString(R.string.is_complete_info_reminder));
        assertNull(s.findViewById(R.id.dilog_setting_goto_star));
        assertFalse(s.isFinishing());
        // Next still reopens the dialog after back, so the confirm path can then be tried against
        // a server out of reach.
        press(s, R.id.train_next_btn);
        serverAnswers(-1);
        press(s, R.id.dilog_setting_goto_star);
        shows(s.getString(R.string.update_defeat));
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
