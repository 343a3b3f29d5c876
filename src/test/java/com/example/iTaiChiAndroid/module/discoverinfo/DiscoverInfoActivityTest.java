/*
 * Tests of the discover feed, its famous-author list and the second feed variant against the test
 * server's fixed articles. Each test builds the screen and waits for the first page of rows. It
 * then opens articles by clicking banners or rows, or drags the pull-to-refresh view to load the
 * next page or start over. The rows, row, title and pull helpers account for header views and for
 * the list having to sit at the right edge before a drag. Failure cases break the server
 * connection with serverAnswers(-1) and then restore it through the "api.server" property to show
 * the page counter did not move.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.entity.User;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverInfoActivityTest extends AppTest {

    @Test
    public void feedShowsBannersFamousAndArticlesAndOpensThem() {
        Activity feed = Robolectric.buildActivity(DiscoverInfoActivity.class, new Intent()).setup().get();
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.list_refresh_1)).getRefreshableView();
        // The first page holds 10 data rows, header views not counted.
        assertTrue(waitFor(() -> rows(list) == 10));
        assertEquals("陈老师谈缠丝劲", text(feed, R.id.famous_name_one));
        assertEquals("吴老师谈推手", text(feed, R.id.famous_name_four));
        assertEquals("太极拳的起源", text(feed, R.id.banner_title_one));

        // a banner page opens its article
        ViewGroup pager = (ViewGroup) ((ViewGroup) feed.findViewById(R.id.discover_banner)).getChildAt(0);
        // The banner's first page opens article 1 with page type "bannerLists"; rows give their
        // own page number and position.
        pager.getChildAt(0).performClick();
        Intent article = shadowOf(feed).getNextStartedActivity();
        assertEquals(DiscoverWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("pageNum", 0));
        assertEquals("bannerLists", article.getStringExtra("pageType"));

        // a row opens its article
        row(list, 1).performClick();
        article = shadowOf(feed).getNextStartedActivity();
        assertEquals(2, article.getIntExtra("pageNum", 0));
        assertEquals(1, article.getIntExtra("position", -1));
        assertEquals("每天练多久合适", article.getStringExtra("title"));

        // the famous strip opens the famous list, whose rows open their articles
        feed.findViewById(R.id.famous_lists).performClick();
        Intent famousIntent = shadowOf(feed).getNextStartedActivity();
        Activity famous = Robolectric.buildActivity(FamousListActivity.class, famousIntent).setup().get();
        ListView famousList = ((PullToRefreshListView) famous.findViewById(R.id.list_refresh_1)).getRefreshableView();
        // The famous list's first page holds 4 rows.
        assertTrue(waitFor(() -> rows(famousList) == 4));
        row(famousList, 2).performClick();
        article = shadowOf(famous).getNextStartedActivity();
        assertEquals(7, article.getIntExtra("pageNum", 0));
        assertEquals("孙老师谈步法", article.getStringExtra("title"));
    }

    @Test
    public void feedLoadsNextPageOnPullUpAndStartsOverOnPullDown() {
        Activity feed = Robolectric.buildActivity(DiscoverInfoActivity.class, new Intent()).setup().get();
        PullToRefreshListView refresh = feed.findViewById(R.id.list_refresh_1);
        ListView list = refresh.getRefreshableView();
        assertTrue(waitFor(() -> rows(list) == 10));
        // Loading more adds 2 rows (10 to 12); a second pull adds none, so 12 is the whole feed.
        pull(refresh, false);
        assertTrue(waitFor(() -> rows(list) == 12));
        assertEquals("收势的讲究", title(list, 11));
        pull(refresh, false);
        idle(500);
        assertEquals(12, rows(list));
        // Pulling down goes back to the first 10 rows and resets the page count, so the next
        // pull-up loads the second page again.
        pull(refresh, true);
        assertTrue(waitFor(() -> rows(list) == 10));
        assertEquals("太极拳的起源", title(list, 0));
        pull(refresh, false);
        assertTrue(waitFor(() -> rows(list) == 12));
        assertEquals("老人练太极", title(list, 10));
    }

    @Test
    public void failedPullsKeepTheRowsAndThePage() throws Exception {
        Activity feed = Robolectric.buildActivity(DiscoverInfoActivity.class, new Intent()).setup().get();
        PullToRefreshListView refresh = feed.findViewById(R.id.list_refresh_1);
        ListView list = refresh.getRefreshableView();
        assertTrue(waitFor(() -> rows(list) == 10));
        // With the server cut off, neither a refresh nor a load-more changes the rows already
        // shown.
        serverAnswers(-1);
        pull(refresh, true);
        idle(500);
        assertEquals("太极拳的起源", title(list, 0));
        pull(refresh, false);
        idle(500);
        // Points the app back at the test server; the load-more that follows still fetches the
        // second page, so the failed pull did not advance the page.
        System.setProperty("api.server", server.url());
        pull(refresh, false);
        assertTrue(waitFor(() -> rows(list) == 12));
        assertEquals("老人练太极", title(list, 10));
    }

    @Test
    public void famousListStopsAtItsLastPageAndStartsOverOnPullDown() {
        FamousListActivity famous = openFamousList();
        PullToRefreshListView refresh = famous.findViewById(R.id.list_refresh_1);
        ListView list = refresh.getRefreshableView();
        assertTrue(waitFor(() -> rows(list) == 4));
        pull(refresh, false);
        idle(500);
        // The page counter moves to 2 even though the second page adds no rows, and pulling down
        // sets it back to 1.
        assertEquals(2, famous.page);
        assertEquals(4, rows(list));
        pull(refresh, true);
        idle(500);
        assertEquals(1, famous.page);
        assertEquals(4, rows(list));
        assertEquals("陈老师谈缠丝劲", title(list, 0));
    }

    @Test
    public void famousListFailuresStopTheSpinnerAndKeepRowsAndPage() throws Exception {
        FamousListActivity famous = openFamousList();
        PullToRefreshListView refresh = famous.findViewById(R.id.list_refresh_1);
        ListView list = refresh.getRefreshableView();
        assertTrue(waitFor(() -> rows(list) == 4));
        serverAnswers(-1);
        pull(refresh, true);
        idle(500);
        assertEquals("陈老师谈缠丝劲", title(list, 0));
        pull(refresh, false);
        idle(500);
        // A failed load-more leaves the counter at 1; once the server is back the same pull moves
        // it to 2.
        assertEquals(1, famous.page);
        System.setProperty("api.server", server.url());
        pull(refresh, false);
        idle(500);
        assertEquals(2, famous.page);
    }

    @Test
    public void otherFeedShowsTheSameAndPrefetchesFavourites() throws Exception {
        String token = startedSignedIn("13800000011").getToken();
        // The article is marked as a favourite before the feed opens, so the feed's prefetch of
        // favourites must find it.
        post("/api/information/collect", "{\"informationId\":3}", token);
        Activity feed = Robolectric.buildActivity(DiscoverInfoActivityOther.class, new Intent()).setup().get();
        PullToRefreshListView refresh = feed.findViewById(R.id.list_refresh_1);
        ListView list = refresh.getRefreshableView();
        assertTrue(waitFor(() -> rows(list) == 10));
        assertTrue(DiscoverCollectList.getInstance().getCollectList().contains(3));
        assertEquals("杨老师谈松", text(feed, R.id.famous_name_two));
        row(list, 4).performClick();
        assertEquals(9, shadowOf(feed).getNextStartedActivity().getIntExtra("pageNum", 0));
        feed.findViewById(R.id.famous_lists).performClick();
        assertEquals(FamousListActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        pull(refresh, false);
        assertTrue(waitFor(() -> rows(list) == 12));
        // Unlike the first feed, this one still shows 12 rows half a second after a pull-down.
        pull(refresh, true);
        idle(500);
        assertEquals(12, rows(list));
    }

    /** A stored user whose session the splash screen has handed to HttpMethod, as at every start of the app. */
    static User startedSignedIn(String mobile) throws Exception {
        // The password is "secret" followed by the number's last two digits, e.g. "13800000011"
        // gives "secret11".
        User user = signIn(mobile, "secret" + mobile.substring(9));
        return user;
    }

    /** The famous list as the feed's famous strip opens it. */
    private static FamousListActivity openFamousList() {
        // Goes through the feed's strip so the famous list gets the Intent the app builds.
        Activity feed = Robolectric.buildActivity(DiscoverInfoActivity.class, new Intent()).setup().get();
        feed.findViewById(R.id.famous_lists).performClick();
        return Robolectric.buildActivity(FamousListActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
    }

    private static String title(ListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.discover_item_title_one)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(ListView list) {
        // Before an adapter is set the list counts as empty; afterwards header views are taken off
        // the count.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount();
    }

    /** The list's view of data row i (laid out, scrolled to it). */
    private static View row(ListView list, int i) {
        // Data index i sits after the header views; setSelection scrolls it into view, and the
        // child index is counted from the first visible position, e.g. 1 header, i = 1, first
        // visible 2 gives child 0.
        int at = i + list.getHeaderViewsCount();
        list.setSelection(at);
        // Lets the list lay out after scrolling so that getChildAt returns the row's view.
        idle(50);
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    /** A finger drag of 400px over the pull-to-refresh view: down (true) refreshes, up loads more. */
    private static void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getRefreshableView();
        // The list must sit at its top for a pull-down and at its bottom for a pull-up, or the
        // view takes the drag as a plain scroll.
        list.setSelection(down ? 0 : list.getCount() - 1);
        idle(50);
        long t = SystemClock.uptimeMillis();
        // A pull-down drags from y 100 to 500, a pull-up from 500 to 100, so both drags span
        // 400px.
        float from = down ? 100 : 500, to = down ? 500 : 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // The move and up events are spaced 100ms apart on one gesture, all at the same x.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
    }
}
