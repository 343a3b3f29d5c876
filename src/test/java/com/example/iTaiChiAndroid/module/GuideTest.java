/*
 * Checks the three ways off the guide screen when the splash screen reaches it with no stored
 * user. Guest browsing opens MainActivity, register opens RegisterActivity, and login opens
 * LoginActivity, whose back key returns to the guide. Each test builds the whole chain through
 * tap(), which also requires the guide to finish on every button.
 */
package com.example.iTaiChiAndroid.module;

import android.content.Intent;
import android.view.KeyEvent;


import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.SplashActivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.example.iTaiChiAndroid.module.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GuideTest extends AppTest {

    /** ButterKnife lets no click through until a task it posts has run; a test that ended first leaves it off. */
    /** Guide as Splash starts it (no stored user), tapped on the given button; returns the next screen's Intent. */
    private static Intent tap(int button) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Skipping the countdown makes the splash start its next screen at once, and the guide
        // below is built from that Intent.
        splash.findViewById(R.id.start_skip_count_down).performClick();
        GuideAvtivity guide = Robolectric.buildActivity(GuideAvtivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        guide.findViewById(button).performClick();
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void browsesAsGuest() {
        assertEquals(MainActivity.class.getName(), tap(R.id.guid_skip_btn).getComponent().getClassName());
    }

    @Test
    public void goesToRegister() {
        assertEquals(RegisterActivity.class.getName(), tap(R.id.guid_register_btn).getComponent().getClassName());
    }

    @Test
    public void goesToLoginAndBackReturnsToGuide() {
        Intent next = tap(R.id.guid_login_btn);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Only a key-down back event is dispatched; the login screen finishes and starts the guide
        // again instead of just closing.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        assertEquals(GuideAvtivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
