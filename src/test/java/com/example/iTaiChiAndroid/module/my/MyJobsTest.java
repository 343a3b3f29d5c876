package com.example.iTaiChiAndroid.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.activity.SettingActivity;
import com.example.iTaiChiAndroid.activity.TrainHistoryActivity;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.discoverinfo.DiscoverWebViewActivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" jobs: the me hub, body data, badges, favourites, account, profile editor and level page. */
public class MyJobsTest extends AppTest {

    private static final String PW = "secret1";

    /** ButterKnife's click gate is static: a test that ended right after a click leaves it shut. */
    @Before
    public void openClickGate() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    // ---------------------------------------------------------------- Me

    @Test
    public void meShowsProfileAndOpensEachPage() throws Exception {
        user("13800000001", "\"nickName\":\"云手\",\"userDescription\":\"每天一练\"");
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("云手", text(me, R.id.my_nickname));
        assertEquals("每天一练", text(me, R.id.my_resume));
        assertEquals(me.getString(R.string.me), text(me, R.id.toolbar_title));
        int[] ids = {R.id.me_setting_icon, R.id.go_my_info, R.id.train_history, R.id.body_info, R.id.user_collect,
                R.id.train_level, R.id.go_my_badge};
        Class<?>[] pages = {SettingActivity.class, MyInfoSettingActivity.class, TrainHistoryActivity.class,
                EditBodyInfoActivity.class, MyCollectListActivity.class, MyWebViewActivity.class, MyBadgeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(me.findViewById(ids[i]));
            assertEquals(pages[i].getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void meLoggedOutShowsHintsAsksToLogInAndRefreshesAfterLogin() throws Exception {
        ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity me = c.get();
        assertEquals(me.getString(R.string.my_no_login_name), text(me, R.id.my_nickname));
        assertEquals(me.getString(R.string.my_no_login), text(me, R.id.my_resume));
        // level and badges open without login
        tap(me.findViewById(R.id.train_level));
        assertEquals(MyWebViewActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        tap(me.findViewById(R.id.go_my_badge));
        assertEquals(MyBadgeActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        // the gated ones ask to log in; cancel closes the prompt, ok opens the login screen
        for (int id : new int[]{R.id.go_my_info, R.id.train_history, R.id.body_info, R.id.user_collect, R.id.my_avatar}) {
            tap(me.findViewById(id));
            assertNull(shadowOf(me).getNextStartedActivity());
            assertEquals(me.getString(R.string.please_login), text(me, R.id.dialogTitle));
            tap(find(me, R.id.cancelText));
            assertTrue(!me.dialogPlus.isShowing());
        }
        tap(me.findViewById(R.id.body_info));
        tap(find(me, R.id.okText));
        assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        // back from logging in: the profile shows and the pages open
        user("13800000002", "\"nickName\":\"白鹤\"");
        c.pause().stop().restart().start().resume();
        assertEquals("白鹤", text(me, R.id.my_nickname));
        assertEquals(me.getString(R.string.add_resume), text(me, R.id.my_resume));
        tap(me.findViewById(R.id.body_info));
        assertEquals(EditBodyInfoActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- Body data

    @Test
    public void bodyDataShowsBmiAndSavesAnEdit() throws Exception {
        User u = user("13800000003", "\"height\":170,\"weight\":65,\"chestCircumference\":90,\"waistCircumference\":80,\"buttocks\":95");
        EditBodyInfoActivity body = open(EditBodyInfoActivity.class, R.id.body_info).get();
        assertEquals("65kg", text(body, R.id.edit_weight));
        assertEquals("90cm", text(body, R.id.edit_chest));
        assertEquals("80cm", text(body, R.id.edit_waistline));
        assertEquals("95cm", text(body, R.id.edit_hipline));
        assertEquals("170cm", text(body, R.id.edit_height));
        assertEquals("22.5", text(body, R.id.edit_BMI));
        tap(body.findViewById(R.id.weightLinear));
        assertEquals(body.getString(R.string.edit_your_wieght), text(body, R.id.dialog_title));
        ((TextView) find(body, R.id.bound_email_edit)).setText("70");
        tap(find(body, R.id.goto_bound_email));
        assertEquals("70kg", text(body, R.id.edit_weight));
        assertEquals("24.2", text(body, R.id.edit_BMI));
        assertTrue(waitFor(() -> serverUser(u).get("weight").getAsInt() == 70));
        assertEquals(24.2f, serverUser(u).get("BMI").getAsFloat(), 0.01f);
        assertTrue(waitFor(() -> Hawk.<User>get("userInfo").getWeight() == 70));
    }

    @Test
    public void bodyDataEmptyValuesAndEmptyInput() throws Exception {
        User u = user("13800000004", "\"weight\":60");
        EditBodyInfoActivity body = open(EditBodyInfoActivity.class, R.id.body_info).get();
        // no height: BMI 0; no hip: the layout text stays
        assertEquals("0.0", text(body, R.id.edit_BMI));
        assertEquals("", text(body, R.id.edit_hipline));
        tap(body.findViewById(R.id.heightLinear));
        assertEquals("0cm", ((TextView) find(body, R.id.bound_email_edit)).getHint().toString());
        tap(find(body, R.id.goto_bound_email));
        assertTrue(!body.editDialog.isShowing());
        assertEquals("0cm", text(body, R.id.edit_height));
        idle(300);
        assertEquals(0, serverUser(u).get("height").getAsInt());
    }

    // ---------------------------------------------------------------- Badges

    @Test
    public void badgesShowOwnedCountDetailAndShare() throws Exception {
        User u = user("13800000005", "\"nickName\":\"揽雀尾\"");
        post("/api/training/completion", "{\"courseId\":\"1\",\"completionTime\":\"600\",\"consumeCalories\":\"50\","
                + "\"completionFeeling\":\"1\",\"isDone\":\"1\"}", u.getToken());
        MyBadgeActivity badges = open(MyBadgeActivity.class, R.id.go_my_badge).get();
        GridView grid = badges.findViewById(R.id.list_refresh_1);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 6));
        assertEquals(badges.getString(R.string.badge_have) + 1 + badges.getString(R.string.badge_have_unit),
                text(badges, R.id.my_badge_num));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("初出茅庐", text(badges, R.id.badgeTitle));
        assertEquals("揽雀尾", text(badges, R.id.badgeAuthor));
        tap(find(badges, R.id.shareImage));
        assertTrue(waitFor(() -> find(badges, R.id.sinaLinear) != null));
        tap(find(badges, R.id.sinaLinear));
        assertTrue(waitFor(() -> badges.getString(R.string.share_success).equals(toast())));
        // the share earned the sharing badge
        assertTrue(waitFor(() -> badgesOwned(u) == 2));
    }

    @Test
    public void badgesCountHiddenWithoutBadgesOrLoginAndUnownedNotShared() throws Exception {
        MyBadgeActivity badges = Robolectric.buildActivity(MyBadgeActivity.class).setup().get();
        GridView grid = badges.findViewById(R.id.list_refresh_1);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 6));
        assertEquals(View.GONE, badges.findViewById(R.id.my_badge_num).getVisibility());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(badges.getString(R.string.no_badge_share), toast());
        assertNull(find(badges, R.id.badgeTitle));

        user("13800000015", "\"nickName\":\"倒卷肱\"");
        MyBadgeActivity none = Robolectric.buildActivity(MyBadgeActivity.class).setup().get();
        GridView grid2 = none.findViewById(R.id.list_refresh_1);
        assertTrue(waitFor(() -> grid2.getAdapter().getCount() == 6));
        assertEquals(View.GONE, none.findViewById(R.id.my_badge_num).getVisibility());
    }

    // ---------------------------------------------------------------- Favourites

    @Test
    public void favouritesPagedRefreshRemoveOpenAndRemovalOnArticle() throws Exception {
        User u = user("13800000006", "\"nickName\":\"单鞭\"");
        for (int id = 1; id <= 8; id++) {
            post("/api/information/collect", "{\"informationId\":" + id + "}", u.getToken());
        }
        ActivityController<MyCollectListActivity> c = open(MyCollectListActivity.class, R.id.user_collect);
        MyCollectListActivity favs = c.get();
        PullToRefreshListView refresh = favs.findViewById(R.id.list_refresh_1);
        ListView list = refresh.getRefreshableView();
        assertTrue(waitFor(() -> rows(list) == 8));
        assertEquals("太极拳的起源", rowText(list, 0));
        // pull up: page 2 is empty, the rows stay
        scroll(list, 400);
        pull(refresh, -400);
        assertEquals(2, favs.page);
        idle(500);
        assertEquals(8, rows(list));
        // un-favoured elsewhere, then pull down: the list is reloaded
        post("/api/information/collect", "{\"informationId\":8}", u.getToken());
        scroll(list, -400);
        pull(refresh, 400);
        assertEquals(1, favs.page);
        assertTrue(waitFor(() -> rows(list) == 7));
        // remove the first one with its heart
        tap(row(list, 0).findViewById(R.id.is_collect));
        assertTrue(waitFor(() -> rows(list) == 6));
        assertEquals(favs.getString(R.string.information_collect_cancel_success), toast());
        assertEquals("每天练多久合适", rowText(list, 0));
        assertEquals(6, favourites(u));
        // open the first one and un-favour it on the article page
        tap(row(list, 0));
        Intent article = shadowOf(favs).getNextStartedActivity();
        assertEquals(DiscoverWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2, article.getIntExtra("pageNum", 0));
        c.pause().stop();
        DiscoverWebViewActivity page = Robolectric.buildActivity(DiscoverWebViewActivity.class, article).setup().get();
        View heart = page.findViewById(R.id.discover_icon_favorite_img);
        assertTrue(waitFor(heart::isClickable));
        tap(heart);
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(Hawk.get("remove"))));
        page.finish();
        c.restart().start().resume();
        assertEquals(5, rows(list));
        assertEquals("练拳前的热身", rowText(list, 0));
        assertEquals(5, favourites(u));
    }

    @Test
    public void favouritesEmptyShowsNoData() throws Exception {
        user("13800000016", "\"nickName\":\"玉女穿梭\"");
        MyCollectListActivity favs = open(MyCollectListActivity.class, R.id.user_collect).get();
        assertTrue(waitFor(() -> favs.findViewById(R.id.noDataText).getVisibility() == View.VISIBLE));
        assertEquals(0, rows(((PullToRefreshListView) favs.findViewById(R.id.list_refresh_1)).getRefreshableView()));
    }

    // ---------------------------------------------------------------- Level

    @Test
    public void trainingLevelPageShowsMyLevel() throws Exception {
        user("13800000007", "\"nickName\":\"野马分鬃\"");
        MyWebViewActivity level = open(MyWebViewActivity.class, R.id.train_level).get();
        assertEquals(level.getString(R.string.train_level), text(level, R.id.toolbar_title));
        WebView web = level.findViewById(R.id.discover_webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadData() != null));
        assertTrue(shadowOf(web).getLastLoadData().data.contains("野马分鬃，您当前的等级：<b>太极新手</b>"));
    }

