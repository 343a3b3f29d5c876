/*
 * Robolectric tests for the privacy settings screen, each signing in its own phone account first.
 * One test taps the find-me-by-phone switch and checks both the switch image and the value kept in
 * SharePreferenceUtil. It then rebuilds the screen to see that the stored value is what it shows.
 * The other test checks that the change-password row opens its screen for a phone account and is
 * hidden for a third-party one.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.entity.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacySettingActivityTest extends AppTest {

    private static Activity privacy() {
        // setup() drives the activity through create, start and resume, so its views and click
        // listeners exist when it returns; each call builds a new instance.
        return Robolectric.buildActivity(PrivacySettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacySettingActivity.class)).setup().get();
    }

    private static int switchImage(Activity a) {
        // Compares resource ids rather than drawables: the shadow records which drawable resource
        // the image was created from.
        return shadowOf(((ImageView) a.findViewById(R.id.switchImg)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void findMeByPhoneSwitch() throws Exception {
        signIn("13800000201", "secret1");
        Activity a = privacy();
        assertEquals(R.drawable.switch_off, switchImage(a));
        a.findViewById(R.id.switchImg).performClick();
        // The image changes only after the tap's work completes, so it is polled instead of read
        // at once.
        assertTrue(waitFor(() -> switchImage(a) == R.drawable.switch_on));
        assertEquals("1", SharePreferenceUtil.getInstance().getLoginPrivacySetting());
        // the next visit shows what was set, and a second tap turns it off again
        Activity again = privacy();
        assertEquals(R.drawable.switch_on, switchImage(again));
        again.findViewById(R.id.switchImg).performClick();
        assertTrue(waitFor(() -> switchImage(again) == R.drawable.switch_off));
        assertEquals("0", SharePreferenceUtil.getInstance().getLoginPrivacySetting());
    }

    @Test
    public void opensChangePasswordExceptForThirdPartyAccounts() throws Exception {
        signIn("13800000202", "secret1");
        Activity a = privacy();
        assertEquals(ModifyPwdActivity.class.getName(), SettingActivityTest.open(a, R.id.modifyPwdRelative));

        // A third-party login (thirdAppType "2") is stored as "userInfo", and the visibility check
        // runs on a screen built after that, not on the first instance.
        JsonObject third = post("/api/user/loginWithThirdApp", "{\"thirdAppType\":\"2\",\"thirdAppData\":{\"openid\":\"pwd\"}}", "");
        Hawk.put("userInfo", new Gson().fromJson(third.getAsJsonObject("data").get("user"), User.class));
        assertEquals(View.GONE, privacy().findViewById(R.id.modifyPwdRelative).getVisibility());
    }
}
