/*
 * Each test signs a user in through user, which also stores the user in Hawk and gives HttpMethod
 * its token and uId, so the app's own requests run as that user. Most screens are opened through
 * open, which taps the hub entry and builds the page from the Intent the hub started. find
 * searches the topmost content child first, which reaches views in dialogs. tap waits for a closed
 * dialog to go and opens ButterKnife's click gate before each click. Server state is read back
 * through data and serverUser, so UI changes are confirmed on the server, and waitFor polls where
 * the app answers asynchronously. Screens share state through the Hawk keys "userInfo", "remove"
 * and "email".
 */
package com.example.iTaiChiAndroid.module.my;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputType;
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
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.example.iTaiChiAndroid.module.clip.ClipPiactureAvtivity;
import com.example.iTaiChiAndroid.module.discoverinfo.DiscoverWebViewActivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneOffset;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" jobs: the me hub, body data, badges, favourites, account, profile editor and level page. */
public class MyJobsTest extends AppTest {

    // ---------------------------------------------------------------- Me

    @Test
    public void meShowsProfileAndOpensEachPage() throws Exception {
        // The fields string is spliced into the profile update, so the hub must show exactly these
        // values.
        user("13911000001", "\"nickName\":\"云手\",\"userDescription\":\"每天一练\"");
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("云手", text(me, R.id.my_nickname));
        assertEquals("每天一练", text(me, R.id.my_resume));
        assertEquals(me.getString(R.string.me), text(me, R.id.toolbar_title));
        // ids and pages are parallel arrays: the i-th entry must start the i-th page, so both keep
        // the same length and order.
        int[] ids = {R.id.me_setting_icon, R.id.go_my_info, R.id.train_history, R.id.body_info, R.id.user_collect,
                R.id.train_level, R.id.go_my_badge};
        Class<?>[] pages = {SettingActivity.class, MyInfoSettingActivity.class, TrainHistoryActivity.class,
                EditBodyInfoActivity.class, MyCollectListActivity.class, MyWebViewActivity.class, MyBadgeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // next consumes each started Intent, so every tap is checked against its own page
            // only.
            tap(me.findViewById(ids[i]));
            assertEquals(pages[i].getName(), next(me));
        }
    }

    @Test
    public void meLoggedOutShowsHintsAsksToLogInAndRefreshesAfterLogin() throws Exception {
        ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity me = c.get();
        assertEquals(me.getString(R.string.my_no_login_name), text(me, R.id.my_nickname));
        assertEquals(me.getString(R.string.my_no_login), text(me, R.id.my_resume));
        // Level and badges open without a login; the five entries below do not.
        tap(me.findViewById(R.id.train_level));
        assertEquals(MyWebViewActivity.class.getName(), next(me));
        tap(me.findViewById(R.id.go_my_badge));
        assertEquals(MyBadgeActivity.class.getName(), next(me));
        for (int id : new int[]{R.id.go_my_info, R.id.train_history, R.id.body_info, R.id.user_collect, R.id.my_avatar}) {
            tap(me.findViewById(id));
            // Nothing may start; the login prompt opens instead, and cancel must close it.
            assertNull(next(me));
            assertEquals(me.getString(R.string.please_login), text(me, R.id.dialogTitle));
            tap(find(me, R.id.cancelText));
            assertFalse(me.dialogPlus.isShowing());
        }
        tap(me.findViewById(R.id.body_info));
        // OK on the prompt opens the login screen.
        tap(find(me, R.id.okText));
        assertEquals(LoginActivity.class.getName(), next(me));
        // back from logging in
        user("13911000002", "\"nickName\":\"白鹤\"");
        // Signing in through user and running the stop-restart lifecycle acts as the return from
        // login. On resume the hub must show the new user, with add_resume where no description is
        // set.
        c.pause().stop().restart().start().resume();
        assertEquals("白鹤", text(me, R.id.my_nickname));
        assertEquals(me.getString(R.string.add_resume), text(me, R.id.my_resume));
        tap(me.findViewById(R.id.body_info));
        assertEquals(EditBodyInfoActivity.class.getName(), next(me));
    }

    // ---------------------------------------------------------------- Body data

