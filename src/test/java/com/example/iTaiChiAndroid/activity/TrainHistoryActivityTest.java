/*
 * Robolectric tests for the training-history screen and the record detail it opens. Records are
 * created through the server's completion request before the screen opens. The tests then check
 * the totals, the per-day list and each day's nested record list, sharing a screenshot, the
 * detail's map, and the empty case. open() enters the screen the way a user does, from the "my"
 * page, so the intent carries whatever that row adds.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.my.MyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainHistoryActivityTest extends AppTest {

    /** The history screen as the "my" page's training-history row opens it. */
    private static TrainHistoryActivity open() {
        // Builds MyActivity, clicks its history row and reuses the intent it started, so the
        // extras match the real path.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.train_history).performClick();
        Intent next = shadowOf(my).getNextStartedActivity();
        return Robolectric.buildActivity(TrainHistoryActivity.class, next).setup().get();
    }

    /** The player's completion report (request type 5). */
    static void train(User user, String course, int seconds, int calories, String feeling, String address) throws Exception {
        // Every record gets the same coordinates, 31.23 and 121.47, and isDone "1"; seconds and
        // calories are sent as strings. opensARecordWithItsPlaceOnTheMap reads the latitude back
        // from the map.
        post("/api/training/completion", "{\"uid\":\"" + user.getUId() + "\",\"courseId\":\"" + course + "\",\"completionTime\":\""
                + seconds + "\",\"consumeCalories\":\"" + calories + "\",\"completionFeeling\":\"" + feeling + "\",\"latitude\":\"31.23\","
                + "\"longitude\":\"121.47\",\"address\":\"" + address + "\",\"isDone\":\"1\"}", user.getToken());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the app's toast (a custom view with one text). */
    static String toast() {
        // Reads the dialogText of the app's custom toast view; null when no toast has been shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dialogText)).getText().toString();
    }

    @Test
    public void showsAllRecords() throws Exception {
        // Worked totals: 1200 + 1800 s = 3000 s, shown as "50" minutes and as "00:50:00" on the
        // day row. 20000 + 40000 calories = 60000, shown as "60". Two records on one day give "2"
        // and "1".
        User user = signIn("13800002105", "123456");
        train(user, "101", 1200, 20000, "4", "");
        train(user, "301", 1800, 40000, "4", "");
        TrainHistoryActivity history = open();
        // The screen loads its history asynchronously, so the count is polled before the other
        // fields are read.
        assertTrue(waitFor(() -> "2".equals(text(history, R.id.finishTimeText))));
        assertEquals("1", text(history, R.id.finishDayText));
        assertEquals("60", text(history, R.id.finishConsumeText));
        assertEquals("50", text(history, R.id.trainAllTime));
        ListView days = (ListView) history.findViewById(R.id.trainListView);
        assertEquals(View.VISIBLE, days.getVisibility());
        assertEquals(1, days.getAdapter().getCount());
        // getView builds the day row straight from the adapter, and that row holds its own
        // ListView of records under the same id.
        View day = days.getAdapter().getView(0, null, days);
        assertEquals("00:50:00", text(day, R.id.trainAllTimeText));
        ListView records = (ListView) day.findViewById(R.id.trainListView);
        assertEquals(2, records.getAdapter().getCount());
        assertEquals("八段锦", text(records.getAdapter().getView(0, null, records), R.id.trainTitleText));
    }

    @Test
    public void sharesAScreenshotAndEarnsTheShareBadge() throws Exception {
        User user = signIn("13800003105", "123456");
        train(user, "101", 1200, 20000, "4", "");
        TrainHistoryActivity history = open();
        assertTrue(waitFor(() -> "1".equals(text(history, R.id.finishTimeText))));
        // The header with the user's nickname is shown while the screenshot is taken, then hidden
        // once the share panel is added to the window.
        history.findViewById(R.id.titleEnsure).performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.shareHeadLinear).getVisibility());
        assertEquals(user.getNickName(), text(history, R.id.userName));
        View decor = history.getWindow().getDecorView();
        assertTrue(waitFor(() -> decor.findViewById(R.id.wechatLinear) != null));
        assertEquals(View.GONE, history.findViewById(R.id.shareHeadLinear).getVisibility());
        // shopPath names the screenshot file; a non-empty file shows the capture was written
        // before the panel appeared.
        assertTrue(new File(history.shopPath).length() > 0);
        // Badge 3 is absent before sharing and present after, so the grant comes from this share.
        assertFalse(hasBadge(user, 3));
        decor.findViewById(R.id.wechatLinear).performClick();
        assertTrue(waitFor(() -> history.getString(R.string.share_success).equals(toast())));
        assertTrue(waitFor(() -> hasBadge(user, 3)));
    }

    @Test
    public void opensARecordWithItsPlaceOnTheMap() throws Exception {
        User user = signIn("13800004105", "123456");
        train(user, "301", 1800, 40000, "4", "上海市黄浦区");
        TrainHistoryActivity history = open();
        ListView days = (ListView) history.findViewById(R.id.trainListView);
        assertTrue(waitFor(() -> days.getAdapter().getCount() == 1));
        View day = days.getAdapter().getView(0, null, days);
        ListView records = (ListView) day.findViewById(R.id.trainListView);
        // Clicking the first record starts the detail screen; its intent is taken from the history
        // activity and the detail is built from it.
        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        Intent next = shadowOf(history).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(TrainHistoryDetailActivity.class, next).setup().get();
        assertEquals("八段锦", text(detail, R.id.trainNameText));
        // 1800 s and 40000 calories appear as "30" and "40", the same minute and thousand units as
        // the totals; feeling "4" shows as train_feel_four.
        assertEquals("30", text(detail, R.id.finishDayText));
        assertEquals("40", text(detail, R.id.finishConsumeText));
        assertEquals(history.getString(R.string.train_feel_four), text(detail, R.id.trainFeelText));
        assertEquals("上海市黄浦区", text(detail, R.id.trainAddressText));
        MapView map = (MapView) detail.findViewById(R.id.mapView);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The map's current status is read from BaiduMap's private "status" field by reflection,
        // so this test depends on that field's name.
        Field status = BaiduMap.class.getDeclaredField("status");
        status.setAccessible(true);
        MapStatus shown = (MapStatus) status.get(map.getMap());
        assertEquals(31.23, shown.target.latitude, 1e-9);
        // The map centers on the recorded latitude at zoom 18.
        assertEquals(18f, shown.zoom, 0f);
    }

    /** No records: the hint is shown and there is nothing to share. */
    @Test
    public void emptyHistoryShowsTheHintAndSharesNothing() throws Exception {
        signIn("13800005105", "123456");
        TrainHistoryActivity history = open();
        String hint = history.getString(R.string.no_add_course_hint);
        // With no records, the hint arrives as a toast and noTrainText replaces the list.
        assertTrue(waitFor(() -> hint.equals(toast())));
        assertEquals(View.VISIBLE, history.findViewById(R.id.noTrainText).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.trainListView).getVisibility());
        // The reset ensures the next assertion sees a hint raised by the share button, not the
        // first one.
        ShadowToast.reset();
        history.findViewById(R.id.titleEnsure).performClick();
        assertEquals(hint, toast());
        assertEquals(View.GONE, history.findViewById(R.id.shareHeadLinear).getVisibility());
        // The idle covers the time a share panel would need to appear, so its absence means
        // something.
        idle(1700);
        assertNull(history.getWindow().getDecorView().findViewById(R.id.wechatLinear));
    }

    /** A record with no place and no feeling shows neither the map nor the feeling. */
    @Test
    public void recordWithoutPlaceOrFeelingHidesThem() throws Exception {
        User user = signIn("13800006105", "123456");
        // Feeling "0" and an empty address make the detail hide the feeling, the address and the
        // map.
        train(user, "101", 60, 500, "0", "");
        TrainHistoryActivity history = open();
        ListView days = (ListView) history.findViewById(R.id.trainListView);
        assertTrue(waitFor(() -> days.getAdapter().getCount() == 1));
        ListView records = (ListView) days.getAdapter().getView(0, null, days).findViewById(R.id.trainListView);
        records.performItemClick(records.getAdapter().getView(0, null, records), 0, 0);
        Activity detail = Robolectric.buildActivity(TrainHistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("站桩与呼吸", text(detail, R.id.trainNameText));
        assertEquals(View.GONE, detail.findViewById(R.id.feelLinear).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.addressLinear).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.mapView).getVisibility());
    }

    private static boolean hasBadge(User user, int id) {
        try {
            // Returns the badgeIsHas flag of the first entry with the given badgeId, or false when
            // none has it; failures are rethrown unchecked so callers need not declare them.
            for (com.google.gson.JsonElement b : post("/api/user/myBadge", "", user.getToken()).getAsJsonObject("data").getAsJsonArray("list")) {
                if (b.getAsJsonObject().get("badgeId").getAsInt() == id) {
                    return b.getAsJsonObject().get("badgeIsHas").getAsInt() == 1;
                }
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This overload reads text from list row views, which are not activities.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