    // ---------------------------------------------------------------- helpers

    /** A signed-in user whose server profile holds these fields, stored and sent as after logging in. */
    private static User user(String mobile, String fields) throws Exception {
        User u = signIn(mobile, PW);
        JsonObject a = post("/api/user/updateUserData", "{\"user\":{" + fields + "}}", u.getToken());
        u = new Gson().fromJson(a.getAsJsonObject("data").get("user"), User.class);
        Hawk.put("userInfo", u);
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setToken(u.getToken());
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setuId(u.getUId());
        return u;
    }

    private static JsonObject serverUser(User u) {
        try {
            return post("/api/user/loginWithToken", "{}", u.getToken()).getAsJsonObject("data").getAsJsonObject("user");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static int badgesOwned(User u) {
        try {
            return post("/api/user/myBadge", "{}", u.getToken()).getAsJsonObject("data").get("totalMyBadgesNumber").getAsInt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static int favourites(User u) throws Exception {
        return post("/api/user/favoritesList", "{\"pageNum\":1}", u.getToken()).getAsJsonObject("data").getAsJsonArray("list").size();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The shown row for data position i. */
    private static View row(ListView list, int i) {
        idle(50);
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String rowText(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.discover_item_title_one)).getText().toString();
    }

    /** Opens the page that the me hub's entry opens, with the Intent it starts. */
    private static <T extends Activity> ActivityController<T> open(Class<T> page, int entry) {
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        tap(me.findViewById(entry));
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup();
    }

    /** The view with this id in the topmost dialog shown over the activity, or else in the activity. */
    private static View find(Activity a, int id) {
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View v = content.getChildAt(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) find(a, id)).getText().toString();
    }

    /** The text of the latest toast, including the app's banner toasts. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        TextView v = t.getView() == null ? null : t.getView().findViewById(R.id.dialogText);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A tap as a user makes it; ButterKnife takes one click per main-loop turn, so the loop runs after it. */
    private static void tap(View v) {
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the list by dy pixels ten times, to its end or its top. */
    private static void scroll(ListView list, int dy) {
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(dy);
            idle(20);
        }
    }

    /** A finger drag of dy pixels over the view. */
    private static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }
}