    @Test
    public void bodyDataShowsBmiAndSavesAnEdit() throws Exception {
        // The profile holds height 170 and weight 65, so the BMI is 65 / 1.7² ≈ 22.49, shown as
        // "22.5".
        User u = user("13911000003", "\"height\":170,\"weight\":65,\"chestCircumference\":90,\"waistCircumference\":80,\"buttocks\":95");
        EditBodyInfoActivity body = open(EditBodyInfoActivity.class, R.id.body_info).get();
        assertEquals("65kg", text(body, R.id.edit_weight));
        assertEquals("90cm", text(body, R.id.edit_chest));
        assertEquals("80cm", text(body, R.id.edit_waistline));
        assertEquals("95cm", text(body, R.id.edit_hipline));
        assertEquals("170cm", text(body, R.id.edit_height));
        assertEquals("22.5", text(body, R.id.edit_BMI));
        tap(body.findViewById(R.id.weightLinear));
        assertEquals(body.getString(R.string.edit_your_wieght), text(body, R.id.dialog_title));
        // 70 / 1.7² ≈ 24.22, so the BMI line must change to "24.2", and the server receives the
        // same value.
        type(body, "70");
        tap(find(body, R.id.goto_bound_email));
        assertEquals("70kg", text(body, R.id.edit_weight));
        assertEquals("24.2", text(body, R.id.edit_BMI));
        assertTrue(waitFor(() -> serverUser(u).get("weight").getAsInt() == 70));
        assertEquals(24.2f, serverUser(u).get("BMI").getAsFloat(), 0.01f);
        // The copy of the user in Hawk is updated too.
        assertTrue(waitFor(() -> Hawk.<User>get("userInfo").getWeight() == 70));
    }

    @Test
    public void bodyDataWithoutHeightOrHipAndEmptyInput() throws Exception {
        User u = user("13911000004", "\"weight\":60");
        EditBodyInfoActivity body = open(EditBodyInfoActivity.class, R.id.body_info).get();
        // With no height the BMI shows "0.0", and a missing hip measure leaves its field empty.
        assertEquals("0.0", text(body, R.id.edit_BMI));
        assertEquals("", text(body, R.id.edit_hipline));
        tap(body.findViewById(R.id.heightLinear));
        assertEquals("0cm", ((TextView) find(body, R.id.bound_email_edit)).getHint().toString());
        // Confirming with nothing typed closes the dialog and keeps 0cm.
        tap(find(body, R.id.goto_bound_email));
        assertFalse(body.editDialog.isShowing());
        assertEquals("0cm", text(body, R.id.edit_height));
        // idle lets any request the confirm sent reach the server before height is read.
        idle(300);
        assertEquals(0, serverUser(u).get("height").getAsInt());
    }

    @Test
    public void bodyDataIgnoresAnInputThatIsNoWholeNumber() throws Exception {
        User u = user("13911000232", "\"height\":170,\"weight\":65");
        EditBodyInfoActivity body = open(EditBodyInfoActivity.class, R.id.body_info).get();
        // 65.5 is not a whole number and 99999999999 is above Integer.MAX_VALUE (2147483647), so
        // neither may change the shown weight or the server's.
        for (String typed : new String[]{"65.5", "99999999999"}) {
            tap(body.findViewById(R.id.weightLinear));
            type(body, typed);
            tap(find(body, R.id.goto_bound_email));
            assertEquals("65kg", text(body, R.id.edit_weight));
        }
        idle(300);
        assertEquals(65, serverUser(u).get("weight").getAsInt());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void bodyDataShowsBmiWhereCommaIsTheDecimalSeparator() throws Exception {
        // The de-DE locale uses a comma as decimal separator, yet the BMI must still read "22.5"
        // with a dot.
        user("13911000233", "\"height\":170,\"weight\":65");
        EditBodyInfoActivity body = open(EditBodyInfoActivity.class, R.id.body_info).get();
        assertEquals("22.5", text(body, R.id.edit_BMI));
    }

    // ---------------------------------------------------------------- Badges

    @Test
    public void badgesShowOwnedCountDetailAndShare() throws Exception {
        User u = user("13911000005", "\"nickName\":\"揽雀尾\"");
        // A completed training earns the first badge, so the count line reads one owned badge.
        post("/api/training/completion", "{\"courseId\":\"1\",\"completionTime\":\"600\",\"consumeCalories\":\"50\",\"isDone\":\"1\"}",
                u.getToken());
        MyBadgeActivity badges = open(MyBadgeActivity.class, R.id.go_my_badge).get();
        GridView grid = badges.findViewById(R.id.list_refresh_1);
        // The grid shows six badges, owned or not.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 6));
        assertEquals(badges.getString(R.string.badge_have) + 1 + badges.getString(R.string.badge_have_unit),
                text(badges, R.id.my_badge_num));
        // Item 0 is the owned badge, and its detail dialog shows the badge title and the user's
        // nickname.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("初出茅庐", text(badges, R.id.badgeTitle));
        assertEquals("揽雀尾", text(badges, R.id.badgeAuthor));
        tap(find(badges, R.id.shareImage));
        // The share panel is waited for before its Weibo row is tapped.
        assertTrue(waitFor(() -> find(badges, R.id.sinaLinear) != null));
        tap(find(badges, R.id.sinaLinear));
        assertTrue(waitFor(() -> badges.getString(R.string.share_success).equals(toast())));
        // the share earned the sharing badge
        assertTrue(waitFor(() -> data("/api/user/myBadge", "{}", u).get("totalMyBadgesNumber").getAsInt() == 2));
    }

    @Test
    public void badgesCountHiddenWithoutLoginOrBadgesAndUnownedNotShown() throws Exception {
        // Logged out, the grid still lists six badges, but the count line is gone.
        MyBadgeActivity badges = Robolectric.buildActivity(MyBadgeActivity.class).setup().get();
        GridView grid = badges.findViewById(R.id.list_refresh_1);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() == 6));
        assertEquals(View.GONE, badges.findViewById(R.id.my_badge_num).getVisibility());
        // Item 1 is not owned here, so tapping it gives the no_badge_share toast and no detail
        // dialog.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(badges.getString(R.string.no_badge_share), toast());
        assertNull(find(badges, R.id.badgeTitle));

