/*
 * Drives my courses, the course page and its thank-you page end to end against the test server,
 * building each activity through Robolectric and following started intents from one screen to the
 * next. The helpers form a chain. myCourses loads the grouped list, tapGroup expands a group, and
 * card scrolls that group's horizontal strip to a course. course taps that card and builds the
 * course page from the captured intent. Download tests fake a Wi-Fi connection with onWifi and
 * check the files written under the install directory, while the mobile-data test leaves the
 * network alone and answers the question dialog.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.entity.ListBean;
import com.example.iTaiChiAndroid.entity.User;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My courses (NewTabFourActivity), the course page (NewTabThreeActivity) and its thank-you page (NewTabFiveActivity). */
public class CourseTest extends AppTest {

    /**
     * Runs before each test because the flag is static and would otherwise carry a value set by
     * one test into the next.
     */
    @Before
    public void freshProcess() {
        NewTabOneActivity.IS_FIRST_START_FLAG_TWO = false; // as in a new process: no home coach mark pending
    }

    /**
     * Sets a connected Wi-Fi network as the active one through Robolectric's ConnectivityManager
     * shadow. Tests that skip this get the app's non-Wi-Fi question instead, as
     * onMobileDataTheDownloadAsksFirst shows.
     */
    private static void onWifi() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The app's toasts use a custom view, so the text is read from its dialogText child. The
     * result is null when no toast has been shown since the last reset.
     */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.dialogText);
    }

    /**
     * Asks the server for a course field directly, so expected values follow the server's data. A
     * null user sends an empty token. Checked exceptions are wrapped so the helper can be called
     * inside waitFor lambdas.
     */
    private static String detail(String courseId, User user, String key) {
        try {
            return post("/api/course/detail", "{\"courseId\":\"" + courseId + "\"}", user == null ? "" : user.getToken())
                    .getAsJsonObject("data").get(key).getAsString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** My courses as the home title's shortcut opens it, with its groups loaded. */
    private static ExpandableListView myCourses() {
        NewTabFourActivity my = Robolectric.buildActivity(NewTabFourActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewTabFourActivity.class)).setup().get();
        ExpandableListView list = (ExpandableListView) my.findViewById(R.id.expandablelistview);
        // Three children means the three groups of the default data have been bound as headers.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        return list;
    }

    /** Taps the group's header and returns it. */
    private static View tapGroup(ExpandableListView list, int group) {
        // Converts the group index to a flat position, then subtracts the first visible position
        // to get the child view index. For example, group 1 at flat position 1 with nothing
        // scrolled is child 1.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        View header = list.getChildAt(flat - list.getFirstVisiblePosition());
        // performItemClick goes through the list's own group-click handling, which is where
        // expanding and collapsing happen.
        list.performItemClick(header, flat, list.getItemIdAtPosition(flat));
        idle(100);
        return header;
    }

    /** The card of the expanded group's course at index (the strip starts with a hidden placeholder card). */
    private static View card(ExpandableListView list, int group, int index) {
        // An expanded group shows a single child row, child 0, which holds the RecyclerView strip
        // of its courses.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        RecyclerView strip = (RecyclerView) list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.recycler_view_two);
        // Adapter position is index + 1 because position 0 is the hidden placeholder. Scrolling
        // first lets the holder be bound before it is looked up.
        strip.scrollToPosition(index + 1);
        assertTrue(waitFor(() -> strip.findViewHolderForAdapterPosition(index + 1) != null));
        return strip.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** The course page as my courses opens it. */
    private static NewTabThreeActivity course(int group, int index) {
        ExpandableListView list = myCourses();
        tapGroup(list, group);
        card(list, group, index).findViewById(R.id.recycler_item_two_parent).performClick();
        // Builds the page from the intent the list actually started, so it receives the same
        // extras as in the app.
        NewTabThreeActivity page = Robolectric.buildActivity(NewTabThreeActivity.class,
                shadowOf((Activity) list.getContext()).getNextStartedActivity()).setup().get();
        // A non-null courseDetailJson marks that the detail request has answered.
        assertTrue(waitFor(() -> page.courseDetailJson != null));
        return page;
    }

    private static Intent started(Activity page) {
        // An array cell lets the lambda keep the intent it saw. getNextStartedActivity removes the
        // intent it returns, so it must be stored on the same call.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null));
        return next[0];
    }

    private static File video(String name) {
        return new File(Configuration.getInstallDirectoryPath(), name);
    }

    /**
     * Joins with startBtn, picks the quality whose size is the course's videoSize, then taps
     * download.
     */
    private static void download(Activity page) {
        page.findViewById(R.id.startBtn).performClick();
        page.findViewById(R.id.detail_buttom_start).performClick();
        page.findViewById(R.id.detail_line_btn_download).performClick();
    }

    /** Waits until the download has written the file and reported its progress, not yet its end. */
    private static void downloading(Activity page, File file) throws InterruptedException {
        // Waits up to about 4 seconds (400 × 10 ms) for the file to reach 4096 bytes, the full
        // size the tests expect from the server.
        for (int i = 0; i < 400 && file.length() < 4096; i++) {
            Thread.sleep(10);
        }
        // let the download's progress report through and leave before its end is reported
        for (int i = 0; i < 400 && !text(page, R.id.download_text).contains("%"); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // All 4096 bytes are written, so the text reads 100% and 4.00KB even though the end has
        // not been reported yet.
        assertEquals("100%(视频大小4.00KB)", text(page, R.id.download_text));
    }

    @Test
    public void myCoursesGroupsTheCoursesExpandsOneGroupAtATimeAndOpensACourse() throws Exception {
        User user = signIn("13920000001", "secret1");
        // Joining course 201 first makes its card in group 1 read as joined, while course 202 in
        // the same group stays not joined.
        post("/api/course/joinCourse", "{\"courseId\":\"201\"}", user.getToken());
        ExpandableListView list = myCourses();
        // With nothing expanded, child 1 is the second group's header.
        assertEquals("二十四式太极拳", text(list.getChildAt(1), R.id.courseName));
        tapGroup(list, 0);
        View header = tapGroup(list, 1);
        // Expanding group 1 collapsed group 0, so only one group is open at a time.
        assertFalse(list.isGroupExpanded(0));
        // The header's divider line is hidden while its group is open and shown again once it
        // closes, as the last assertion checks.
        assertEquals(View.GONE, header.findViewById(R.id.new_history_item_line).getVisibility());
        View joined = card(list, 1, 0), other = card(list, 1, 1);
        // The participant count comes from the server, so the assertion holds whatever count other
        // tests have left.
        assertEquals("起势至白鹤亮翅 已参加 " + detail("201", user, "courseNumberParticipant") + "人已参加",
                text(joined, R.id.recycler_item_two_name) + " " + text(joined, R.id.recycler_item_two_status) + " "
                        + text(joined, R.id.recycler_item_two_count));
        assertEquals("未参加", text(other, R.id.recycler_item_two_status));
        other.findViewById(R.id.recycler_item_two_parent).performClick();
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(".activity.NewTabThreeActivity", next.getComponent().getShortClassName());
        assertEquals("202", ((ListBean) next.getSerializableExtra("listbean")).getId());
        assertEquals("", next.getStringExtra("type"));
        // Tapping the open group's header again collapses it.
        tapGroup(list, 1);
        assertFalse(list.isGroupExpanded(1));
        assertEquals(View.VISIBLE, header.findViewById(R.id.new_history_item_line).getVisibility());
    }

    /** A course the server sends without its join count and flag is listed as not joined, by nobody yet. */
    @Test
    public void myCoursesListACourseSentWithoutItsCounts() throws Exception {
        // The canned reply leaves out the join flag and the participant count, so the card must
        // fall back to not joined and 0.
        serverAnswers(200, "{\"result\":1,\"data\":[{\"theCourseName\":\"太极入门\",\"tcid\":\"1\","
                + "\"tutorials\":[{\"cid\":\"101\",\"courseName\":\"站桩与呼吸\"}]}]}");
        NewTabFourActivity my = Robolectric.buildActivity(NewTabFourActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewTabFourActivity.class)).setup().get();
        ExpandableListView list = (ExpandableListView) my.findViewById(R.id.expandablelistview);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        tapGroup(list, 0);
        View course = card(list, 0, 0);
        assertEquals("站桩与呼吸 未参加 0人已参加", text(course, R.id.recycler_item_two_name) + " "
                + text(course, R.id.recycler_item_two_status) + " " + text(course, R.id.recycler_item_two_count));
    }

    /** More groups than the screen holds: opening one and then another closes the first and restores its header. */
    @Test
    public void myCoursesWithMoreGroupsThanTheScreenHoldsOpenOneAtATime() throws Exception {
        StringBuilder groups = new StringBuilder();
        // Twelve groups with empty tutorials make the list taller than the screen. A comma goes
        // before every group except the first.
        for (int g = 0; g < 12; g++) {
            groups.append(g == 0 ? "" : ",").append("{\"theCourseName\":\"组" + g + "\",\"tutorials\":[]}");
        }
        serverAnswers(200, "{\"result\":1,\"data\":[" + groups + "]}");
        NewTabFourActivity my = Robolectric.buildActivity(NewTabFourActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewTabFourActivity.class)).setup().get();
        ExpandableListView list = (ExpandableListView) my.findViewById(R.id.expandablelistview);
        // Uses > 0 rather than an exact count because only the groups on screen become children.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        View first = tapGroup(list, 0);
        tapGroup(list, 1);
        assertFalse(list.isGroupExpanded(0));
        // Once collapsed, the first header's course name is back in black.
        assertEquals(Color.BLACK, ((TextView) first.findViewById(R.id.courseName)).getCurrentTextColor());
    }

    @Test
    public void courseShowsItsDetailIntroKeyPointsAndCoach() {
        NewTabThreeActivity page = course(0, 0);
        // Name, finish time, day and consumption are joined with spaces so that one assertion
        // checks all four.
        assertEquals("站桩与呼吸 0 8 30", text(page, R.id.two_item_name) + " " + text(page, R.id.finishTimeText) + " "
                + text(page, R.id.finishDayText) + " " + text(page, R.id.finishConsumeText));
        assertEquals("空格从无极桩开始，学会沉肩坠肘、含胸拔背，用腹式呼吸把身体安静下来。", text(page, R.id.hotModuleText));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.desc_center_tab);
        // The tab is selected again on each check until the key-points text has replaced the
        // intro.
        assertTrue(waitFor(() -> {
            tabs.getTabAt(1).select();
            return text(page, R.id.hotModuleText).equals("空格1. 双脚与肩同宽；2. 膝不过脚尖；3. 呼吸细长均匀。");
        }));
        tabs.getTabAt(2).select();
        assertEquals("空格王教练，习练太极二十年，擅长基础教学。", text(page, R.id.hotModuleText));
    }

    @Test
    public void joiningOffersTheStandardAndTheTeachingVideo() throws Exception {
        User user = signIn("13920000002", "secret1");
        NewTabThreeActivity page = course(0, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_base_buttom).getVisibility());
        page.findViewById(R.id.startBtn).performClick();
        // Joining replaces the base bar with the detail bar.
        assertEquals(View.GONE, page.findViewById(R.id.video_base_buttom).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_detail_buttom).getVisibility());
        // The join reaches the server asynchronously, so the test waits until the server's isJoin
        // reads "1".
        assertTrue(waitFor(() -> detail("102", user, "isJoin").equals("1")));
        View bar = page.findViewById(R.id.video_lien_sdk_play);
        page.findViewById(R.id.detail_buttom_start_1).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Each quality button gives the bar its own colour, and the download button shows that
        // quality's size from the server: learningVideoSize after detail_buttom_start_1, videoSize
        // after detail_buttom_start.
        assertEquals(0xFF6392BE, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(detail("102", user, "learningVideoSize"), text(page, R.id.detail_line_btn_download));
        page.findViewById(R.id.detail_buttom_start).performClick();
        assertEquals(0xFF168749, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(detail("102", user, "videoSize"), text(page, R.id.detail_line_btn_download));
    }

    @Test
    public void downloadShowsProgressAndLeavesALocalCopyToPlay() {
        onWifi();
        NewTabThreeActivity page = course(0, 2);
        download(page);
        assertTrue(waitFor(() -> page.findViewById(R.id.video_startPlay_buttom).getVisibility() == View.VISIBLE));
        assertEquals("100%(视频大小4.00KB)", text(page, R.id.download_text));
        assertEquals(4096, video("course-103.mp4").length());
        page.findViewById(R.id.video_startPlay_buttom_s).performClick();
        Intent play = started(page);
        // getAbsoluteFile lets a relative filePath compare equal to the install-directory File.
        assertEquals(video("course-103.mp4"), new File(play.getStringExtra("filePath")).getAbsoluteFile());
        assertTrue(play.getBooleanExtra("isLocal", false));
    }

    @Test
    public void twoDownloadsAtOnceBothFinish() {
        onWifi();
        // Both pages exist at once, so both downloads run at the same time.
        NewTabThreeActivity first = course(0, 2), second = course(1, 0);
        download(first);
        download(second);
        assertTrue(waitFor(() -> first.findViewById(R.id.video_startPlay_buttom).getVisibility() == View.VISIBLE));
        assertTrue(waitFor(() -> second.findViewById(R.id.video_startPlay_buttom).getVisibility() == View.VISIBLE));
        assertEquals(4096, video("course-201.mp4").length());
    }

    @Test
    public void leavingDuringADownloadAsksThenDeletesThePartialFile() throws Exception {
        onWifi();
        NewTabThreeActivity page = course(1, 0);
        download(page);
        File file = video("course-201.mp4");
        // Stops before completion so that the back press meets a running download and gets the
        // confirm dialog.
        downloading(page, file);
        page.findViewById(R.id.back_img).performClick();
        assertEquals(page.getString(R.string.file_is_downing_hint), text(page, R.id.dialogTitle));
        // The page stays open until the dialog is confirmed.
        assertFalse(page.isFinishing());
        page.findViewById(R.id.okLinear).performClick();
        // Gives the close and the file deletion time to run before the checks.
        idle(500);
        assertTrue(page.isFinishing());
        assertFalse(file.exists());
    }

    /** The other quality is picked during a download, then the user leaves: the other quality's finished copy stays. */
    @Test
    public void leavingAfterSwitchingQualityDeletesOnlyTheDownloadsFile() throws Exception {
        onWifi();
        NewTabThreeActivity page = course(0, 1);
        File standard = video("course-102.mp4"), hd = video("course-102-hd.mp4");
        // A finished standard copy is written first, so the test can show that leaving deletes
        // only the file still downloading.
        standard.getParentFile().mkdirs();
        Files.write(standard.toPath(), new byte[4096]);
        page.findViewById(R.id.startBtn).performClick();
        // detail_buttom_start_1 selects the quality whose file ends in -hd, and that file is
        // downloaded.
        page.findViewById(R.id.detail_buttom_start_1).performClick();
        page.findViewById(R.id.detail_line_btn_download).performClick();
        downloading(page, hd);
        // Switching back to the standard quality mid-download must not change which file is
        // deleted on leaving.
        page.findViewById(R.id.detail_buttom_start).performClick();
        page.findViewById(R.id.back_img).performClick();
        page.findViewById(R.id.okLinear).performClick();
        assertTrue(standard.exists());
        assertFalse(hd.exists());
    }

    @Test
    public void playStreamsTheChosenVideoAndUsesTheLocalCopyOnceThere() throws Exception {
        onWifi();
        User user = signIn("13920000003", "secret1");
        // Joining 202 first means the course page opens with the play controls available.
        post("/api/course/joinCourse", "{\"courseId\":\"202\"}", user.getToken());
        NewTabThreeActivity page = course(1, 1);
        page.findViewById(R.id.detail_buttom_start_1).performClick();
        page.findViewById(R.id.video_line_play_btn).performClick();
        Intent stream = started(page);
        assertEquals(".activity.VideoViewPlayActivity", stream.getComponent().getShortClassName());
        // Streaming uses the teaching-video URL from the server, with isLocal false and isLock
        // true.
        assertEquals(detail("202", user, "courseTeachingVedioDownloadURL"), stream.getStringExtra("filePath"));
        assertFalse(stream.getBooleanExtra("isLocal", true));
        assertTrue(stream.getBooleanExtra("isLock", false));
        // The six extras are joined so one assertion checks them all; type is empty, hence the
        // leading space.
        assertEquals(" 202 搂膝拗步至云手 60000 780 0", stream.getStringExtra("type") + " " + stream.getStringExtra("courseId")
                + " " + stream.getStringExtra("courseName") + " " + stream.getStringExtra("courseConsumeCalories") + " "
                + stream.getStringExtra("courseDuration") + " " + stream.getStringExtra("courseCostPoints"));
        page.findViewById(R.id.detail_buttom_start).performClick();
        page.findViewById(R.id.detail_line_btn_download).performClick();
        // Waits for the standard download to finish so the play-downloaded button can use the
        // local copy.
        assertTrue(waitFor(() -> page.findViewById(R.id.video_startPlay_buttom).getVisibility() == View.VISIBLE));
        page.findViewById(R.id.detail_download_btn_back).performClick();
        page.findViewById(R.id.detail_line_btn_downloads).performClick();
        Intent local = started(page);
        assertTrue(local.getBooleanExtra("isLocal", false));
        assertFalse(local.getBooleanExtra("isLock", true));
        assertTrue(local.getStringExtra("filePath").endsWith("/course-202.mp4"));
    }

    @Test
    public void onMobileDataTheDownloadAsksFirst() {
        // Without onWifi, the app treats the network as not Wi-Fi and asks before downloading.
        NewTabThreeActivity page = course(2, 0);
        download(page);
        // The question comes only after a delay: it is absent at 1500 ms and present by 2200 ms.
        idle(1500);
        assertNull(page.findViewById(R.id.dialogTitle));
        idle(700);
        assertEquals("当前文件大小" + detail("301", null, "videoSize") + "，非WiFi环境下是否下载？", text(page, R.id.dialogTitle));
        page.findViewById(R.id.cancelLinear).performClick();
        idle(500);
        // Cancelling leaves no file behind.
        assertFalse(video("course-301.mp4").exists());
        // Tapping download again brings the question back after the same delay, and OK then starts
        // the download.
        page.findViewById(R.id.detail_line_btn_download).performClick();
        idle(2200);
        page.findViewById(R.id.okLinear).performClick();
        assertTrue(waitFor(() -> page.findViewById(R.id.video_startPlay_buttom).getVisibility() == View.VISIBLE));
        assertEquals(4096, video("course-301.mp4").length());
    }

    @Test
    public void sharingACourseSaysSoAndEarnsTheShareBadge() throws Exception {
        User user = signIn("13920000004", "secret1");
        NewTabThreeActivity page = course(0, 0);
        page.findViewById(R.id.me_setting_icon).performClick();
        page.findViewById(R.id.qqZoneLinear).performClick();
        assertTrue(waitFor(() -> page.getString(R.string.share_success).equals(toast())));
        // Entry 2 of the badge list is the one the share earns in the server's data.
        assertEquals(1, post("/api/user/myBadge", "{}", user.getToken()).getAsJsonObject("data")
                .getAsJsonArray("list").get(2).getAsJsonObject().get("badgeIsHas").getAsInt());
    }

    @Test
    public void thankYouPageOpensFromTheCourseAndBackCloses() {
        NewTabThreeActivity page = course(0, 0);
        page.findViewById(R.id.courseNextNotice).performClick();
        NewTabFiveActivity thanks = Robolectric.buildActivity(NewTabFiveActivity.class, started(page)).setup().get();
        assertEquals("感谢您使用爱太极APP", text(thanks, R.id.titlename));
        thanks.findViewById(R.id.titleBack).performClick();
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void joiningWithAnExpiredSessionSendsTheUserToLogIn() throws Exception {
        User user = signIn("13920000005", "secret1");
        // Sets the token by reflection to a value the server rejects, then stores the user under
        // "userInfo" so the app reads this expired session.
        ReflectionHelpers.setField(user, "token", "expired");
        Hawk.put("userInfo", user);
        NewTabThreeActivity page = course(2, 1);
        page.findViewById(R.id.startBtn).performClick();
        assertEquals(".module.login.LoginActivity", started(page).getComponent().getShortClassName());
        assertEquals(page.getString(R.string.error_2106), toast());
        // The app clears the stored user, and the server still reports the course as not joined.
        assertNull(Hawk.get("userInfo"));
        assertEquals("0", detail("302", null, "isJoin"));
    }
}
