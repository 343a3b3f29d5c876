/*
 * Opens the push-settings screen from its row on the Settings screen and checks the two switches,
 * the reminder list and the cap on reminders. Static helpers write reminders and read settings
 * straight through the server API with the user's token, so a test can set up state before the
 * screen loads and verify it afterwards. The reminder-editor tests reuse these helpers. The server
 * holds times in UTC, so tests that compare times fix the default zone, and the @After method puts
 * it back.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.User;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MsgPushSettingActivityTest extends AppTest {

    /**
     * Read when JUnit builds the instance for each test, so it holds the zone from before the test
     * changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // TimeZone.setDefault is JVM-wide; without this, the Singapore zone would carry over into
        // later tests.
        TimeZone.setDefault(zone);
    }

    /** The push settings as the Settings row opens them. */
    static MsgPushSettingActivity open() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.msgPuthRelative).performClick();
        // The Intent the row click recorded is reused, so the screen gets whatever extras Settings
        // puts on it.
        Intent next = shadowOf(setting).getNextStartedActivity();
        return Robolectric.buildActivity(MsgPushSettingActivity.class, next).setup().get();
    }

    /** A reminder stored on the server as the app sends it: UTC time, the seven days Sunday first. */
    static void remind(User user, String utcTime, String days) throws Exception {
        StringBuilder cycle = new StringBuilder();
        String[] names = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        // Builds one JSON object per weekday, joined by commas, each taking the flag at the same
        // position in days; for "0111110", Sunday and Saturday get "0" and Monday to Friday get
        // "1". days needs at least seven characters or charAt throws.
        for (int i = 0; i < 7; i++) {
            cycle.append(i == 0 ? "" : ",").append("{\"trainingReminderDate\":\"").append(names[i])
                    .append("\",\"trainingReminderDateSelect\":\"").append(days.charAt(i)).append("\"}");
        }
        post("/api/setting/updateTrainingMessaage", "{\"trainingReminderMessageId\":\"0\",\"trainingReminderTime\":\""
                + utcTime + "\",\"trainingReminderCycle\":[" + cycle + "]}", user.getToken());
    }

    static JsonObject settings(User user) throws Exception {
        return post("/api/setting/getPushSetting", "", user.getToken()).getAsJsonObject("data");
    }

    private static int icon(MsgPushSettingActivity a, int id) {
        // Reads the resource id the ImageView's drawable was created from, which is how a test
        // tells switch_on from switch_off.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsSettingsWithReminders() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"));
        User user = signIn("13800001001", "123456");
        // Singapore is eight hours ahead of UTC, so 00:30 UTC shows as 08:30 and 12:15 UTC as
        // 20:15; all seven flags read as every day, and Monday to Friday as work days.
        remind(user, "00:30:00", "1111111");
        remind(user, "12:15:00", "0111110");
        MsgPushSettingActivity push = open();
        ListView list = (ListView) push.findViewById(R.id.remindListView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals(R.drawable.switch_on, icon(push, R.id.sysNoticeSwitch));
        assertEquals(R.drawable.switch_on, icon(push, R.id.trainPromptSwitch));
        assertEquals(View.VISIBLE, push.findViewById(R.id.trainRemindLinear).getVisibility());
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("08:30", ((TextView) first.findViewById(R.id.promptTime)).getText().toString());
        assertEquals(push.getString(R.string.every_day), ((TextView) first.findViewById(R.id.promptDay)).getText().toString());
        assertEquals("20:15", ((TextView) second.findViewById(R.id.promptTime)).getText().toString());
        assertEquals(push.getString(R.string.work_day), ((TextView) second.findViewById(R.id.promptDay)).getText().toString());
    }

    @Test
    public void switchesSystemNoticesOffAndOn() throws Exception {
        User user = signIn("13800001040", "123456");
        MsgPushSettingActivity push = open();
        // Waiting for the field to turn true means the settings have loaded before the switch is
        // tapped.
        assertTrue(waitFor(() -> push.isOpenSysNotice));
        push.findViewById(R.id.sysNoticeSwitch).performClick();
        assertTrue(waitFor(() -> !push.isOpenSysNotice));
        assertEquals(R.drawable.switch_off, icon(push, R.id.sysNoticeSwitch));
        // The server stores each switch as "0" or "1", so every tap is checked on both the icon
        // and the stored value.
        assertEquals("0", settings(user).get("systemMessageSetting").getAsString());
        push.findViewById(R.id.sysNoticeSwitch).performClick();
        assertTrue(waitFor(() -> push.isOpenSysNotice));
        assertEquals("1", settings(user).get("systemMessageSetting").getAsString());
    }

    @Test
    public void switchesTrainingRemindersOffHidingTheList() throws Exception {
        User user = signIn("13800001048", "123456");
        MsgPushSettingActivity push = open();
        assertTrue(waitFor(() -> push.isOpenSysTrainHint));
        push.findViewById(R.id.trainPromptSwitch).performClick();
        assertTrue(waitFor(() -> !push.isOpenSysTrainHint));
        assertEquals(R.drawable.switch_off, icon(push, R.id.trainPromptSwitch));
        // Turning training reminders off hides the whole reminder section, not just its list.
        assertEquals(View.GONE, push.findViewById(R.id.trainRemindLinear).getVisibility());
        assertEquals("0", settings(user).get("trainMessageSetting").getAsString());
        // Shown so again when the screen comes back.
        MsgPushSettingActivity again = open();
        assertTrue(waitFor(() -> again.findViewById(R.id.trainRemindLinear).getVisibility() == View.GONE));
        assertEquals(R.drawable.switch_off, icon(again, R.id.trainPromptSwitch));
    }

    @Test
    public void addingASixteenthReminderIsRefused() throws Exception {
        User user = signIn("13800001015", "123456");
        // Fifteen reminders are written through the API; with them loaded, a tap on add starts no
        // activity and shows the limit message.
        for (int i = 0; i < 15; i++) {
            remind(user, "06:00:00", "1000000");
        }
        MsgPushSettingActivity push = open();
        ListView list = (ListView) push.findViewById(R.id.remindListView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 15));
        push.findViewById(R.id.addPrompt).performClick();
        assertNull(shadowOf(push).getNextStartedActivity());
        assertEquals(push.getString(R.string.add_msg_remind_too_long), TrainHistoryActivityTest.toast());
    }
}
