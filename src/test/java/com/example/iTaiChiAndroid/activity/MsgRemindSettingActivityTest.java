/*
 * Exercises the reminder editor that the push-settings screen starts, with the zone set to
 * Singapore before each test and restored after it. Each test opens the push settings and reaches
 * the editor by the add button or a list row. It then picks a time by dragging the two wheels in
 * the time dialog, toggles day icons and saves. Finally it reads the reminders back from the
 * server with the helpers from MsgPushSettingActivityTest, comparing the local time on screen with
 * the UTC time stored and the seven day flags, Sunday first.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.view.PickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

import static com.example.iTaiChiAndroid.activity.MsgPushSettingActivityTest.open;
import static com.example.iTaiChiAndroid.activity.MsgPushSettingActivityTest.remind;
import static com.example.iTaiChiAndroid.activity.MsgPushSettingActivityTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reminders in a zone eight hours ahead of UTC (seven and a half in 1970, so times of day must be converted at
 * today's offset): the server keeps UTC, the screens show local time.
 */
public class MsgRemindSettingActivityTest extends AppTest {

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void singapore() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The reminder screen as the push settings start it: by "add" or by a row of the list. */
    private static MsgRemindSettingActivity openReminder(MsgPushSettingActivity push, int row) {
        // A negative row means a new reminder; any other row opens that list entry for editing.
        if (row < 0) {
            push.findViewById(R.id.addPrompt).performClick();
        } else {
            ListView list = (ListView) push.findViewById(R.id.remindListView);
            // Passes a freshly built view for the row, with the row as both position and id, as a
            // tap on the list would.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        Intent next = shadowOf(push).getNextStartedActivity();
        return Robolectric.buildActivity(MsgRemindSettingActivity.class, next).setup().get();
    }

    /** Drags a wheel by rows (positive: to earlier entries), as a finger does. */
    private static void drag(PickerView wheel, int rows) {
        // Takes one row as a fifth of the wheel's height and starts the touch at its vertical
        // centre, then moves rows times that distance, downward for positive rows; on a 250-pixel
        // wheel with rows 4, the finger goes from 125 to 325.
        float row = wheel.getHeight() / 5f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + rows * row, 0));
    }

    /** Picks a time in the time dialog: hours from the initial 12, quarters from the initial 30. */
    private static void pickTime(MsgRemindSettingActivity a, int hourRows, int minuteRows) {
        a.findViewById(R.id.remindDateRelative).performClick();
        // Lets the dialog lay out before dragging; the assert below fails if the wheels still have
        // no height.
        idle(100);
        PickerView hours = (PickerView) a.getWindow().getDecorView().findViewById(R.id.hourPickerView);
        // The dialog's views sit outside the activity's content view, so the dialog is found two
        // levels above the hour wheel in the window's decor view.
        View dialog = (View) hours.getParent().getParent();
        assertTrue(hours.getHeight() > 0);
        drag(hours, hourRows);
        drag((PickerView) dialog.findViewById(R.id.minutePickerView), minuteRows);
        // The confirm button shares the id ensureText with the screen's save button, so it is
        // looked up inside the dialog.
        dialog.findViewById(R.id.ensureText).performClick();
        idle(100);
    }

    private static String days(JsonObject reminder) {
        StringBuilder s = new StringBuilder();
        // The server returns the cycle as a JSON string, so it is parsed again and each entry's
        // select flag is appended in order, giving a seven-character string like the one remind()
        // sends.
        for (com.google.gson.JsonElement d : new com.google.gson.JsonParser().parse(reminder.get("trainingReminderCycle").getAsString()).getAsJsonArray()) {
            s.append(d.getAsJsonObject().get("trainingReminderDateSelect").getAsString());
        }
        return s.toString();
    }

    private static JsonArray reminders(User user) throws Exception {
        return settings(user).getAsJsonArray("trainingReminderSettingList");
    }

    @Test
    public void addsAndEditsAReminder() throws Exception {
        User user = signIn("13800001056", "123456");
        MsgPushSettingActivity push = open();
        assertTrue(waitFor(() -> push.isOpenSysTrainHint));
        MsgRemindSettingActivity add = openReminder(push, -1);
        // A new reminder has no delete button.
        assertEquals(View.GONE, add.findViewById(R.id.operateBtn).getVisibility());
        // Four rows earlier from 12 gives 08 and one quarter later from 30 gives 45, so 08:45
        // local time, stored as 00:45:00 UTC.
        pickTime(add, 4, -1);
        assertEquals("08:45", ((TextView) add.findViewById(R.id.remindDateText)).getText().toString());
        add.findViewById(R.id.mondayImg).performClick();
        add.findViewById(R.id.sundayImg).performClick();
        add.findViewById(R.id.ensureText).performClick();
        assertTrue(waitFor(add::isFinishing));
        JsonObject saved = reminders(user).get(0).getAsJsonObject();
        assertEquals("00:45:00", saved.get("trainingReminderTime").getAsString());
        // Only Monday ends up set: tapping Sunday on a new reminder clears it, as
        // saveNeedsATimeAndADay shows, where that tap alone leaves no day selected.
        assertEquals("0100000", days(saved));

        MsgPushSettingActivity back = open();
        ListView list = (ListView) back.findViewById(R.id.remindListView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        MsgRemindSettingActivity edit = openReminder(back, 0);
        assertEquals("08:45", ((TextView) edit.findViewById(R.id.remindDateText)).getText().toString());
        assertEquals(edit.getString(R.string.delete), ((TextView) edit.findViewById(R.id.operateBtn)).getText().toString());
        // The wheels start at 12:30 again, not at the saved time: nine rows later gives 21 and two
        // quarters earlier gives 00, so 21:00 local and 13:00:00 UTC. Friday, the sixth flag, is
        // added to Monday.
        pickTime(edit, -9, 2);
        assertEquals("21:00", ((TextView) edit.findViewById(R.id.remindDateText)).getText().toString());
        edit.findViewById(R.id.fridayImg).performClick();
        edit.findViewById(R.id.ensureText).performClick();
        assertTrue(waitFor(edit::isFinishing));
        saved = reminders(user).get(0).getAsJsonObject();
        // Editing updates the one reminder rather than adding a second.
        assertEquals(1, reminders(user).size());
        assertEquals("13:00:00", saved.get("trainingReminderTime").getAsString());
        assertEquals("0100010", days(saved));
    }

    @Test
    public void deletesAReminder() throws Exception {
        User user = signIn("13800001101", "123456");
        remind(user, "00:30:00", "1000001");
        remind(user, "10:00:00", "0111110");
        MsgPushSettingActivity push = open();
        ListView list = (ListView) push.findViewById(R.id.remindListView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // Row 1 is the 10:00 UTC reminder; deleting it leaves only the 00:30 one.
        MsgRemindSettingActivity edit = openReminder(push, 1);
        edit.findViewById(R.id.operateBtn).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(1, reminders(user).size());
        assertEquals("00:30:00", reminders(user).get(0).getAsJsonObject().get("trainingReminderTime").getAsString());
    }

    /** Saving with only the days changed keeps the time that is shown (the server's UTC time is not shifted again). */
    @Test
    public void editingOnlyTheDaysKeepsTheTime() throws Exception {
        User user = signIn("13800001057", "123456");
        remind(user, "23:30:00", "0111110");
        MsgPushSettingActivity push = open();
        ListView list = (ListView) push.findViewById(R.id.remindListView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        MsgRemindSettingActivity edit = openReminder(push, 0);
        // 23:30 UTC shows as 07:30 on the next local day.
        assertEquals("07:30", ((TextView) edit.findViewById(R.id.remindDateText)).getText().toString());
        edit.findViewById(R.id.saturdayImg).performClick();
        edit.findViewById(R.id.ensureText).performClick();
        assertTrue(waitFor(edit::isFinishing));
        JsonObject saved = reminders(user).get(0).getAsJsonObject();
        assertEquals("23:30:00", saved.get("trainingReminderTime").getAsString());
        assertEquals("0111111", days(saved));
    }

    /** A reminder needs a time and at least one day; otherwise the screen says so and sends nothing. */
    @Test
    public void saveNeedsATimeAndADay() throws Exception {
        User user = signIn("13800001058", "123456");
        MsgPushSettingActivity push = open();
        assertTrue(waitFor(() -> push.isOpenSysTrainHint));
        MsgRemindSettingActivity add = openReminder(push, -1);
        // With no time picked, saving is refused before the days are checked.
        add.findViewById(R.id.ensureText).performClick();
        assertEquals(add.getString(R.string.remind_date_not_null), TrainHistoryActivityTest.toast());
        pickTime(add, 0, 0);
        assertEquals("12:30", ((TextView) add.findViewById(R.id.remindDateText)).getText().toString());
        add.findViewById(R.id.sundayImg).performClick();
        add.findViewById(R.id.ensureText).performClick();
        assertEquals(add.getString(R.string.remind_day_not_null), TrainHistoryActivityTest.toast());
        // Leaves time for a late request before checking that the screen stayed open and the
        // server holds no reminder.
        idle(300);
        assertFalse(add.isFinishing());
        assertEquals(0, reminders(user).size());
    }
}
