/*
 * Covers the older screens. These are CourseDetailActivity with its joining, training modes,
 * downloads, sharing and menu; the background music and music manager lists; AddCourseActivity;
 * MenuOneActivity's dashboard; and three title-only pages. Each test starts from an emptied root
 * directory and usually a new user kept in the user field, whose token the helpers send.
 * DialogPlus dialogs lie over the screen and reuse its view ids, so last searches the whole tree
 * and takes the final match. PullToRefreshView lists are read through rows, row and delete, which
 * offset indices by the header count.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.common.SerializableMap;
import com.example.iTaiChiAndroid.base.util.ConversionUtil;
import com.example.iTaiChiAndroid.base.util.DbManagerUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.base.util.JsonUtil;
import com.example.iTaiChiAndroid.entity.MusicModel;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.discoverinfo.FamousListActivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.example.iTaiChiAndroid.module.my.MyEmailSettingActivity;
import com.example.iTaiChiAndroid.view.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LegacyScreensTest extends AppTest {

    private Application app;
    private User user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        String root = Configuration.getRootPath(); // kept by the app from an earlier test: start without its files
        // deleteDirectory empties the root and delete then removes the now-empty folder itself.
        FileUtil.deleteDirectory(root);
        new File(root).delete();
    }

    private User newUser() throws Exception {
        // %08d zero-pads the random number, so the phone number always has 11 digits; for example,
        // 4217 gives 13700004217. The result is also kept in the user field for the other helpers.
        return user = signIn(String.format("137%08d", new Random().nextInt(100_000_000)), "secret99");
    }

    /**
     * Needs user set by newUser first.
     */
    private void join(String courseId) throws Exception {
        post("/api/course/joinCourse", "{\"courseId\":\"" + courseId + "\"}", user.getToken());
    }

    /** A course of the all-courses list (6) as a map, as PullToRefreshView and MenuOneActivity pass it. */
    private Intent detailIntent(String courseId) throws Exception {
        // With no user the request goes with an empty token. The matching course map is wrapped in
        // a SerializableMap under "map". If no course matches, an AssertionError names the id.
        JsonObject all = post("/api/course/allData", "", user == null ? "" : user.getToken()).getAsJsonObject("data");
        for (Map<String, Object> item : JsonUtil.getMapList(new JSONArray(all.getAsJsonArray("list").toString()))) {
            if (courseId.equals(item.get("courseId"))) {
                SerializableMap map = new SerializableMap();
                map.setMap(item);
                return new Intent(app, CourseDetailActivity.class).putExtra("map", map);
            }
        }
        throw new AssertionError(courseId);
    }

    private CourseDetailActivity detail(String courseId, String name) throws Exception {
        CourseDetailActivity a = start(CourseDetailActivity.class, detailIntent(courseId));
        // The course name showing means the screen has bound the map's data.
        assertTrue(waitFor(() -> name.equals(text(a, R.id.courseName))));
        return a;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // A null intent is replaced by a plain one for the given class.
        return Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The last view with this id on the screen: a DialogPlus lies over the screen's own views. */
    private static View last(Activity a, int id) {
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * Walks the tree depth-first in child order, so views in later subtrees come later in the
     * list; that is why last returns the overlaid dialog's view.
     */
    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private static String next(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started. A returned intent is used up, so each call sees
        // the next one.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String toast() {
        // Expects a toast to exist; callers that might have none check getLatestToast first.
        return text(ShadowToast.getLatestToast().getView().findViewById(R.id.dialogText));
    }

    private void wifi() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /** The start button, then a mode and start in the training-mode dialog. */
    private static void startIn(Activity a, int modeImg) {
        click(a, R.id.startBtn);
        // The mode image and the dialog's start button are found with last because startBtn also
        // exists on the screen beneath.
        last(a, modeImg).performClick();
        last(a, R.id.startBtn).performClick();
    }

    /** The rows of a PullToRefreshView list once loaded. */
    private static ListView rows(Activity a, int count) {
        ListView list = ((PullToRefreshView) a.findViewById(R.id.refreshView)).getListView();
        // The adapter count includes header and footer views. The second condition requires at
        // least one real row laid out, so row can find a child.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == count + list.getHeaderViewsCount() + list.getFooterViewsCount()
                && list.getChildCount() > list.getHeaderViewsCount()));
        return list;
    }

    private static View row(ListView list, int i) {
        // The child index is the header count plus i, minus the first visible position.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    /** Long press on a row, then the "删除" of its menu. */
    private void delete(ListView list, int i) {
        int position = list.getHeaderViewsCount() + i;
        // Calls the long-click listener directly with the row's adapter position. The popup's
        // first child is expected to be the delete button.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, i), position, list.getItemIdAtPosition(position));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        View button = ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals("删除", text(button));
        button.performClick();
    }

    private static List<MusicModel> stored() {
        try {
            // A null from selectData is treated as an empty table. Exceptions become
            // AssertionError so the helper works inside lambdas.
            List<MusicModel> rows = DbManagerUtil.getInstance().selectData();
            return rows == null ? new ArrayList<>() : rows;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void courseDetailAndJoin() throws Exception {
        newUser();
        CourseDetailActivity a = detail("101", "站桩与呼吸");
        assertEquals("8分钟", text(a, R.id.courseTime));
        assertEquals("30千卡", text(a, R.id.courseFat));
        assertEquals("126人正在练习", text(a, R.id.courseNum));
        assertEquals(VISIBLE, vis(a, R.id.joinLinear));
        click(a, R.id.joinBtn);
        // The join answers asynchronously, so the test waits for the join area to hide.
        assertTrue(waitFor(() -> vis(a, R.id.joinLinear) == GONE));
        assertEquals("已练习0次", text(a, R.id.joinedNumText));
        assertEquals(VISIBLE, vis(a, R.id.startBtn));
        assertEquals(1, post("/api/course/detail", "{\"courseId\":\"101\"}", user.getToken()).getAsJsonObject("data").get("isJoin").getAsInt());
    }

    @Test
    public void coursePartOfAnEmptyPositionListIsEmpty() {
        // An empty JSON array of positions formats to an empty string.
        assertEquals("", ConversionUtil.formatPositionType(app, "[]"));
    }

    @Test
    public void joiningNeedsLoginThenActivation() throws Exception {
        // No user is signed in here, so joining asks for login first.
        CourseDetailActivity a = detail("102", "基本步型");
        click(a, R.id.joinBtn);
        assertEquals("请先登录", text(last(a, R.id.dialogTitle)));
        last(a, R.id.okLinear).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));

        // registered by e-mail and not yet confirmed
        int n = new Random().nextInt(1_000_000);
        JsonObject answer = post("/api/user/register", "{\"user\":{\"email\":\"u" + n + "@mail.example\",\"nickName\":\"n" + n
                + "\",\"password\":\"secret99\"}}", "");
        user = new Gson().fromJson(answer.getAsJsonObject("data").get("user"), User.class);
        // Stores the unactivated user under "userInfo" so the screen sees that session.
        Hawk.put("userInfo", user);
        CourseDetailActivity b = detail("102", "基本步型");
        click(b, R.id.joinBtn);
        assertTrue(waitFor(() -> last(b, R.id.dialogTitle) != null));
        assertEquals("账号尚未激活，请先到邮箱激活", text(last(b, R.id.dialogTitle)));
        last(b, R.id.okLinear).performClick();
        assertEquals(MyEmailSettingActivity.class.getName(), next(b));
        // The join area stays, since nothing was joined.
        assertEquals(VISIBLE, vis(b, R.id.joinLinear));
    }

    @Test
    public void chooseStudyModeAndStream() throws Exception {
        newUser();
        join("101");
        wifi();
        CourseDetailActivity a = detail("101", "站桩与呼吸");
        startIn(a, R.id.studyModelImg);
        assertTrue(waitFor(() -> last(a, R.id.dialogTitle) != null));
        assertEquals("请选择播放类型？", text(last(a, R.id.dialogTitle)));
        last(a, R.id.cancelLinear).performClick(); // 在线播放
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewPlayActivity.class.getName(), play.getComponent().getClassName());
        // Study mode streams the -hd file from the test server's URL.
        assertEquals(server.url() + "/files/video/course-101-hd.mp4", play.getStringExtra("filePath"));
        assertFalse(play.getBooleanExtra("isLocal", true));
        assertTrue(play.getBooleanExtra("isLock", false));
        assertEquals("101", play.getStringExtra("courseId"));
    }

    @Test
    public void studyModeOnMobileDataStaysStudyMode() throws Exception {
        newUser();
        join("102");
        CourseDetailActivity a = detail("102", "基本步型");
        startIn(a, R.id.studyModelImg);
        assertTrue(waitFor(() -> last(a, R.id.cancelLinear) != null));
        last(a, R.id.cancelLinear).performClick(); // 在线播放
        // With no wifi call, the non-Wi-Fi question appears after a delay of about two seconds.
        idle(2100);
        assertTrue(text(last(a, R.id.dialogTitle)).endsWith("非WiFi环境下是否播放？"));
        last(a, R.id.okLinear).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertFalse(play.getBooleanExtra("isLocal", true));
        assertTrue(play.getBooleanExtra("isLock", false));
    }

    @Test
    public void trainModeDownloadsOnceThenPlaysTheCopy() throws Exception {
        newUser();
        join("101");
        wifi();
        CourseDetailActivity a = detail("101", "站桩与呼吸");
        startIn(a, R.id.trainModelImg);
        assertTrue(waitFor(() -> last(a, R.id.okLinear) != null));
        last(a, R.id.okLinear).performClick(); // 本地播放: download first
        Intent[] play = new Intent[1];
        assertTrue(waitFor(() -> (play[0] = shadowOf(a).getNextStartedActivity()) != null));
        File file = new File(play[0].getStringExtra("filePath"));
        assertEquals("course-101.mp4", file.getName());
        assertTrue(file.exists());
        assertTrue(play[0].getBooleanExtra("isLocal", false));
        assertFalse(play[0].getBooleanExtra("isLock", true));

        startIn(a, R.id.trainModelImg); // the copy is there: no question, no download
        assertTrue(waitFor(() -> (play[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(file, new File(play[0].getStringExtra("filePath")));
        // No OK button is left on screen, so no play question was asked.
        assertNull(last(a, R.id.okLinear));
    }

    @Test
    public void quitCourseAndBackgroundMusic() throws Exception {
        newUser();
        join("101");
        CourseDetailActivity a = detail("101", "站桩与呼吸");
        click(a, R.id.otherEnsure);
        ShadowDialog.getLatestDialog().findViewById(R.id.bgMusicBtn).performClick();
        Intent music = shadowOf(a).getNextStartedActivity();
        assertEquals(BackGroundMusicActivity.class.getName(), music.getComponent().getClassName());
        // The music screen is opened with list type 1 and the course id, the same extras
        // backgroundMusicListDownloadAndDelete passes.
        assertEquals(1, music.getIntExtra("musicListType", 0));
        assertEquals("101", music.getStringExtra("courseId"));

        click(a, R.id.otherEnsure);
        ShadowDialog.getLatestDialog().findViewById(R.id.quitCourseBtn).performClick();
        // Quitting asks for confirmation first; the screen finishes only after ensureBtn.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(a.isFinishing());
        confirm.findViewById(R.id.ensureBtn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareCourse() throws Exception {
        newUser();
        CourseDetailActivity a = detail("201", "起势至白鹤亮翅");
        click(a, R.id.titleEnsure);
        last(a, R.id.wechatLinear).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && "分享成功".equals(toast())));
        idle(500); // the share badge request
        // A new user's badge total of 1 comes from the share.
        assertEquals(1, post("/api/user/myBadge", "", user.getToken()).getAsJsonObject("data").get("totalMyBadgesNumber").getAsInt());
    }

    @Test
    public void backgroundMusicListDownloadAndDelete() throws Exception {
        newUser();
        Activity a = start(BackGroundMusicActivity.class, new Intent(app, BackGroundMusicActivity.class)
                .putExtra("musicListType", 1).putExtra("courseId", "201"));
        assertEquals("背景音乐", text(a, R.id.titlename));
        ListView list = rows(a, 3);
        assertEquals("高山流水", text(row(list, 0).findViewById(R.id.musicName)));
        // Tapping the row downloads the track; a stored database row marks the end.
        row(list, 0).findViewById(R.id.parentLinear).performClick();
        File file = new File(Configuration.getMusicDirectoryPath() + "/music-1.mp3");
        assertTrue(waitFor(() -> !stored().isEmpty()));
        assertEquals("高山流水", stored().get(0).getMusicTitle());
        assertEquals("已下载", text(row(list, 0).findViewById(R.id.downText)));
        assertTrue(file.exists());

        delete(list, 0);
        assertFalse(file.exists());
        assertTrue(stored().isEmpty());
        // Deleting removes the file and the row, and the list drops from 3 rows to 2.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void musicManagerListsDownloadedMusicAndDeletes() throws Exception {
        Activity empty = start(MusicManagerActivity.class, null);
        assertEquals("音乐管理", text(empty, R.id.titlename));
        assertEquals(VISIBLE, vis(empty, R.id.noDataText));

        // a track downloaded as the music lists store it: the file and its row
        File file = new File(Configuration.getMusicDirectoryPath() + "/music-2.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        // Item 1 of the server's music list supplies the row, which matches the file name
        // music-2.mp3 written above.
        JsonObject music = post("/api/course/backgroundMusic", "{\"courseId\":\"101\"}", "").getAsJsonObject("data");
        Map<String, Object> item = JsonUtil.getMapList(new JSONArray(music.getAsJsonArray("musicList").toString())).get(1);
        MusicModel model = new MusicModel();
        model.setData(item);
        DbManagerUtil.getInstance().insertData(model);

        // A new screen is started because the first one loaded before the track was stored.
        Activity a = start(MusicManagerActivity.class, null);
        assertEquals(GONE, vis(a, R.id.noDataText));
        ListView list = rows(a, 1);
        assertEquals("平沙落雁", text(row(list, 0).findViewById(R.id.musicName)));
        delete(list, 0);
        // Gives the deletion time to run before the checks.
        idle(100);
        assertFalse(file.exists());
        assertTrue(stored().isEmpty());
        assertEquals(VISIBLE, vis(a, R.id.noDataText));
    }

    @Test
    public void addCourseListsAllCoursesAndOpensOne() throws Exception {
        Activity a = start(AddCourseActivity.class, null);
        assertEquals("添加课程", text(a, R.id.titlename));
        ListView list = rows(a, 8);
        assertEquals("站桩与呼吸", text(row(list, 0).findViewById(R.id.courseName)));
        int position = list.getHeaderViewsCount();
        list.performItemClick(row(list, 0), position, list.getItemIdAtPosition(position));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = start(CourseDetailActivity.class, open);
        assertTrue(waitFor(() -> "站桩与呼吸".equals(text(detail, R.id.courseName))));
    }

    @Test
    public void menuOneDashboardAndLinks() throws Exception {
        newUser();
        join("201");
        // The dashboard shows a completion time of 720 as 12 and 54000 calories as 54.
        post("/api/training/completion", "{\"courseId\":\"201\",\"completionTime\":\"720\",\"consumeCalories\":\"54000\","
                + "\"completionFeeling\":\"4\",\"isDone\":\"1\"}", user.getToken());
        MenuOneActivity a = start(MenuOneActivity.class, null);
        assertTrue(waitFor(() -> vis(a, R.id.myTrainLinear) == VISIBLE));
        assertEquals(user.getNickName(), text(a, R.id.loginName));
        assertEquals("12", text(a, R.id.trainAllTime));
        assertEquals("1", text(a, R.id.finishTimeText));
        assertEquals("54", text(a, R.id.finishConsumeText));
        ListView mine = a.findViewById(R.id.myTrainListView);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals(GONE, vis(a, R.id.beginTrainLinearLayout));

        mine.performItemClick(mine.getChildAt(0), 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("201", ((SerializableMap) open.getSerializableExtra("map")).getMap().get("courseId"));
        // Links and screens pair up by index, and each click's intent is used up by next before
        // the following click.
        int[] links = {R.id.addCourseLinear, R.id.ensureText, R.id.moreRelative, R.id.welcomeRelative, R.id.famous_lists};
        Class<?>[] screens = {AddCourseActivity.class, AddCourseActivity.class, TrainHistoryActivity.class, WebActivity.class,
                FamousListActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(a, links[i]);
            assertEquals(screens[i].getName(), next(a));
        }
    }

    @Test
    public void menuOneShowsTheFamousTeachers() throws Exception {
        newUser();
        MenuOneActivity a = start(MenuOneActivity.class, null);
        assertTrue(waitFor(() -> "陈老师谈缠丝劲".equals(text(a, R.id.famous_name_one))));
        assertEquals("吴老师谈推手", text(a, R.id.famous_name_four));
    }

    @Test
    public void menuOneTotalsWithoutCaloriesShowZero() throws Exception {
        newUser();
        // The canned totals have no calorie field, so the consumption text falls back to "0".
        serverAnswers(200, "{\"result\":1,\"data\":{\"list\":[],\"user\":{\"totalFinishTimes\":\"2\",\"totalCumulativeDays\":\"1\","
                + "\"totalCumulativeTrainingTime\":\"600\"}}}");
        MenuOneActivity a = start(MenuOneActivity.class, null);
        assertTrue(waitFor(() -> "2".equals(text(a, R.id.finishTimeText))));
        assertEquals("0", text(a, R.id.finishConsumeText));
    }

    @Test
    public void menuOneStartListForNewUserAndLoginGate() throws Exception {
        newUser();
        MenuOneActivity a = start(MenuOneActivity.class, null);
        assertTrue(waitFor(() -> vis(a, R.id.beginTrainLinearLayout) == VISIBLE));
        assertEquals(GONE, vis(a, R.id.myTrainLinear));
        assertEquals(4, ((ListView) a.findViewById(R.id.beginTrainListView)).getAdapter().getCount()); // the type-1 courses

        // Removing userInfo signs the user out. A new dashboard then hides the name and puts
        // moreRelative behind a login question.
        Hawk.remove("userInfo");
        MenuOneActivity out = start(MenuOneActivity.class, null);
        assertEquals(GONE, vis(out, R.id.loginNameLinear));
        click(out, R.id.moreRelative);
        assertEquals("请先登录", text(last(out, R.id.dialogTitle)));
        last(out, R.id.okLinear).performClick();
        assertEquals(LoginActivity.class.getName(), next(out));
    }

    @Test
    public void placeholderPagesShowTitleAndCloseOnBack() {
        Class<?>[] screens = {MenuTwoActivity.class, MenuFourActivity.class, ActionDescActivity.class};
        String[] titles = {"发现", "我", "动作库详情"};
        for (int i = 0; i < screens.length; i++) {
            // The cast is needed because the array holds Class<?>.
            @SuppressWarnings("unchecked")
            Activity a = start((Class<Activity>) screens[i], null);
            assertEquals(VISIBLE, vis(a, R.id.title_bar));
            assertEquals(titles[i], text(a, R.id.titlename));
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }
}