        user("13911000015", "\"nickName\":\"倒卷肱\"");
        // A signed-in user with no badges also gets no count line.
        MyBadgeActivity none = Robolectric.buildActivity(MyBadgeActivity.class).setup().get();
        GridView grid2 = none.findViewById(R.id.list_refresh_1);
        assertTrue(waitFor(() -> grid2.getAdapter().getCount() == 6));
        assertEquals(View.GONE, none.findViewById(R.id.my_badge_num).getVisibility());
    }

    // ---------------------------------------------------------------- Favourites

    @Test
    public void favouritesPagedRefreshRemoveOpenAndRemovalOnArticle() throws Exception {
        User u = user("13911000006", "\"nickName\":\"单鞭\"");
        // Twelve favourites fill more than the first page of the list.
        for (int id = 1; id <= 12; id++) {
            post("/api/information/collect", "{\"informationId\":" + id + "}", u.getToken());
        }
        ActivityController<MyCollectListActivity> c = open(MyCollectListActivity.class, R.id.user_collect);
        MyCollectListActivity favs = c.get();
        PullToRefreshListView refresh = favs.findViewById(R.id.list_refresh_1);
        ListView list = refresh.getRefreshableView();
        // The first page shows ten rows, and rowText reads the title of data row 0.
        assertTrue(waitFor(() -> rows(list) == 10));
        assertEquals("太极拳的起源", rowText(list, 0));
        // pull up: the next page is added
        scroll(list, 400);
        // The list is scrolled to its end before the upward drag, as a user would before loading
        // more.
        pull(refresh, -400);
        assertTrue(waitFor(() -> rows(list) == 12));
        // un-favoured elsewhere, then pull down: page 1 again
        post("/api/information/collect", "{\"informationId\":12}", u.getToken());
        scroll(list, -400);
        // A downward drag at the top reloads page 1 only, so the count falls back to ten.
        pull(refresh, 400);
        assertTrue(waitFor(() -> rows(list) == 10));
        // remove the first one with its heart
        tap(row(list, 0).findViewById(R.id.is_collect));
        assertTrue(waitFor(() -> rows(list) == 9));
        assertEquals(favs.getString(R.string.information_collect_cancel_success), toast());
        assertEquals("每天练多久合适", rowText(list, 0));
        // The server now holds ten favourites: twelve, minus id 12 and the removed row.
        assertEquals(10, favourites(u));
        // open the first one and un-favour it on the article page
        tap(row(list, 0));
        // The row's Intent opens the article page and must carry pageNum 2.
        Intent article = shadowOf(favs).getNextStartedActivity();
        assertEquals(DiscoverWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2, article.getIntExtra("pageNum", 0));
        // The list is paused and stopped while the article covers it, and restarted afterwards, as
        // on a device.
        c.pause().stop();
        DiscoverWebViewActivity page = Robolectric.buildActivity(DiscoverWebViewActivity.class, article).setup().get();
        View heart = page.findViewById(R.id.discover_icon_favorite_img);
        assertTrue(waitFor(heart::isClickable));
        tap(heart);
        // Unfavouring on the article stores row index 0 under "remove"; comparing with
        // Integer.valueOf(0) keeps the check false while the key is absent.
        assertTrue(waitFor(() -> Integer.valueOf(0).equals(Hawk.get("remove"))));
        page.finish();
        c.restart().start().resume();
        // Right after resume, with no wait, the list must already show 8 rows: the row named by
        // "remove" is gone.
        assertEquals(8, rows(list));
        assertEquals("练拳前的热身", rowText(list, 0));
        assertEquals(9, favourites(u));
    }

    @Test
    public void favouritesEmptyShowsNoData() throws Exception {
        user("13911000016", "\"nickName\":\"玉女穿梭\"");
        MyCollectListActivity favs = open(MyCollectListActivity.class, R.id.user_collect).get();
        // The empty state shows noDataText and no data rows.
        assertTrue(waitFor(() -> favs.findViewById(R.id.noDataText).getVisibility() == View.VISIBLE));
        assertEquals(0, rows(((PullToRefreshListView) favs.findViewById(R.id.list_refresh_1)).getRefreshableView()));
    }

    @Test
    public void favouritesFailedPullUpShowsTheErrorAndAPullDownCanBeScrolled() throws Exception {
        User u = user("13911000237", "\"nickName\":\"双峰贯耳\"");
        for (int id = 1; id <= 12; id++) {
            post("/api/information/collect", "{\"informationId\":" + id + "}", u.getToken());
        }
        MyCollectListActivity favs = open(MyCollectListActivity.class, R.id.user_collect).get();
        PullToRefreshListView refresh = favs.findViewById(R.id.list_refresh_1);
        ListView list = refresh.getRefreshableView();
        assertTrue(waitFor(() -> rows(list) == 10));
        // From here requests get a 500 answer, so the pull-up shows the check_wifi toast.
        serverAnswers(500);
        scroll(list, 400);
        pull(refresh, -400);
        assertTrue(waitFor(() -> favs.getString(R.string.check_wifi).equals(toast())));
        // the server is back: the same pull loads page 2
        System.setProperty("api.server", server.url());
        scroll(list, 400);
        pull(refresh, -400);
        assertTrue(waitFor(() -> rows(list) == 12));
        // scrolled before the pull down's reply
        scroll(list, -400);
        pull(refresh, 400);
        // Scrolling back down before the reply must not stop page 1 from replacing the list, which
        // leaves ten rows.
        scroll(list, 400);
        assertTrue(waitFor(() -> rows(list) == 10));
    }

    @Test
    public void favouriteRemovalRefusedByTheServerKeepsTheRow() throws Exception {
        User u = user("13911000231", "\"nickName\":\"栽捶\"");
        post("/api/information/collect", "{\"informationId\":1}", u.getToken());
        MyCollectListActivity favs = open(MyCollectListActivity.class, R.id.user_collect).get();
        ListView list = ((PullToRefreshListView) favs.findViewById(R.id.list_refresh_1)).getRefreshableView();
        assertTrue(waitFor(() -> rows(list) == 1));
        // The removal gets a 500 answer, so the row stays and the information_collect_defeated
        // toast is shown.
        serverAnswers(500);
        tap(row(list, 0).findViewById(R.id.is_collect));
        assertTrue(waitFor(() -> favs.getString(R.string.information_collect_defeated).equals(toast())));
        assertEquals(1, rows(list));
    }

    // ---------------------------------------------------------------- Level

    @Test
    public void trainingLevelPageShowsMyLevel() throws Exception {
        // The nickname contains #, which must reach the HTML as written, next to the level name.
        user("13911000007", "\"nickName\":\"野马分鬃#1\"");
        MyWebViewActivity level = open(MyWebViewActivity.class, R.id.train_level).get();
        assertEquals(level.getString(R.string.train_level), text(level, R.id.toolbar_title));
        WebView web = level.findViewById(R.id.discover_webview);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("野马分鬃#1，您当前的等级：<b>太极新手</b>"));
    }

    // ---------------------------------------------------------------- Account

    @Test
    public void accountShowsStateBindsEmailOpensEditorAndLogsOut() throws Exception {
        User u = user("13911000008", "\"nickName\":\"搂膝\",\"sex\":2,\"city\":\"苏州\"");
        // The e-mail is bound on the server first. The server's copy then replaces the stored
        // user, so the screen opens with the address bound but not activated.
        post("/api/setting/emailAuthentication", "{\"emailAuthentication\":\"louxi@example.com\"}", u.getToken());
        Hawk.put("userInfo", new Gson().fromJson(serverUser(u), User.class));
        // as the course page's activation prompt starts it
        MyEmailSettingActivity account = Robolectric.buildActivity(MyEmailSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyEmailSettingActivity.class)).setup().get();
        assertEquals("搂膝", text(account, R.id.user_nickname));
        // sex 2 shows only the woman icon.
        assertEquals(View.VISIBLE, account.findViewById(R.id.user_woman).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.user_man).getVisibility());
        // No description is set, so add_resume is shown.
        assertEquals(account.getString(R.string.add_resume), text(account, R.id.user_resume));
        assertEquals("苏州", text(account, R.id.user_city));
        assertEquals("louxi@example.com", text(account, R.id.user_email_text));
        assertEquals(View.VISIBLE, account.findViewById(R.id.user_is_not_activity).getVisibility());
        tap(account.findViewById(R.id.bound_email));
        // The bind dialog opens prefilled with the current address.
        assertEquals("louxi@example.com", text(account, R.id.bound_email_edit));
        type(account, "louxi2@example.com");
        tap(find(account, R.id.goto_bound_email));
        // A confirmation dialog with sure_btn follows a successful change, and by then the server
        // holds the new address.
        assertTrue(waitFor(() -> find(account, R.id.sure_btn) != null));
        assertEquals("louxi2@example.com", serverUser(u).get("email").getAsString());
        tap(find(account, R.id.sure_btn));
        tap(account.findViewById(R.id.me_setting_edit));
        assertEquals(MyInfoSettingActivity.class.getName(), next(account));
        // Logout removes "userInfo" but keeps under "email" the address the screen opened with,
        // which the login screen uses to prefill. It then starts the guide screen and closes.
        tap(account.findViewById(R.id.login_out));
        assertNull(Hawk.get("userInfo"));
        assertEquals("louxi@example.com", Hawk.get("email"));
        assertEquals(GuideAvtivity.class.getName(), next(account));
        assertTrue(account.isFinishing());
    }

    @Test
    public void accountEmailChecksAndShownStates() throws Exception {
        User other = user("13911000019", "\"nickName\":\"闪通臂\"");
        post("/api/setting/emailAuthentication", "{\"emailAuthentication\":\"taken@example.com\"}", other.getToken());
        User u = user("13911000009", "\"nickName\":\"海底针\"");
        MyEmailSettingActivity account = Robolectric.buildActivity(MyEmailSettingActivity.class).setup().get();
        // not an address
        tap(account.findViewById(R.id.bound_email));
        // An address with no dot after the @ fails the local check with error_is_not_email.
        type(account, "louxi@example");
        tap(find(account, R.id.goto_bound_email));
        assertTrue(waitFor(() -> account.getString(R.string.error_is_not_email).equals(toast())));
        // closed with the close icon: no check
        tap(account.findViewById(R.id.bound_email));
        type(account, "bad");
        // reset clears the earlier toast, so null below means no new toast was shown.
        ShadowToast.reset();
        tap(find(account, R.id.dilaog_close));
        // idle allows time for a check to answer before the absence of a toast is asserted.
        idle(600);
        assertNull(toast());
        // another account's address: the server's error
        tap(account.findViewById(R.id.bound_email));
        type(account, "taken@example.com");
        tap(find(account, R.id.goto_bound_email));
        assertTrue(waitFor(() -> account.getString(R.string.error_1103).equals(toast())));
        // The refused address is not stored, so the server's user has no email field.
        assertNull(serverUser(u).get("email"));
        // an activated e-mail has no warning; a third-party login has no e-mail row
        JsonObject stored = serverUser(u);
        // Editing the server's copy locally marks the address activated and the login third-party,
        // for the screen opened next.
        stored.addProperty("isActivated", 1);
        stored.addProperty("isThirdAppLogin", 1);
        Hawk.put("userInfo", new Gson().fromJson(stored, User.class));
        MyEmailSettingActivity shown = Robolectric.buildActivity(MyEmailSettingActivity.class).setup().get();
        assertEquals(View.GONE, shown.findViewById(R.id.user_is_not_activity).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.bound_email).getVisibility());
    }

    @Test
    public void accountEmailRefusedWithAnErrorStatusShowsTheFailure() throws Exception {
        user("13911000234", "\"nickName\":\"转身蹬脚\"");
        MyEmailSettingActivity account = Robolectric.buildActivity(MyEmailSettingActivity.class).setup().get();
        // Under a 500 answer, the bind shows check_wifi.
        serverAnswers(500);
        tap(account.findViewById(R.id.bound_email));
        type(account, "baihe@example.com");
        tap(find(account, R.id.goto_bound_email));
        assertTrue(waitFor(() -> account.getString(R.string.check_wifi).equals(toast())));
    }

    // ---------------------------------------------------------------- Profile editor

    @Test
    public void profileEditorSavesEachChange() throws Exception {
        User u = user("13911000010", "\"nickName\":\"金鸡\",\"city\":\"北京\"");
        // The editor is reached from the settings screen here, not from the hub.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.personInfoRelative));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MyInfoSettingActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyInfoSettingActivity> c = Robolectric.buildActivity(MyInfoSettingActivity.class, next).setup();
        MyInfoSettingActivity info = c.get();
        assertEquals("金鸡", text(info, R.id.user_nickname));
        // With no sex set, the sex line shows no_setting.
        assertEquals(info.getString(R.string.no_setting), text(info, R.id.user_sex));
        assertEquals("北京", text(info, R.id.user_city));
        // nickname
        tap(info.findViewById(R.id.change_nickname));
        assertEquals("金鸡", text(info, R.id.bound_email_edit));
        type(info, "金鸡独立");
        tap(find(info, R.id.goto_bound_email));
        assertTrue(waitFor(() -> "金鸡独立".equals(serverUser(u).get("nickName").getAsString())));
        assertTrue(waitFor(() -> info.getString(R.string.save_my_info_success).equals(toast())));
        // Saving also updates the user stored in Hawk.
        assertEquals("金鸡独立", Hawk.<User>get("userInfo").getNickName());
        // gender
        tap(info.findViewById(R.id.setting_sex));
        tap(find(info, R.id.gender_woman_btn));
        // Picking woman and confirming saves sex 2.
        tap(find(info, R.id.goto_next));
        assertEquals(info.getString(R.string.woman), text(info, R.id.user_sex));
        assertTrue(waitFor(() -> serverUser(u).get("sex").getAsInt() == 2));
        // birthday
        tap(info.findViewById(R.id.change_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the field reads 1985-05-20.
        picker.updateDate(1985, 4, 20);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1985-05-20", text(info, R.id.user_birthday));
        // The server stores birthdate as epoch seconds at that day's midnight in UTC.
        long birth = LocalDate.of(1985, 5, 20).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        assertTrue(waitFor(() -> serverUser(u).get("birthdate").getAsLong() == birth));
        // city, resume
        tap(info.findViewById(R.id.change_city));
        type(info, "杭州");
        tap(find(info, R.id.goto_bound_email));
        assertTrue(waitFor(() -> "杭州".equals(serverUser(u).get("city").getAsString())));
        tap(info.findViewById(R.id.change_resume));
        type(info, "以柔克刚");
        tap(find(info, R.id.goto_bound_email));
        assertTrue(waitFor(() -> "以柔克刚".equals(serverUser(u).get("userDescription").getAsString())));
        assertEquals("以柔克刚", text(info, R.id.setting_resume));
        // avatar from the camera
        tap(info.findViewById(R.id.change_avatar));
        tap(find(info, R.id.camera_dialog));
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A JPEG is written to the path the camera was given in EXTRA_OUTPUT. The camera's result
        // then carries no data, so null is passed.
        photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        cropAndUpload(c, camera, null, u);
    }

    @Test
    public void profileEditorNicknameChecksAndGalleryAvatar() throws Exception {
        // This user takes the nickname first. u signs in after it and becomes the stored user.
        user("13911000021", "\"nickName\":\"如封似闭\"");
        User u = user("13911000011", "\"nickName\":\"十字手\"");
        ActivityController<MyInfoSettingActivity> c = open(MyInfoSettingActivity.class, R.id.go_my_info);
        MyInfoSettingActivity info = c.get();
        tap(info.findViewById(R.id.change_nickname));
        type(info, "");
        tap(find(info, R.id.goto_bound_email));
        // An empty nickname shows the inline error inside the dialog instead of a toast.
        assertEquals(View.VISIBLE, info.findViewById(R.id.dialogText).getVisibility());
        assertEquals(info.getString(R.string.input_content_not_null), text(info, R.id.dialogText));
        type(info, "十");
        tap(find(info, R.id.goto_bound_email));
        // A one-character nickname is refused with input_nickname_hint, and the dialog stays open.
        assertEquals(info.getString(R.string.input_nickname_hint), toast());
        assertTrue(info.editDialog.isShowing());
        tap(find(info, R.id.dilaog_close));
        // avatar from the gallery
        File picked = new File(info.getCacheDir(), "gallery.jpg");
        photo(picked);
        // The provider must know the picture's path before it is registered under the authority
        // "media".
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        tap(info.findViewById(R.id.change_avatar));
        tap(find(info, R.id.photo_dialog));
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result's content Uri resolves through Gallery to the picked file.
        cropAndUpload(c, pick, new Intent().setData(Uri.parse("content://media/external/images/media/7")), u);
        // another user's name: the server refuses it
        tap(info.findViewById(R.id.change_nickname));
        type(info, "如封似闭");
        tap(find(info, R.id.goto_bound_email));
        // The server refuses a nickname another user holds with error_1104, and the nickname on
        // the server stays unchanged.
        assertTrue(waitFor(() -> info.getString(R.string.error_1104).equals(toast())));
        assertEquals("十字手", serverUser(u).get("nickName").getAsString());
    }

    @Test
    public void profileEditorGenderConfirmedWithoutChoiceChangesNothing() throws Exception {
        User u = user("13911000235", "\"nickName\":\"弯弓射虎\",\"sex\":1");
        MyInfoSettingActivity info = open(MyInfoSettingActivity.class, R.id.go_my_info).get();
        tap(info.findViewById(R.id.setting_sex));
        // Confirming with no choice keeps sex 1, shown as man, and the server value stays 1.
        tap(find(info, R.id.goto_next));
        assertEquals(info.getString(R.string.man), text(info, R.id.user_sex));
        idle(300);
        assertEquals(1, serverUser(u).get("sex").getAsInt());
    }

    @Test
    public void profileEditorDialogFieldTakesText() throws Exception {
        user("13911000236", "\"nickName\":\"退步跨虎\"");
        MyInfoSettingActivity info = open(MyInfoSettingActivity.class, R.id.go_my_info).get();
        tap(info.findViewById(R.id.change_nickname));
        int type = ((TextView) find(info, R.id.bound_email_edit)).getInputType();
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation and flag bits do
        // not affect the check.
        assertEquals(InputType.TYPE_CLASS_TEXT, type & InputType.TYPE_MASK_CLASS);
    }

    /** The gallery's media store, holding one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Path returned by every query; it must be set before the provider is registered.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns one row whose DATA column holds path, whatever its Uri,
            // projection or selection; the other operations change nothing.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A signed-in user whose server profile holds these fields, stored and sent as after logging in. */
    private static User user(String mobile, String fields) throws Exception {
        User u = signIn(mobile, "secret1");
        // fields is spliced into {"user":{...}}, so "\"weight\":60" gives {"user":{"weight":60}}.
        // The user the server returns replaces the signed-in one and is the one used from then on.
        u = new Gson().fromJson(data("/api/user/updateUserData", "{\"user\":{" + fields + "}}", u).get("user"), User.class);
        Hawk.put("userInfo", u);
        // HttpMethod's singleton gets this token and uId, so the app's own requests run as this
        // user.
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setToken(u.getToken());
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setuId(u.getUId());
        return u;
    }

    private static JsonObject data(String path, String json, User u) {
        try {
            // Failures are rethrown unchecked, so this can be called from the lambdas in these
            // tests without a throws clause.
            return post(path, json, u.getToken()).getAsJsonObject("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static JsonObject serverUser(User u) {
        // loginWithToken returns the profile the server holds for the token, read fresh on each
        // call.
        return data("/api/user/loginWithToken", "{}", u).getAsJsonObject("user");
    }

    private static int favourites(User u) {
        // Only pages 1 and 2 are counted; the tests here stay within them.
        return data("/api/user/favoritesList", "{\"pageNum\":1}", u).getAsJsonArray("list").size()
                + data("/api/user/favoritesList", "{\"pageNum\":2}", u).getAsJsonArray("list").size();
    }

    /** A picture written where the camera or the gallery keeps it. */
    private static void photo(File file) throws Exception {
        // mkdirs creates the target folder if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 400×300 bitmap compressed as JPEG at quality 90 gives a real image file for
            // the crop screen.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The picker returns to the editor, which opens the clip screen; the crop goes back and is uploaded. */
    private static void cropAndUpload(ActivityController<MyInfoSettingActivity> c, Intent picker, Intent picked, User u)
            throws Exception {
        MyInfoSettingActivity info = c.get();
        // The avatar URL from before the upload, kept to detect the change.
        String before = serverUser(u).get("headImgURL").getAsString();
        // The editor is stopped while the picker and crop screens cover it.
        c.pause().stop();
        // Delivering the picker result makes the editor start the clip screen with type 2.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, picked);
        Intent clip = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(2, clip.getIntExtra("type", 0));
        ClipPiactureAvtivity crop = Robolectric.buildActivity(ClipPiactureAvtivity.class, clip).setup().get();
        tap(crop.findViewById(R.id.clip_picture_done));
        assertTrue(crop.isFinishing());
        // The crop's result Intent goes back to the editor, as it would on return.
        shadowOf(info).receiveResult(clip, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        c.restart().start().resume();
        assertTrue(waitFor(() -> !serverUser(u).get("headImgURL").getAsString().equals(before)));
        // The new avatar URL must point at the test server.
        assertTrue(serverUser(u).get("headImgURL").getAsString().startsWith(server.url()));
    }

    /** Opens the page that the me hub's entry opens, with the Intent it starts. */
    private static <T extends Activity> ActivityController<T> open(Class<T> page, int entry) throws Exception {
        // A fresh hub for each call, whose started Intent is taken right away.
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        tap(me.findViewById(entry));
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup();
    }

    private static String next(Activity a) {
        // Takes the latest started Intent and returns its class, or null when nothing started.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The view with this id in the topmost dialog shown over the activity, or else in the activity. */
    private static View find(Activity a, int id) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Searches from the last child down, so a dialog added on top is searched before the
        // screen below it; when both hold the same id, the dialog's view is returned.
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

    /** Types into the text field of the dialog shown. */
    private static void type(Activity a, String s) {
        ((TextView) find(a, R.id.bound_email_edit)).setText(s);
    }

    /** The text of the latest toast, the app's banner toasts included. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Banner toasts keep their text in a custom view's dialogText. Plain toasts have no such
        // view, so their own text is used.
        TextView v = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.dialogText);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * A tap as a user makes it: on a screen, after any dialog closed before has gone; and some time after
     * the tap before, so ButterKnife's static click gate, which a device reopens on its next frame, is open.
     */
    private static void tap(View v) throws Exception {
        int dialog = com.orhanobut.dialogplus.R.id.dialogplus_outmost_container;
        boolean inDialog = false;
        // Walks up the parents to find out whether v sits inside a DialogPlus container.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            inDialog |= p.getId() == dialog;
        }
        if (!inDialog) {
            // For a view outside any dialog, waits until no DialogPlus container is left in the
            // window, so a dialog just closed has gone.
            waitFor(() -> v.getRootView().findViewById(dialog) == null);
        }
        // The gate's static enabled field is opened by reflection, so two taps in a row are both
        // delivered.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // performClick returns true only when a click listener ran.
        assertTrue(v.performClick());
        // Runs the work the click posted on the main looper.
        ShadowLooper.idleMainLooper();
    }

    private static int rows(ListView list) {
        // Header views count as adapter items, so they are subtracted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The shown row for data position i. */
    private static View row(ListView list, int i) {
        idle(50);
        // Data position i sits at list position i plus the header count, and subtracting the first
        // visible position gives the child index: i 2, one header and first visible 1 give child
        // 2.
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String rowText(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.discover_item_title_one)).getText().toString();
    }

    /** Scrolls the list by dy pixels ten times, to its end or its top. */
    private static void scroll(ListView list, int dy) {
        // Ten steps of 400 pixels move the list 4000 pixels, and the idle between steps lets
        // layout follow.
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(dy);
            idle(20);
        }
    }

    /** A finger drag of dy pixels over the view. */
    private static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // Down at y 300, a move halfway at 50 ms, then up at y 300 + dy at 100 ms; a negative dy
        // drags up and a positive one drags down.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }
}
