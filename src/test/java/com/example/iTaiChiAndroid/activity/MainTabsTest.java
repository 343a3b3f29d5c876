package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.ListBean;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.view.GuideView;
import com.google.gson.JsonObject;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabs inside MainActivity: home (NewTabOne), course group (NewTabSeven), action library (NewTabSix) and its lesson page (Player). */
public class MainTabsTest extends AppTest {

    private MainActivity main;

    /**
     * Starts MainActivity as Guide's "skip" does, taps a bottom-bar button and returns the tab's activity.
     * Robolectric's TabHost only records the tabs, so this does what the real TabHost does on a switch:
     * start the current tab's Intent through MainActivity's LocalActivityManager and show its window.
     */
    private Activity openTab(int button) {
        if (main == null) {
            FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
            flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false); // no SDK sandbox in Robolectric
            ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
            main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            showCurrentTab();
        }
        main.findViewById(button).performClick();
        return showCurrentTab();
    }

    private Activity showCurrentTab() {
        TabHost host = main.getTabHost();
        View window = main.getLocalActivityManager().startActivity(host.getCurrentTabTag(),
                shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent()).getDecorView();
        if (window.getParent() == null) {
            ((ViewGroup) main.findViewById(android.R.id.tabcontent)).addView(window);
        }
        return main.getLocalActivityManager().getCurrentActivity();
    }

    private NewTabOneActivity home() {
        NewTabOneActivity home = (NewTabOneActivity) openTab(R.id.first_radio_btn);
        LinearLayout cards = (LinearLayout) home.findViewById(R.id.main_center_listview);
        assertTrue(waitFor(() -> cards.getChildCount() == 3));
        home.findViewById(R.id.cancelLinear).performClick(); // the new-version hint, as a user closes it
        idle(500);
        return home;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View card(Activity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.main_center_listview)).getChildAt(index);
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.dialogText);
    }

    private static void train(User user, String courseId, int calories) throws Exception {
        post("/api/training/completion", "{\"uid\":\"" + user.getUId() + "\",\"courseId\":\"" + courseId
                + "\",\"completionTime\":\"300\",\"consumeCalories\":\"" + calories + "\",\"isDone\":\"1\"}", user.getToken());
    }

    private static String people(String courseId) throws Exception {
        return post("/api/course/detail", "{\"courseId\":\"" + courseId + "\"}", "").getAsJsonObject("data")
                .get("courseNumberParticipant").getAsString();
    }

    /** The coach mark laid over MainActivity, or null. */
    private GuideView guide() {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static void refresh(NewTabOneActivity home) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.new_main_swipe_fresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** The lesson rows of the action library: a RecyclerView inside the PullLoadMoreRecyclerView. */
    private static RecyclerView lessons(Activity library) {
        ViewGroup swipe = (ViewGroup) ((ViewGroup) library.findViewById(R.id.action_list_view)).getChildAt(0);
        return (RecyclerView) swipe.getChildAt(1); // after SwipeRefreshLayout's own circle
    }

    private static String lesson(RecyclerView list, int row) {
        return ((TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(1)).getText().toString();
    }

    private NewTabSixActivity library() {
        NewTabSixActivity library = (NewTabSixActivity) openTab(R.id.three_radio_btn);
        assertTrue(waitFor(() -> lessons(library).getChildCount() == 2));
        return library;
    }

    /** The lesson page as the action library opens it for the row. */
    private PlayerActivity lessonPage(int row) {
        lessons(library()).getChildAt(row).performClick();
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** How many coach marks lie over MainActivity showing the drawable. */
    private int guides(int drawable) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                Drawable d = ((ImageView) ((ViewGroup) decor.getChildAt(i)).getChildAt(0)).getDrawable();
                n += shadowOf(d).getCreatedFromResId() == drawable ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void homeShowsEachTotalInItsBoxAndTheCourseGroups() throws Exception {
        User user = signIn("13910000001", "secret1");
        train(user, "101", 30000);
        train(user, "102", 42000);
        NewTabOneActivity home = home();
        assertEquals("1", text(home, R.id.totalCumulativeDays));
        assertEquals("2", text(home, R.id.totalFinishTimes));
        assertEquals("72", text(home, R.id.totalConsumeCalories));
        assertEquals(user.getNickName(), text(home, R.id.main_title_name));
        View first = card(home, 0);
        assertEquals("太极入门", text(first, R.id.courseName));
        assertEquals("零基础也能跟练", text(first, R.id.courseNameSource));
        assertEquals("3", text(first, R.id.finishTimeText));
        assertEquals("27", text(first, R.id.finishDayText));
        assertEquals("108", text(first, R.id.finishConsumeText));
        assertEquals("最新", text(first, R.id.new_main_item_newtext));
        assertEquals("最热", text(card(home, 1), R.id.new_main_item_newtext));
        assertEquals(View.GONE, card(home, 2).findViewById(R.id.new_main_item_newview).getVisibility());
    }

    @Test
    public void curatedTabShowsTheChosenVideosAndOpensOne() throws Exception {
        NewTabOneActivity home = home();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.main_center_tab);
        tabs.getTabAt(1).select();
        ViewGroup cards = (ViewGroup) home.findViewById(R.id.main_center_listview);
        assertEquals(5, cards.getChildCount());
        assertEquals(View.GONE, card(home, 0).getVisibility());
        View video = card(home, 3);
        assertEquals("陈式太极拳老架演练", text(video, R.id.internetVideoName));
        assertEquals(people("401") + "人已观看", text(video, R.id.internetVideoNum));
        video.findViewById(R.id.include_main_img_click).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewTabThreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("观赏视频", next.getStringExtra("type"));
        assertEquals("401", ((ListBean) next.getSerializableExtra("listbean")).getId());
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, card(home, 0).getVisibility());
        assertEquals(View.GONE, card(home, 3).getVisibility());
    }

    @Test
    public void groupCardOpensTheGroupsCoursesAndOneOfThem() throws Exception {
        User user = signIn("13910000002", "secret1");
        post("/api/course/joinCourse", "{\"courseId\":\"202\"}", user.getToken());
        NewTabOneActivity home = home();
        card(home, 1).findViewById(R.id.include_main_img_click).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("position", -1));
        NewTabSevenActivity group = Robolectric.buildActivity(NewTabSevenActivity.class, next).setup().get();
        assertEquals("二十四式太极拳", text(group, R.id.trainAllTime));
        assertEquals("分段精讲 循序渐进", text(group, R.id.two_item_name));
        assertEquals(3, ((ViewGroup) group.findViewById(R.id.main_center_listview)).getChildCount());
        View row = card(group, 1);
        assertEquals("搂膝拗步至云手", text(row, R.id.courseName));
        assertEquals(people("202") + "人已参加", text(row, R.id.courseNameSource));
        assertEquals("已参加", text(row, R.id.new_main_item_newtext));
        assertEquals("未参加", text(card(group, 0), R.id.new_main_item_newtext));
        row.findViewById(R.id.include_main_img_click).performClick();
        Intent course = shadowOf(group).getNextStartedActivity();
        assertEquals(NewTabThreeActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("202", ((ListBean) course.getSerializableExtra("listbean")).getId());
        assertEquals("", course.getStringExtra("type"));
    }

    @Test
    public void secondTabOpenedFirstShowsNoCoursesAndDoesNotCrash() {
        openTab(R.id.second_radio_btn);
        Activity tab = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(tab instanceof NewTabSevenActivity);
        assertEquals(0, ((ViewGroup) tab.findViewById(R.id.main_center_listview)).getChildCount());
    }

    @Test
    public void pullToRefreshReloadsTheTotalsAndTheFirstTab() throws Exception {
        User user = signIn("13910000003", "secret1");
        NewTabOneActivity home = home();
        assertEquals("0", text(home, R.id.totalFinishTimes));
        ((TabLayout) home.findViewById(R.id.main_center_tab)).getTabAt(1).select();
        train(user, "301", 48000);
        refresh(home);
        assertTrue(waitFor(() -> text(home, R.id.totalFinishTimes).equals("1")));
        assertEquals("48", text(home, R.id.totalConsumeCalories));
        assertEquals(0, ((TabLayout) home.findViewById(R.id.main_center_tab)).getSelectedTabPosition());
        assertTrue(waitFor(() -> ((ViewGroup) home.findViewById(R.id.main_center_listview)).getChildCount() == 3));
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.new_main_swipe_fresh)).isRefreshing());
    }

    @Test
    public void sharingTheAppEarnsTheShareBadge() throws Exception {
        User user = signIn("13910000004", "secret1");
        NewTabOneActivity home = home();
        home.findViewById(R.id.titleShare).performClick();
        home.findViewById(R.id.wechatLinear).performClick();
        assertTrue(waitFor(() -> home.getString(R.string.share_success).equals(toast())));
        JsonObject badge = post("/api/user/myBadge", "{}", user.getToken()).getAsJsonObject("data")
                .getAsJsonArray("list").get(2).getAsJsonObject();
        assertEquals(3, badge.get("badgeId").getAsInt());
        assertEquals(1, badge.get("badgeIsHas").getAsInt());
    }

    @Test
    public void olderVersionSeesTheNewVersionHintOnlyOnStart() {
        NewTabOneActivity home = (NewTabOneActivity) openTab(R.id.first_radio_btn);
        assertTrue(waitFor(() -> home.findViewById(R.id.dialogTitle) != null));
        TextView hint = (TextView) home.findViewById(R.id.dialogTitle);
        assertEquals("有新版本更新:1.1.2 修复已知问题", hint.getText().toString());
        home.findViewById(R.id.okLinear).performClick();
        idle(500);
        assertNull(home.findViewById(R.id.dialogTitle));
        refresh(home);
        assertTrue(waitFor(() -> ((ViewGroup) home.findViewById(R.id.main_center_listview)).getChildCount() == 3));
        assertNull(home.findViewById(R.id.dialogTitle));
    }

    @Test
    public void titleShortcutsOpenMyCoursesFeedbackAndSettings() throws Exception {
        User user = signIn("13910000005", "secret1");
        post("/pro/feedback", "{\"uid\":\"" + user.getUId() + "\",\"type\":\"建议\",\"content\":\"多些课程\",\"connect\":\"\"}", user.getToken());
        NewTabOneActivity home = home();
        View dot = home.findViewById(R.id.main_center_nice_txt);
        assertEquals(View.VISIBLE, dot.getVisibility());
        home.findViewById(R.id.titleLeft).performClick();
        assertEquals(NewTabFourActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.titleInfo).performClick();
        assertEquals(FankuiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals("0", MyApplication.ISREPLAY);
        home.findViewById(R.id.titleSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coachMarksShowOnTheFirstStartOnly() {
        home();
        assertTrue(waitFor(() -> guide() != null));
        assertTrue(NewTabOneActivity.IS_FIRST_START_FLAG_TWO);
        GuideView first = guide();
        first.performClick();
        GuideView second = guide();
        assertTrue(second != null && second != first);
        second.performClick();
        assertNull(guide());
        main = null;
        home();
        idle(1500);
        assertNull(guide());
    }

    @Test
    public void withoutNetworkHomeSaysSoAndShowsNoCourses() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        NewTabOneActivity home = (NewTabOneActivity) openTab(R.id.first_radio_btn);
        assertEquals(home.getString(R.string.please_check_you_internet), toast());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.main_center_listview)).getChildCount());
        assertEquals("0", MyApplication.ISREPLAY);
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.new_main_swipe_fresh)).isRefreshing());
    }

    @Test
    public void actionLibraryListsTheLessonsOfTheChosenTrick() {
        NewTabSixActivity library = library();
        RecyclerView list = lessons(library);
        assertEquals("弓步", lesson(list, 0));
        assertEquals("虚步", lesson(list, 1));
        NiceSpinner spinner = (NiceSpinner) library.findViewById(R.id.action_better_textview);
        assertEquals("步法", spinner.getText().toString());
        spinner.performClick();
        ListPopupWindow popup = ReflectionHelpers.getField(spinner, "popup");
        popup.getListView().performItemClick(null, 2, 2);
        assertTrue(waitFor(() -> list.getChildCount() == 1 && lesson(list, 0).equals("蹬脚")));
        assertEquals("腿法", spinner.getText().toString());
    }

    @Test
    public void lessonOpensItsPageWithIntroPointsAndCoach() {
        lessons(library()).getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1102", next.getStringExtra("aid"));
        assertEquals("1", next.getStringExtra("atid"));
        assertTrue(next.getStringExtra("video").endsWith("/files/video/action-1102.mp4"));
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        assertEquals("动作库详情", text(page, R.id.titlebar_tv));
        assertEquals("虚步", text(page, R.id.action_desc_title));
        assertEquals("空格重心落于后腿，前脚虚点。", text(page, R.id.video_content));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tl_tab);
        tabs.getTabAt(1).select();
        assertEquals("空格虚实分明。", text(page, R.id.video_content));
        tabs.getTabAt(2).select();
        assertEquals("空格王教练", text(page, R.id.video_content));
    }

    @Test
    public void lessonPlayStartsThePlayerWithTheLessonVideo() {
        PlayerActivity page = lessonPage(0);
        page.findViewById(R.id.player_center_switch).performClick();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null));
        assertEquals(VideoViewPlayActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("filePath").endsWith("/files/video/action-1101.mp4"));
        assertFalse(next[0].getBooleanExtra("isLocal", true));
        assertTrue(next[0].getBooleanExtra("isLock", false));
        assertEquals("观赏视频", next[0].getStringExtra("type"));
        assertEquals("1101", next[0].getStringExtra("courseId"));
        assertEquals("弓步", next[0].getStringExtra("courseName"));
        assertEquals("0", next[0].getStringExtra("courseConsumeCalories"));
        assertEquals("0", next[0].getStringExtra("courseDuration"));
    }

    @Test
    public void sharingALessonEarnsTheShareBadge() throws Exception {
        User user = signIn("13910000006", "secret1");
        PlayerActivity page = lessonPage(0);
        page.findViewById(R.id.titlebar_iv_right).performClick();
        page.findViewById(R.id.sinaLinear).performClick();
        assertTrue(waitFor(() -> {
            try {
                return post("/api/user/myBadge", "{}", user.getToken()).getAsJsonObject("data")
                        .getAsJsonArray("list").get(2).getAsJsonObject().get("badgeIsHas").getAsInt() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void backOnTheLessonPageTurnsToPortraitFirstThenCloses() {
        PlayerActivity page = lessonPage(0);
        RuntimeEnvironment.setQualifiers("+land");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void actionLibraryShortcutsAndItsCoachMarkOnTheFirstStartOnly() {
        MyApplication.ISREPLAY = "1";
        NewTabSixActivity library = library();
        assertEquals(1, guides(R.drawable.action_guide_view));
        View dot = library.findViewById(R.id.main_center_nice_txt);
        assertEquals(View.VISIBLE, dot.getVisibility());
        library.findViewById(R.id.titleInfo).performClick();
        assertEquals(FankuiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals("0", MyApplication.ISREPLAY);
        library.findViewById(R.id.titleLeft).performClick();
        assertEquals(NewTabFourActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        library.findViewById(R.id.titleSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main = null;
        library();
        assertEquals(0, guides(R.drawable.action_guide_view));
    }
}
