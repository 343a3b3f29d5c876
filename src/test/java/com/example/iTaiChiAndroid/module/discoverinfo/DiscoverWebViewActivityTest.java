/*
 * Drives the article page opened from a feed row: what it shows, the favourite heart, sharing, and
 * how failed or late answers are handled. Each test signs a distinct number in through the feed
 * test's helper. openFromFeed then builds the feed, clicks a row and starts the article with the
 * Intent the feed produced. Server state is read back with post, so each heart change seen in the
 * UI is also checked on the server, while Hawk's "remove" key and the latest toast carry the rest.
 * In these tests feed row r is checked as information id r + 1, so row 3 is id 4.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverWebViewActivityTest extends AppTest {

    @Test
    public void articlePageShowsTheArticleAndItsFavouriteState() throws Exception {
        String token = DiscoverInfoActivityTest.startedSignedIn("13800000021").getToken();
        // Favourites id 3 on the server before the page opens, so the heart must come up pressed
        // from the fetched state; feed row 2 is that article.
        post("/api/information/collect", "{\"informationId\":3}", token);
        Activity article = openFromFeed(2);
        assertEquals("资讯详情", ((TextView) article.findViewById(R.id.toolbar_title)).getText().toString());
        WebView web = article.findViewById(R.id.discover_webview);
        // The body arrives through loadDataWithBaseURL only after the request returns, so the test
        // polls until the shadow has recorded a call.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>练拳前的热身</h3><p><img"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("五分钟活动关节"));
        assertTrue(waitFor(() -> icon(article) == R.drawable.discover_icon_favorite_pressed));
    }

    @Test
    public void favouriteAndUnfavouriteTheArticle() throws Exception {
        String token = DiscoverInfoActivityTest.startedSignedIn("13800000022").getToken();
        Activity article = openFromFeed(3);
        assertTrue(waitFor(() -> icon(article) == R.drawable.discover_icon_favorite_normal));
        tapFavourite(article);
        assertTrue(waitFor(() -> "收藏成功".equals(toast())));
        assertEquals(R.drawable.discover_icon_favorite_pressed, icon(article));
        // After favouriting, the app leaves -1 under "remove"; after unfavouring below, it stores
        // the row the article was opened from, 3 here.
        assertEquals(-1, (int) Hawk.get("remove"));
        // The UI change is confirmed on the server, where feed row 3 is information id 4.
        assertEquals("1", isCollect(4, token));

        tapFavourite(article);
        assertTrue(waitFor(() -> "已取消收藏".equals(toast())));
        assertEquals(R.drawable.discover_icon_favorite_normal, icon(article));
        assertEquals(3, (int) Hawk.get("remove"));
        assertEquals("0", isCollect(4, token));
    }

    @Test
    public void favouriteAsksToLogInFirst() {
        Activity article = openFromFeed(0);
        tapFavourite(article);
        View dialog = article.getWindow().getDecorView();
        assertEquals("请先登录", ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
        dialog.findViewById(R.id.cancelText).performClick();
        // Cancel closes the prompt without starting any screen.
        assertNull(shadowOf(article).getNextStartedActivity());

        tapFavourite(article);
        dialog.findViewById(R.id.okText).performClick();
        // A second tap brings the prompt back, and OK starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareTheArticleLink() throws Exception {
        String token = DiscoverInfoActivityTest.startedSignedIn("13800000023").getToken();
        Activity article = openFromFeed(1);
        // On this page me_setting_icon opens the share panel, and the WeChat row shares.
        article.findViewById(R.id.me_setting_icon).performClick();
        article.getWindow().getDecorView().findViewById(R.id.wechatLinear).performClick();
        assertTrue(waitFor(() -> "分享成功".equals(toast())));
        // The share must also earn badge 3, which is polled on the server until it is reported as
        // owned.
        assertTrue(waitFor(() -> hasBadge(3, token)));
    }

    @Test
    public void favouriteFailuresAreShown() throws Exception {
        User user = DiscoverInfoActivityTest.startedSignedIn("13800000024");
        Activity article = openFromFeed(0);
        // Waiting for the heart lets the favourite-state request finish before serverAnswers(-1)
        // takes effect, so only the tap's request meets that answer.
        assertTrue(waitFor(() -> article.findViewById(R.id.discover_icon_favorite_img).isClickable()));
        serverAnswers(-1);
        tapFavourite(article);
        assertTrue(waitFor(() -> "操作失败，请重试".equals(toast())));
        // The failed tap must leave the server's favourite state as it was.
        assertEquals("0", isCollect(1, user.getToken()));
        // Points api.server at the test server's url again, so the later requests in this test go
        // there.
        System.setProperty("api.server", server.url());

        // a session the server no longer knows: the user is signed out and sent to log in
        Gson gson = new Gson();
        // Round-trips the user through JSON and replaces every occurrence of its token, giving a
        // stored copy that differs only in the token.
        Hawk.put("userInfo", gson.fromJson(gson.toJson(user).replace(user.getToken(), "0123456789abcdef"), User.class));
        Activity again = openFromFeed(0);
        tapFavourite(again);
        assertTrue(waitFor(() -> "登录已失效，请重新登录".equals(toast())));
        assertNull(Hawk.get("userInfo"));
        Intent login = shadowOf(again).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed is true, so this passes only when the extra was set to false.
        assertFalse(login.getBooleanExtra("isSkipGuideActivity", true));
    }

    @Test
    public void articleAnswersThatCannotBeShownDoNotCrash() throws Exception {
        DiscoverInfoActivityTest.startedSignedIn("13800000025");
        Activity article = openFromFeed(1);
        assertTrue(waitFor(() -> article.findViewById(R.id.discover_icon_favorite_img).isClickable()));
        // a second one closed before its article arrives
        Robolectric.buildActivity(DiscoverWebViewActivity.class, article.getIntent()).create().start().resume().pause().stop().destroy();
        idle(500);
        // A third screen opened under the 500 answer must survive it, and the first screen must
        // still show the failure toast for its own tap.
        serverAnswers(500);
        Robolectric.buildActivity(DiscoverWebViewActivity.class, article.getIntent()).setup();
        idle(500);
        tapFavourite(article);
        assertTrue(waitFor(() -> "操作失败，请重试".equals(toast())));
    }

    /** The article screen as the feed's row opens it. */
    private static Activity openFromFeed(int row) {
        Activity feed = Robolectric.buildActivity(DiscoverInfoActivity.class, new Intent()).setup().get();
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.list_refresh_1)).getRefreshableView();
        // The feed loads asynchronously, so position row + 2 must exist before it can be selected.
        assertTrue(waitFor(() -> list.getCount() > row + 2));
        // Data rows start at list position 2 here, so row r sits at position r + 2; selecting it
        // scrolls it on screen.
        list.setSelection(row + 2);
        idle(50);
        // getChildAt counts from the first visible position: row 3 is position 5, and if position
        // 4 is first visible, the row is child 1.
        list.getChildAt(row + 2 - list.getFirstVisiblePosition()).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        return Robolectric.buildActivity(DiscoverWebViewActivity.class, intent).setup().get();
    }

    /** A tap on the heart once it takes taps (it does not while the favourite state is asked for). */
    private static void tapFavourite(Activity article) {
        View favourite = article.findViewById(R.id.discover_icon_favorite_img);
        assertTrue(waitFor(favourite::isClickable));
        favourite.performClick();
    }

    private static int icon(Activity article) {
        // The resource id the drawable was made from tells the pressed heart from the normal one.
        return shadowOf(((ImageView) article.findViewById(R.id.discover_icon_favorite_img)).getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's toasts keep their text in a dialogText view inside a custom layout, so it is
        // read there; null means no toast has been shown yet.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.dialogText)).getText().toString();
    }

    private static String isCollect(int id, String token) throws Exception {
        // informationId is sent as a string here, and the tests above expect isCollect back as "1"
        // or "0".
        return post("/api/information/checkCollect", "{\"informationId\":\"" + id + "\"}", token)
                .getAsJsonObject("data").get("isCollect").getAsString();
    }

    private static boolean hasBadge(int id, String token) {
        try {
            // The first list entry with this badge id decides the result, and an absent id gives
            // false; any request or parsing failure is rethrown unchecked.
            for (JsonElement b : post("/api/user/myBadge", "{}", token).getAsJsonObject("data").getAsJsonArray("list")) {
                if (b.getAsJsonObject().get("badgeId").getAsInt() == id) {
                    return b.getAsJsonObject().get("badgeIsHas").getAsInt() == 1;
                }
            }
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
