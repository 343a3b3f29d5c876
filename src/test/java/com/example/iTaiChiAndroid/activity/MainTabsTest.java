/*
 * Robolectric tests that drive MainActivity's tabbed screens: home, course group, action library,
 * and the lesson page reached from the library. openTab builds MainActivity lazily into the shared
 * main field, clicks a bottom-bar button, and then starts the current tab's activity by hand. Most
 * tests seed server state through post with a signed-in user's token, open a tab, wait with
 * waitFor for data to load, and read labels back by view id. Pages opened from a tab are built
 * explicitly from the recorded start Intent. Setting main back to null makes the next openTab
 * build a fresh MainActivity, which is how the first-start coach-mark tests check a second start.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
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
import com.example.iTaiChiAndroid.entity.Resources;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.view.GuideView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabs inside MainActivity: home (NewTabOne), course group (NewTabSeven), action library (NewTabSix), lesson (Player). */
public class MainTabsTest extends AppTest {

    /**
     * Null until the first openTab. JUnit creates a new instance for each test method, so each
     * test starts without a MainActivity. Tests set it back to null to force a second
     * MainActivity.
     */
    private MainActivity main;

    /**
     * Starts MainActivity as Guide's "skip" does, taps a bottom-bar button and returns the tab's activity.
     * Robolectric's TabHost only records its tabs, so this does what the real one does on a switch: start
     * the current tab's Intent through MainActivity's LocalActivityManager and show its window.
     */
    private Activity openTab(int button) {
        // Only the first call builds MainActivity; later calls reuse it and only click another
        // button.
        if (main == null) {
            FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
            flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false); // no SDK sandbox under Robolectric
            // The fake must be installed before buildActivity so that the activity's setup reads
            // the fake flag.
            ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
            main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            // Shows the initial tab before any click, so its window is already attached when the
            // switch happens.
            showCurrentTab();
        }
        // Whatever tab the TabHost reports as current after this click is the one showCurrentTab
        // starts and returns.
        main.findViewById(button).performClick();
        return showCurrentTab();
    }

    /**
     * Takes the current tab's tag and the Intent recorded in its shadow tab spec, starts that
     * activity under the tag, and returns it. Both openTab steps call this, so it may run for a
     * tag whose window is already shown.
     */
    private Activity showCurrentTab() {
        TabHost host = main.getTabHost();
        View window = main.getLocalActivityManager().startActivity(host.getCurrentTabTag(),
                shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent()).getDecorView();
        // The parent check keeps an already attached window from being added again, because
        // addView throws on a view that already has a parent.
        if (window.getParent() == null) {
            ((ViewGroup) main.findViewById(android.R.id.tabcontent)).addView(window);
        }
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** The home tab with its cards loaded. */
    private NewTabOneActivity home() {
        // Tests that call home() assume the seeded server returns exactly three course cards.
        NewTabOneActivity home = (NewTabOneActivity) openTab(R.id.first_radio_btn);
        // The cards arrive asynchronously, so the count is polled rather than read once.
        assertTrue(waitFor(() -> cards(home).getChildCount() == 3));
        return home;
    }

    /**
     * Home and the group tab use the same list id, so one helper serves both.
     */
    private static ViewGroup cards(Activity a) {
        return (ViewGroup) a.findViewById(R.id.main_center_listview);
    }

    /**
     * Searches the whole decor view. It fails with a cast or null exception if the id is missing
     * or is not a TextView.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the dialogText label inside the toast's own view, so a toast without that view
        // would fail here. It returns null when no toast has been shown.
        return t == null ? null : text(t.getView(), R.id.dialogText);
    }

    private Intent next() {
        // Robolectric removes the Intent it returns, so each call yields the next recorded start,
        // or null. Tabs are hosted inside MainActivity, so starts made from them are recorded
        // here. Activities built on their own record their starts on their own shadow.
        return shadowOf(main).getNextStartedActivity();
    }

    private String nextScreen() {
        // Short names are relative to the package, for example ".activity.FankuiActivity".
        return next().getComponent().getShortClassName();
    }

    /**
     * Asks the server for the course's participant count so that expected labels do not hard-code
     * it. The id is spliced into the JSON without escaping, so only plain ids fit.
     */
    private static String people(String courseId) throws Exception {
        return post("/api/course/detail", "{\"courseId\":\"" + courseId + "\"}", "").getAsJsonObject("data")
                .get("courseNumberParticipant").getAsString();
    }

    /**
     * Checks the third badge in the list (index 2); a badgeIsHas of 1 means the user holds it. The
     * checked exception is rethrown unchecked so that this method can run inside a waitFor lambda.
     */
    private static boolean hasShareBadge(User user) {
        try {
            return post("/api/user/myBadge", "{}", user.getToken()).getAsJsonObject("data").getAsJsonArray("list")
                    .get(2).getAsJsonObject().get("badgeIsHas").getAsInt() == 1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Invokes the listener stored in the private mListener field directly instead of simulating
     * the pull gesture. Code run by the listener is therefore all that can change the refreshing
     * state.
     */
    private static void refresh(Activity home) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.new_main_swipe_fresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** The coach mark laid over MainActivity that shows the drawable, or null. */
    private View guide(int drawable) {
        // Scans only the decor view's direct children and returns the first GuideView whose first
        // child is an ImageView created from the given drawable resource.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof GuideView && shadowOf(((ImageView) ((ViewGroup) child).getChildAt(0)).getDrawable())
                    .getCreatedFromResId() == drawable) {
                return child;
            }
        }
        return null;
    }

    private static RecyclerView lessons(Activity library) {
        // The first child of action_list_view is the refresh container, and the RecyclerView is
        // that container's second child.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) library.findViewById(R.id.action_list_view)).getChildAt(0);
        return (RecyclerView) swipe.getChildAt(1); // after SwipeRefreshLayout's own circle
    }

    private static String lesson(RecyclerView list, int row) {
        // The lesson name is the second child of each row. Only rows that have been laid out count
        // for getChildCount and getChildAt.
        return ((TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(1)).getText().toString();
    }

    private NewTabSixActivity library() {
        NewTabSixActivity library = (NewTabSixActivity) openTab(R.id.three_radio_btn);
        // The default trick is expected to list exactly two lessons.
        assertTrue(waitFor(() -> lessons(library).getChildCount() == 2));
        return library;
    }

    private PlayerActivity lessonPage(int row) {
        lessons(library()).getChildAt(row).performClick();
        // The row click comes from a tab, so the Intent is taken from main; the page is then built
        // from that Intent.
        return Robolectric.buildActivity(PlayerActivity.class, next()).setup().get();
    }

    private static Intent started(Activity a) {
        // A one-element array lets the lambda store the Intent it finds, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void homeShowsEachTotalInItsBoxAndTheCourseGroups() throws Exception {
        User user = signIn("13910000001", "secret1");
        for (String c : new String[]{"101", "102"}) {
            // Two completed sessions on the same day at 30000 and 42000 calories. The boxes should
            // read 1 day, 2 finishes and 72, which is 72000 shown in thousands.
            post("/api/training/completion", "{\"courseId\":\"" + c + "\",\"completionTime\":\"300\",\"consumeCalories\":\""
                    + (c.equals("101") ? 30000 : 42000) + "\",\"isDone\":\"1\"}", user.getToken());
        }
        NewTabOneActivity home = home();
        assertEquals("1", text(home, R.id.totalCumulativeDays));
        assertEquals("2", text(home, R.id.totalFinishTimes));
        assertEquals("72", text(home, R.id.totalConsumeCalories));
        assertEquals(user.getNickName(), text(home, R.id.main_title_name));
        assertNull(home.findViewById(R.id.dialogTitle)); // the current version sees no new-version hint
        View first = cards(home).getChildAt(0);
        // One joined string checks the first card's name, source, three counts and its newest
        // label in a single comparison.
        assertEquals("太极入门 零基础也能跟练 3 27 108 最新", text(first, R.id.courseName) + " " + text(first, R.id.courseNameSource)
                + " " + text(first, R.id.finishTimeText) + " " + text(first, R.id.finishDayText) + " "
                + text(first, R.id.finishConsumeText) + " " + text(first, R.id.new_main_item_newtext));
        assertEquals("最热", text(cards(home).getChildAt(1), R.id.new_main_item_newtext));
        // The third card shows no label at all, so its label view is gone rather than empty.
        assertEquals(View.GONE, cards(home).getChildAt(2).findViewById(R.id.new_main_item_newview).getVisibility());
    }

    @Test
    public void curatedTabShowsTheChosenVideosAndOpensOne() throws Exception {
        NewTabOneActivity home = home();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.main_center_tab);
        tabs.getTabAt(1).select();
        // After the switch the list holds five children and the first course card is hidden. Views
        // are toggled in place rather than replaced.
        assertEquals(5, cards(home).getChildCount());
        assertEquals(View.GONE, cards(home).getChildAt(0).getVisibility());
        View video = cards(home).getChildAt(3);
        assertEquals("陈式太极拳老架演练", text(video, R.id.internetVideoName));
        assertEquals(people("401") + "人已观看", text(video, R.id.internetVideoNum));
        video.findViewById(R.id.include_main_img_click).performClick();
        Intent next = next();
        // Curated videos open the course page with the curated-video type and the tapped video's
        // id.
        assertEquals(".activity.NewTabThreeActivity", next.getComponent().getShortClassName());
        assertEquals("观赏视频", next.getStringExtra("type"));
        assertEquals("401", ((ListBean) next.getSerializableExtra("listbean")).getId());
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, cards(home).getChildAt(0).getVisibility());
        // Back on tab 0 the course card shows again, and the video view held from before is
        // hidden.
        assertEquals(View.GONE, video.getVisibility());
    }

    @Test
    public void curatedVideoPageOffersOnlyTheTeachingVideoWithoutJoiningOrCoachMark() {
        NewTabOneActivity home = home();
        ((TabLayout) home.findViewById(R.id.main_center_tab)).getTabAt(1).select();
        // The fifth child is the curated video whose detail links the teaching video for course
        // 402.
        cards(home).getChildAt(4).findViewById(R.id.include_main_img_click).performClick();
        NewTabThreeActivity page = Robolectric.buildActivity(NewTabThreeActivity.class, next()).setup().get();
        // courseDetailJson is filled once the detail request returns; the visibility checks below
        // depend on it.
        assertTrue(waitFor(() -> page.courseDetailJson != null));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.new_three_center_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.video_base_buttom).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_lien_sdk_play).getVisibility());
        assertEquals(page.courseDetailJson.optString("learningVideoSize"), text(page, R.id.detail_line_btn_download));
        // The first-start flag is still false, so the curated page raised no coach mark.
        assertFalse(NewTabOneActivity.IS_FIRST_START_FLAG_TWO);
        page.findViewById(R.id.video_line_play_btn).performClick();
        idle(2200); // not on WiFi: asked first
        // okLinear confirms the prompt shown while not on WiFi; the player starts only after that
        // confirmation.
        page.findViewById(R.id.okLinear).performClick();
        // The page was built on its own, so its start is read from its own shadow, and only after
        // it arrives.
        Intent play = started(page);
        assertTrue(play.getStringExtra("filePath").endsWith("/course-402-hd.mp4"));
        assertTrue(play.getBooleanExtra("isLock", false));
        assertEquals("观赏视频", play.getStringExtra("type"));
    }

    @Test
    public void groupCardOpensTheGroupsCoursesAndOneOfThem() throws Exception {
        User user = signIn("13910000002", "secret1");
        // Joining course 202 beforehand is what makes its row read as joined while its neighbour
        // does not.
        post("/api/course/joinCourse", "{\"courseId\":\"202\"}", user.getToken());
        NewTabOneActivity home = home();
        cards(home).getChildAt(1).findViewById(R.id.include_main_img_click).performClick();
        // The group page is built from the Intent the home card started.
        NewTabSevenActivity group = Robolectric.buildActivity(NewTabSevenActivity.class, next()).setup().get();
        assertEquals("二十四式太极拳", text(group, R.id.trainAllTime));
        assertEquals("分段精讲 循序渐进", text(group, R.id.two_item_name));
        assertEquals(3, cards(group).getChildCount());
        View row = cards(group).getChildAt(1);
        assertEquals("搂膝拗步至云手", text(row, R.id.courseName));
        assertEquals(people("202") + "人已参加", text(row, R.id.courseNameSource));
        assertEquals("已参加", text(row, R.id.new_main_item_newtext));
        assertEquals("未参加", text(cards(group).getChildAt(0), R.id.new_main_item_newtext));
        row.findViewById(R.id.include_main_img_click).performClick();
        Intent course = shadowOf(group).getNextStartedActivity();
        assertEquals(".activity.NewTabThreeActivity", course.getComponent().getShortClassName());
        assertEquals("202", ((ListBean) course.getSerializableExtra("listbean")).getId());
        // Courses opened from a group carry an empty type, unlike the curated-video type.
        assertEquals("", course.getStringExtra("type"));
    }

    /** Home picks group 3; the second tab lists its courses and opens the one tapped. */
    @Test
    public void secondTabOpensTheCourseOfTheGroupHomePicked() {
        // The second tab lists the group picked here, so the click must come before openTab.
        cards(home()).getChildAt(2).findViewById(R.id.include_main_img_click).performClick();
        Activity tab = openTab(R.id.second_radio_btn);
        assertEquals("八段锦", text(cards(tab).getChildAt(0), R.id.courseName));
        cards(tab).getChildAt(0).findViewById(R.id.include_main_img_click).performClick();
        assertEquals("301", ((ListBean) shadowOf(tab).getNextStartedActivity().getSerializableExtra("listbean")).getId());
    }

    /** On the first start a course opened from home shows its coach mark, whenever its detail arrives. */
    @Test
    public void coursePageOnTheFirstStartShowsItsCoachMark() {
        // Opens the first group, then its first course, building each page from the previous
        // page's start.
        cards(home()).getChildAt(0).findViewById(R.id.include_main_img_click).performClick();
        NewTabSevenActivity group = Robolectric.buildActivity(NewTabSevenActivity.class, next()).setup().get();
        cards(group).getChildAt(0).findViewById(R.id.include_main_img_click).performClick();
        NewTabThreeActivity page = Robolectric.buildActivity(NewTabThreeActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        // Waits until the coach mark view exists and is attached, however late the detail arrives.
        assertTrue(waitFor(() -> page.guideView9 != null && page.guideView9.getParent() != null));
        assertFalse(NewTabOneActivity.IS_FIRST_START_FLAG_TWO);
    }

    /** On a dense screen the group tab's title bar starts below the status bar laid over it. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void groupTitleStartsBelowTheStatusBarOnADenseScreen() {
        Activity tab = openTab(R.id.second_radio_btn);
        // The status bar height is read from the platform's own dimension resource. The assertion
        // below requires it to be positive under xhdpi.
        int bar = tab.getResources().getDimensionPixelSize(tab.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(bar > 0);
        assertEquals(bar, ((ViewGroup.MarginLayoutParams) tab.findViewById(R.id.new_three_activity_title).getLayoutParams()).topMargin);
    }

    @Test
    public void secondTabOpenedFirstShowsNoCoursesAndDoesNotCrash() {
        Activity tab = openTab(R.id.second_radio_btn);
        assertTrue(tab instanceof NewTabSevenActivity);
        // With no group picked on home, the list is empty instead of failing.
        assertEquals(0, cards(tab).getChildCount());
    }

    @Test
    public void pullToRefreshReloadsTheTotalsAndTheFirstTab() throws Exception {
        User user = signIn("13910000003", "secret1");
        NewTabOneActivity home = home();
        // This user has not finished anything yet, so the total reads 0 before the refresh.
        assertEquals("0", text(home, R.id.totalFinishTimes));
        ((TabLayout) home.findViewById(R.id.main_center_tab)).getTabAt(1).select();
        // 48000 calories should show as 48 after the refresh.
        post("/api/training/completion", "{\"courseId\":\"301\",\"consumeCalories\":\"48000\",\"isDone\":\"1\"}", user.getToken());
        refresh(home);
        // Both the new total and the reloaded three cards are awaited, because the refresh loads
        // them separately.
        assertTrue(waitFor(() -> text(home, R.id.totalFinishTimes).equals("1") && cards(home).getChildCount() == 3));
        assertEquals("48", text(home, R.id.totalConsumeCalories));
        assertEquals(0, ((TabLayout) home.findViewById(R.id.main_center_tab)).getSelectedTabPosition());
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.new_main_swipe_fresh)).isRefreshing());
    }

    @Test
    public void sharingTheAppSaysSoAndEarnsTheShareBadge() throws Exception {
        User user = signIn("13910000004", "secret1");
        NewTabOneActivity home = home();
        // Opens the share panel and then picks the WeChat entry; the success toast and the badge
        // are then awaited.
        home.findViewById(R.id.titleShare).performClick();
        home.findViewById(R.id.wechatLinear).performClick();
        assertTrue(waitFor(() -> home.getString(R.string.share_success).equals(toast())));
        assertTrue(hasShareBadge(user));
    }

    @Test
    public void olderVersionSeesTheNewVersionHintOnlyOnStart() {
        // Lowering the installed versionName before home opens makes the version check show its
        // hint.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0";
        NewTabOneActivity home = (NewTabOneActivity) openTab(R.id.first_radio_btn);
        assertTrue(waitFor(() -> home.findViewById(R.id.dialogTitle) != null));
        assertEquals("有新版本更新:1.1.2 修复已知问题", text(home, R.id.dialogTitle));
        home.findViewById(R.id.okLinear).performClick();
        // Gives the dialog time to close before checking that it is gone.
        idle(500);
        assertNull(home.findViewById(R.id.dialogTitle));
        refresh(home);
        // A refresh reloads the cards but must not show the hint again.
        assertTrue(waitFor(() -> cards(home).getChildCount() == 3));
        assertNull(home.findViewById(R.id.dialogTitle));
    }

    @Test
    public void titleShortcutsOpenMyCoursesFeedbackWithItsReplyDotAndSettings() throws Exception {
        User user = signIn("13910000005", "secret1");
        // The feedback posted by this user is what the home screen reflects with the reply dot.
        post("/pro/feedback", "{\"type\":\"建议\",\"content\":\"多些课程\"}", user.getToken());
        NewTabOneActivity home = home();
        View dot = home.findViewById(R.id.main_center_nice_txt);
        assertEquals(View.VISIBLE, dot.getVisibility());
        home.findViewById(R.id.titleLeft).performClick();
        assertEquals(".activity.NewTabFourActivity", nextScreen());
        home.findViewById(R.id.titleInfo).performClick();
        // Opening feedback hides the dot and resets the shared MyApplication.ISREPLAY value to
        // "0".
        assertEquals(".activity.FankuiActivity", nextScreen());
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals("0", MyApplication.ISREPLAY);
        home.findViewById(R.id.titleSetting).performClick();
        assertEquals(".activity.SettingActivity", nextScreen());
    }

    @Test
    public void homeCoachMarksShowOnTheFirstStartOnly() {
        home();
        // On the first start the first coach mark appears some time after the cards load.
        assertTrue(waitFor(() -> guide(R.drawable.guide_1) != null));
        assertTrue(NewTabOneActivity.IS_FIRST_START_FLAG_TWO);
        // Each coach mark closes when clicked; guide_3 must already be shown once guide_1 is gone.
        guide(R.drawable.guide_1).performClick();
        assertNull(guide(R.drawable.guide_1));
        guide(R.drawable.guide_3).performClick();
        assertNull(guide(R.drawable.guide_3));
        // Forces a new MainActivity, the way a second start would.
        main = null;
        home();
        // Waits long enough for a delayed coach mark to appear before asserting that none came.
        idle(1500);
        assertNull(guide(R.drawable.guide_1));
    }

    @Test
    public void withoutNetworkHomeSaysSoAndShowsNoCourses() {
        // A null active network makes the app treat the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        NewTabOneActivity home = (NewTabOneActivity) openTab(R.id.first_radio_btn);
        // The toast is read at once, without waiting, so it must be shown while the tab opens.
        assertEquals(home.getString(R.string.please_check_you_internet), toast());
        assertEquals(0, cards(home).getChildCount());
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.new_main_swipe_fresh)).isRefreshing());
    }

    @Test
    public void actionLibraryListsTheLessonsOfTheChosenTrick() {
        NewTabSixActivity library = library();
        RecyclerView list = lessons(library);
        assertEquals("弓步 虚步", lesson(list, 0) + " " + lesson(list, 1));
        assertEquals("步法", text(library, R.id.action_better_textview));
        library.findViewById(R.id.action_better_textview).performClick();
        // The popup is taken from a private field of the category view. Clicking position 2 picks
        // the third category, which should list one lesson.
        ListPopupWindow popup = ReflectionHelpers.getField(library.findViewById(R.id.action_better_textview), "popup");
        popup.getListView().performItemClick(null, 2, 2);
        assertTrue(waitFor(() -> list.getChildCount() == 1 && lesson(list, 0).equals("蹬脚")));
        assertEquals("腿法", text(library, R.id.action_better_textview));
    }

    @Test
    public void actionLibraryShortcutsAndItsCoachMarkOnTheFirstStartOnly() throws Exception {
        User user = signIn("13910000007", "secret1");
        post("/pro/feedback", "{\"type\":\"建议\",\"content\":\"动作\"}", user.getToken());
        home();
        NewTabSixActivity library = library();
        // No wait is needed, because the library's coach mark is present by the time library()
        // returns.
        assertTrue(guide(R.drawable.action_guide_view) != null);
        View dot = library.findViewById(R.id.main_center_nice_txt);
        assertEquals(View.VISIBLE, dot.getVisibility());
        library.findViewById(R.id.titleInfo).performClick();
        assertEquals(".activity.FankuiActivity", nextScreen());
        assertEquals(View.GONE, dot.getVisibility());
        library.findViewById(R.id.titleLeft).performClick();
        assertEquals(".activity.NewTabFourActivity", nextScreen());
        library.findViewById(R.id.titleSetting).performClick();
        assertEquals(".activity.SettingActivity", nextScreen());
        main = null;
        // A fresh MainActivity opening the library straight away must not show its coach mark
        // again.
        library();
        assertNull(guide(R.drawable.action_guide_view));
    }

    @Test
    public void lessonOpensItsPageWithIntroPointsAndCoach() {
        lessons(library()).getChildAt(1).performClick();
        Intent next = next();
        // The second lesson carries its action id and type id as string extras.
        assertEquals("1102 1", next.getStringExtra("aid") + " " + next.getStringExtra("atid"));
        assertTrue(next.getStringExtra("video").endsWith("/files/video/action-1102.mp4"));
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        assertEquals("动作库详情", text(page, R.id.titlebar_tv));
        assertEquals("虚步", text(page, R.id.action_desc_title));
        assertEquals("空格重心落于后腿，前脚虚点。", text(page, R.id.video_content));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tl_tab);
        tabs.getTabAt(1).select();
        // Each tab rewrites the same video_content view, so the text is read again after every
        // select.
        assertEquals("空格虚实分明。", text(page, R.id.video_content));
        tabs.getTabAt(2).select();
        assertEquals("空格王教练", text(page, R.id.video_content));
    }

    @Test
    public void lessonPlayStartsThePlayerWithTheLessonVideo() {
        PlayerActivity page = lessonPage(0);
        page.findViewById(R.id.player_center_switch).performClick();
        Intent play = started(page);
        assertEquals(".activity.VideoViewPlayActivity", play.getComponent().getShortClassName());
        assertTrue(play.getStringExtra("filePath").endsWith("/files/video/action-1101.mp4"));
        assertFalse(play.getBooleanExtra("isLocal", true));
        assertTrue(play.getBooleanExtra("isLock", false));
        assertEquals("观赏视频 1101 弓步 0 0", play.getStringExtra("type") + " " + play.getStringExtra("courseId") + " "
                + play.getStringExtra("courseName") + " " + play.getStringExtra("courseConsumeCalories") + " "
                + play.getStringExtra("courseDuration"));
    }

    /** A lesson page handed its video as a resource (videoType 0) plays that video. */
    @Test
    public void lessonHandedItsVideoAsAResourcePlaysIt() {
        // Builds the resource by hand so the page gets its link directly, without going through
        // the library.
        Resources video = new Resources();
        video.setLink(server.url() + "/files/video/action-1101.mp4");
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlayerActivity.class).putExtra("videoType", 0).putExtra("video", video)).setup().get();
        page.findViewById(R.id.player_center_switch).performClick();
        // With videoType 0 the page plays the resource's link exactly as given.
        assertEquals(server.url() + "/files/video/action-1101.mp4", started(page).getStringExtra("filePath"));
    }

    @Test
    public void sharingALessonEarnsTheShareBadge() throws Exception {
        User user = signIn("13910000006", "secret1");
        PlayerActivity page = lessonPage(0);
        page.findViewById(R.id.titlebar_iv_right).performClick();
        // The badge is polled because the share result reaches the server asynchronously.
        page.findViewById(R.id.sinaLinear).performClick();
        assertTrue(waitFor(() -> hasShareBadge(user)));
    }
}
