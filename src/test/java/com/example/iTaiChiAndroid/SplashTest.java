/*
 * Robolectric tests of SplashActivity against the stub server. They cover the countdown handing on
 * to Guide, the permissions of the app's root folder, the guide image being fetched, cached and
 * opened as a link, a reply without a type keeping its link, and the skip button with a stored
 * user opening Main while the stored user is refreshed from the server.
 */
package com.example.iTaiChiAndroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Random;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    @Test
    public void countdownHandsOnToGuideWithoutStoredUser() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the Intent it polled, since
        // getNextStartedActivity removes it from the queue.
        assertTrue(waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(GuideAvtivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void theAppsFolderIsNotOpenToOtherApps() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Skipping runs the same hand-on path as the countdown, after which the root folder has
        // been set up; the failure message shows the full permission set.
        click(splash, R.id.start_skip_count_down);
        String perms = Files.getPosixFilePermissions(Paths.get(Configuration.getRootPath())).toString();
        assertFalse(perms, perms.contains(PosixFilePermission.OTHERS_WRITE.name()));
    }

    @Test
    public void showsAndCachesTheServersImageWhichOpensItsLink() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences sp = splash.getSharedPreferences("share_preference", Context.MODE_PRIVATE);
        // guideUrl holds the image's address, and that address is in turn the key for the cached
        // file's path.
        assertTrue(waitFor(() -> !sp.getString("guideUrl", "").isEmpty()));
        String image = sp.getString("guideUrl", "");
        assertTrue(image.startsWith(server.url() + "/"));
        assertTrue(new File(sp.getString(image, "")).isFile());
        ImageView view = splash.findViewById(R.id.guide_image);
        assertNotNull(view.getDrawable());
        view.performClick();
        Intent link = shadowOf(splash).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(link.getAction())) {
            link = shadowOf(splash).getNextStartedActivity(); // past Guide, if the countdown ended first
        }
        assertEquals(server.url() + "/api/other/guide", link.getDataString());

        // next start without network: the cached image shows at once, but only a fresh type 2 makes it a link
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app behaves as offline on the next start.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView cached = again.findViewById(R.id.guide_image);
        assertNotNull(cached.getDrawable());
        cached.performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aReplyWithoutTypeStillKeepsItsLink() throws Exception {
        // Every request gets this body, which has no type field and an empty image URL; linkurl
        // must still be stored.
        serverAnswers(200, "{\"imageurl\":\"\",\"url\":\"http://tai.chi.example/\"}");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences sp = splash.getSharedPreferences("share_preference", Context.MODE_PRIVATE);
        assertTrue(waitFor(() -> "http://tai.chi.example/".equals(sp.getString("linkurl", ""))));
    }

    @Test
    public void skipWithStoredUserOpensMainAndRefreshesTheUser() throws Exception {
        // The random suffix lies in 10000000..99999999, so the number always has 11 digits (for
        // example 13710000000), and a new account is usually registered on each run.
        User user = signIn("137" + (10000000 + new Random().nextInt(90000000)), "secret1");
        String nick = user.getNickName();
        // A stale nickname is stored locally so that the refresh from the server can be observed.
        user.setNickName("stale");
        Hawk.put("userInfo", user);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.start_skip_count_down).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The refresh happens in the background after Main is started, so the test polls for the
        // server's nickname.
        assertTrue(waitFor(() -> nick.equals(((User) Hawk.get("userInfo")).getNickName())));
    }
}
