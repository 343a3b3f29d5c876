/*
 * Robolectric tests of MainActivity that drive its tabs, back key, pending browser link, update
 * check and first-run coach marks. They run on AppTest's set-up, so each one talks to the
 * in-process stub server with the app's singletons cleared. The helpers open a guest Main, read
 * the resource id behind a tab icon, find a GuideView laid over the window and send a back
 * key-down, and the tests assert on the screen through these helpers.
 */
package com.example.iTaiChiAndroid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.iTaiChiAndroid.activity.NewTabOneActivity;
import com.example.iTaiChiAndroid.activity.NewTabSixActivity;
import com.example.iTaiChiAndroid.base.util.DeviceUtil;
import com.example.iTaiChiAndroid.view.GuideView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.security.Permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    /** Main as Guide starts it (browsing as a guest). */
    private static MainActivity open() {
        // The Intent carries no extras, and setup() takes the activity through its lifecycle up to
        // resumed and visible before it is returned.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    private static int icon(Activity a, int id) {
        // This compares the drawable's resource id rather than its pixels, so the icon checks
        // match against R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The coach mark laid over a, or null. */
    private static GuideView coachMark(Activity a) {
        // Coach marks are added as direct children of the decor view, so only that level is
        // searched, and the first GuideView found is returned.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean back(Activity a) {
        // Only ACTION_DOWN is dispatched, and the result tells whether the activity consumed it.
        return a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void switchesTheFourTabsAndTheIconsFollow() {
        MainActivity main = open();
        int[] buttons = {R.id.first_radio_btn, R.id.second_radio_btn, R.id.three_radio_btn, R.id.four_radio_btn};
        int[] images = {R.id.first_radio_img, R.id.second_radio_img, R.id.three_radio_img, R.id.four_radio_img};
        int[] tags = {R.string.first_tab_host, R.string.second_tab_host, R.string.three_tab_action, R.string.four_tab_host};
        int[] pressed = {R.drawable.homepage_icon_practice_pressed, R.drawable.homepage_icon_discover_pressed,
                R.drawable.homepage_icon_notice_pressed, R.drawable.homepage_icon_me_pressed};
        int[] normal = {R.drawable.homepage_icon_practice_normal, R.drawable.homepage_icon_discover_normal,
                R.drawable.homepage_icon_notice_normal, R.drawable.homepage_icon_me_normal};
        // Tabs are visited in the order 1, 2, 3, 0, so the first tab is selected again only after
        // leaving it. After each switch all four icons are checked, exactly one pressed.
        for (int tab : new int[]{1, 2, 3, 0}) {
            main.findViewById(buttons[tab]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(main.getString(tags[tab]), main.tabHost.getCurrentTabTag());
            for (int i = 0; i < 4; i++) {
                assertEquals(i == tab ? pressed[i] : normal[i], icon(main, images[i]));
            }
        }
    }

    @Test
    public void backOnTheFirstTabLeavesTheAppAndElsewhereGoesToTheFirstTab() {
        MainActivity main = open();
        // This manager permits everything except System.exit, which it turns into an exception
        // carrying the status, so leaving the app can be observed without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            try {
                back(main);
                fail("back on the first tab did not leave");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
            // From the fourth tab, back is not consumed and it returns to the first tab instead of
            // exiting.
            main.findViewById(R.id.four_radio_btn).performClick();
            assertFalse(back(main));
            assertEquals(main.getString(R.string.first_tab_host), main.tabHost.getCurrentTabTag());
            assertTrue(back(main)); // a second back within 2 s is swallowed: no exit
        } finally {
            // The manager is removed even when an assertion fails, so later tests run without it.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void opensThePendingLinkInABrowser() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tai.chi.example/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        // Registering a resolver for the VIEW intent gives the chooser a browser to offer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        MyApplication.clickOpenBrower = view.getDataString();
        open();
        // The link set before open is opened through a chooser, and the field is then emptied so
        // it opens only once.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("", MyApplication.clickOpenBrower);
    }

    @Test
    public void noUpdateDialogWhileTheServersVersionIsTheAppsOwn() throws Exception {
        MainActivity main = open();
        // A direct request confirms the precondition that the server reports the app's own version
        // code, and updataInfo turning non-null shows the app's own check has answered.
        assertEquals(DeviceUtil.getAppVersionCode(main),
                post("/api/other/updateAppVersion", "", "").getAsJsonObject("data").get("newAppVersion").getAsInt());
        assertTrue(waitFor(() -> main.updataInfo != null));
        assertFalse(main.haveNewVersion);
        // sure_gender_btn is the update dialog's confirm button, so its absence means no dialog
        // was shown.
        assertNull(main.findViewById(R.id.sure_gender_btn));
    }

    @Test
    public void updateDialogDownloadsTheNewerApkForAnOlderBuild() {
        // an older build installed: the server's version record is newer
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        // The installed version code was set to 0 before open, so the server's record is newer.
        MainActivity main = open();
        assertTrue(waitFor(() -> main.findViewById(R.id.sure_gender_btn) != null));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cancel_gender_btn).getVisibility());
        main.findViewById(R.id.sure_gender_btn).performClick();
        // The download runs off the main thread, so the test polls until the installer Intent is
        // started.
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void coachMarksOnTheFirstRunOnly() throws Exception {
        // the tabs' screens as the tab host starts them (Robolectric runs no TabHost activities)
        MainActivity main = open();
        // Each tab's screen is built by hand over the same Main, whose decor view receives the
        // coach marks.
        Robolectric.buildActivity(NewTabOneActivity.class, new Intent(main, NewTabOneActivity.class)).setup();
        assertTrue(waitFor(() -> coachMark(main) != null));
        GuideView first = coachMark(main);
        // A tap dismisses the first mark and a different GuideView replaces it; the second tap
        // leaves none.
        first.performClick();
        GuideView second = coachMark(main);
        assertNotNull(second);
        assertTrue(second != first);
        second.performClick();
        assertNull(coachMark(main));
        Robolectric.buildActivity(NewTabSixActivity.class, new Intent(main, NewTabSixActivity.class)).setup();
        assertTrue(waitFor(() -> coachMark(main) != null));
        coachMark(main).performClick();
        assertNull(coachMark(main));

        // On the second start, the list is filled and then 1.5 s of real time plus an idle pass
        // give any coach mark time to be posted, so its absence means the first run was
        // remembered.
        MainActivity again = open();
        Activity tab = Robolectric.buildActivity(NewTabOneActivity.class, new Intent(again, NewTabOneActivity.class)).setup().get();
        ViewGroup list = tab.findViewById(R.id.main_center_listview);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertNull(coachMark(again));
    }
}
