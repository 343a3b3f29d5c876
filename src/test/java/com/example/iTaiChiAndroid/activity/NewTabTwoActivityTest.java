/*
 * Checks the training-history tab of MainActivity: the four totals at the top, the day, week and
 * month views with their back and forward buttons, and the bar chart drawn by SingleView.
 * Trainings are recorded through TrainHistoryActivityTest.train before the tab opens, and the bars
 * are read from the chart's private mValues field by reflection. In these records the third
 * argument shows as hours and the fourth as kilocalories, so 5400 gives 1.5 and 30000 gives 30.
 * One test moves a stored training's time inside the server object, and another replaces the
 * server's answer with a canned history.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.view.SingleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewTabTwoActivityTest extends AppTest {

    /**
     * Main's fourth tab, reached as the user does: by its button in the bottom bar. Robolectric's TabHost
     * records the tab's content Intent without starting it; the test starts it as the host would.
     */
    private NewTabTwoActivity openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.four_radio_btn).performClick();
        Intent content = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        return Robolectric.buildActivity(NewTabTwoActivity.class, content).setup().get();
    }

    /** The bars the chart draws. */
    @SuppressWarnings("unchecked")
    private static List<Integer> bars(NewTabTwoActivity tab) {
        try {
            // Reading the private field gives the exact heights the chart will draw; a reflection
            // failure becomes an AssertionError, so the test fails instead of throwing a checked
            // exception.
            Field f = SingleView.class.getDeclaredField("mValues");
            f.setAccessible(true);
            return (List<Integer>) f.get(tab.findViewById(R.id.my_single_chart_view));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(NewTabTwoActivity tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static String chnDate(LocalDate d) {
        // Matches the Chinese date header: the year, then month and day padded to two digits, so
        // month 3 day 5 gives 03月05日.
        return String.format("%d年%02d月%02d日", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }

    @Test
    public void showsTotalsAndTodaysHourlyChart() throws Exception {
        User user = signIn("13800001051", "123456");
        TrainHistoryActivityTest.train(user, "101", 5400, 30000, "4", "");
        LocalDateTime now = LocalDateTime.now();
        NewTabTwoActivity tab = openTab();
        // The total of finished trainings changing from its initial text is the sign that the
        // history has loaded.
        assertTrue(waitFor(() -> "1".equals(text(tab, R.id.totalFinishTimes))));
        assertEquals("1", text(tab, R.id.totalCumulativeDays));
        assertEquals("30", text(tab, R.id.totalConsumeCalories));
        assertEquals("1.5", text(tab, R.id.totalCumulativeTrainingTime));
        assertEquals("锻炼次数", text(tab, R.id.history_center_head_text));
        assertEquals("1 次", text(tab, R.id.history_center_data_text));
        assertEquals(chnDate(now.toLocalDate()), text(tab, R.id.new_history_disday_year));
        List<Integer> day = bars(tab);
        assertEquals(24, day.size());
        for (int h = 0; h < 24; h++) {
            // There is one bar per hour: the current hour holds the training's 30 kilocalories and
            // every other hour holds 2.
            assertEquals(h == now.getHour() ? 30 : 2, (int) day.get(h));
        }
    }

    @Test
    public void switchesDayWeekMonthAndStepsBackAndForth() throws Exception {
        User user = signIn("13800001131", "123456");
        TrainHistoryActivityTest.train(user, "101", 600, 14000, "4", "");
        LocalDate today = LocalDate.now();
        NewTabTwoActivity tab = openTab();
        assertTrue(waitFor(() -> "1".equals(text(tab, R.id.totalFinishTimes))));

        tab.findViewById(R.id.new_history_week).performClick();
        // Switching to week relabels the step buttons, which marks the week view as loaded.
        assertTrue(waitFor(() -> "上一周".equals(text(tab, R.id.history_center_up_img))));
        assertEquals("14 千卡", text(tab, R.id.history_center_data_text));
        // The daily average is the week's 14 kilocalories over seven days, which is 2.
        assertEquals("日平均值:  2 千卡", text(tab, R.id.history_center_child_text));
        // Week bars start at Monday; getValue() is 1 for Monday, so today's bar is at getValue() -
        // 1.
        assertEquals(14, (int) bars(tab).get(today.getDayOfWeek().getValue() - 1));
        tab.findViewById(R.id.history_center_up_img).performClick();
        // The header date changes on the tap itself, but the total follows only when the server
        // answers, so only the total is waited for.
        assertEquals(chnDate(today.minusWeeks(1)), text(tab, R.id.new_history_disday_year));
        assertTrue(waitFor(() -> "0 千卡".equals(text(tab, R.id.history_center_data_text))));
        tab.findViewById(R.id.history_center_down_img).performClick();
        assertEquals(chnDate(today), text(tab, R.id.new_history_disday_year));
        assertTrue(waitFor(() -> "14 千卡".equals(text(tab, R.id.history_center_data_text))));

        tab.findViewById(R.id.new_history_month).performClick();
        assertTrue(waitFor(() -> "上一月".equals(text(tab, R.id.history_center_up_img))));
        assertEquals("14 千卡", text(tab, R.id.history_center_data_text));
        tab.findViewById(R.id.history_center_up_img).performClick();
        // A month back the total is 0, because the only training happened today.
        assertEquals(chnDate(today.minusMonths(1)), text(tab, R.id.new_history_disday_year));
        assertTrue(waitFor(() -> "0 千卡".equals(text(tab, R.id.history_center_data_text))));

        tab.findViewById(R.id.new_history_day).performClick();
        assertTrue(waitFor(() -> "1 次".equals(text(tab, R.id.history_center_data_text))));
        assertEquals("下一日", text(tab, R.id.history_center_down_img));
        assertEquals(chnDate(today), text(tab, R.id.new_history_disday_year));
        tab.findViewById(R.id.history_center_down_img).performClick();
        // Stepping forward from today is allowed and shows tomorrow, with no trainings.
        assertEquals(chnDate(today.plusDays(1)), text(tab, R.id.new_history_disday_year));
        assertTrue(waitFor(() -> "0 次".equals(text(tab, R.id.history_center_data_text))));
    }

    @Test
    public void pullToRefreshShowsANewRecord() throws Exception {
        User user = signIn("13800001052", "123456");
        NewTabTwoActivity tab = openTab();
        assertTrue(waitFor(() -> "0 次".equals(text(tab, R.id.history_center_data_text))));
        TrainHistoryActivityTest.train(user, "102", 1200, 9000, "4", "");
        // What the SwipeRefreshLayout does when the user pulls the page down.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab.findViewById(R.id.new_history_swipe_fresh);
        swipe.setRefreshing(true);
        // The pull gesture is imitated by setting the layout to refreshing and calling the
        // listener directly; the last check confirms that the tab turns the indicator off once the
        // answer arrives.
        tab.onRefresh();
        assertTrue(waitFor(() -> "1".equals(text(tab, R.id.totalFinishTimes))));
        assertEquals("9", text(tab, R.id.totalConsumeCalories));
        assertEquals("1 次", text(tab, R.id.history_center_data_text));
        assertEquals(24, bars(tab).size());
        assertFalse(swipe.isRefreshing());
    }

    /** A history without its totals (a user who never trained) shows zeros and today's empty chart. */
    @Test
    public void historyWithoutTotalsShowsZeros() throws Exception {
        // The canned answer holds empty day, week and month lists and no totals; the tab still
        // draws 24 bars and shows 0 kilocalories and 0.0 hours.
        serverAnswers(200, "{\"result\":1,\"data\":[{\"aDayTrainingData\":[],\"aWeekTrainingData\":[],\"aMonthTrainingData\":[]}]}");
        NewTabTwoActivity tab = openTab();
        assertTrue(waitFor(() -> bars(tab).size() == 24));
        assertEquals("0", text(tab, R.id.totalConsumeCalories));
        assertEquals("0.0", text(tab, R.id.totalCumulativeTrainingTime));
    }

    /**
     * "Day" tapped twice before the answer is in: both answers fill the same list, and the later one
     * must still put today's bar in today's slot.
     */
    @Test
    public void barsLandInTheirOwnSlotsWhenAnswersOverlap() throws Exception {
        User user = signIn("13800001053", "123456");
        TrainHistoryActivityTest.train(user, "101", 600, 7000, "4", "");
        LocalDateTime now = LocalDateTime.now();
        NewTabTwoActivity tab = openTab();
        assertTrue(waitFor(() -> bars(tab).size() == 24));
        tab.findViewById(R.id.new_history_day).performClick();
        tab.findViewById(R.id.new_history_day).performClick();
        // The overlapping answers leave 48 bars, and the later one must not move today's 7
        // kilocalories away from index now.getHour().
        assertTrue(waitFor(() -> bars(tab).size() == 48));
        assertEquals(7, (int) bars(tab).get(now.getHour()));
    }

    /** The day chart's 15 labels spread over its 24 bars: "下午12时" stands at 12:00. */
    @Test
    public void dayLabelsStandUnderTheirHours() throws Exception {
        signIn("13800001054", "123456");
        NewTabTwoActivity tab = openTab();
        assertTrue(waitFor(() -> bars(tab).size() == 24));
        SingleView chart = tab.findViewById(R.id.my_single_chart_view);
        Map<String, Float> at = new HashMap<>();
        // This Canvas records the x position of every text the chart draws, keyed by the text, so
        // label positions can be checked without rendering.
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                at.put(text, x);
            }
        });
        // The width left after padding is split into 24 hour slots; the 12:00 label must sit
        // within half a slot of slot 12's left edge.
        float slot = (chart.getWidth() - chart.getPaddingLeft() - chart.getPaddingRight()) / 24f;
        assertTrue(slot > 0);
        assertEquals(chart.getPaddingLeft() + slot * 12, at.get("下午12时"), slot / 2);
    }

    /** A training on the 31st has its bar (slot 31, the day of the month) and counts in the month's total. */
    @Test
    public void monthCountsATrainingOnThe31st() throws Exception {
        User user = signIn("13800001055", "123456");
        TrainHistoryActivityTest.train(user, "101", 600, 9000, "4", "");
        // Starts at the first day of last month and steps back until it reaches a 31-day month,
        // counting the steps in back; if last month has 30 days, the month before is used and back
        // becomes 2.
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        int back = 1;
        for (; month.lengthOfMonth() != 31; back++) {
            month = month.minusMonths(1);
        }
        // the server keeps each training's time: move this one to the 31st of that month
        List<?> recs = ReflectionHelpers.getField(((List<?>) ReflectionHelpers.getField(server, "users")).get(user.getUId() - 1), "recs");
        ReflectionHelpers.setField(recs.get(0), "at", month.withDayOfMonth(31).atTime(10, 0));
        NewTabTwoActivity tab = openTab();
        assertTrue(waitFor(() -> bars(tab).size() == 24));
        tab.findViewById(R.id.new_history_month).performClick();
        assertTrue(waitFor(() -> "上一月".equals(text(tab, R.id.history_center_up_img))));
        for (int i = 0; i < back; i++) {
            tab.findViewById(R.id.history_center_up_img).performClick();
            // Waits for each earlier month's bars to load before the next tap.
            assertTrue(waitFor(() -> !bars(tab).isEmpty()));
        }
        assertEquals("9 千卡", text(tab, R.id.history_center_data_text));
        // Month bars are indexed by day of the month, so the 31st is at index 31.
        assertEquals(9, (int) bars(tab).get(31));
    }
}
