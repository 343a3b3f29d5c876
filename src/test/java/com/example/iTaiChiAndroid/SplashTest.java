package com.example.iTaiChiAndroid;

import android.app.Activity;
import android.content.Intent;

import com.example.iTaiChiAndroid.module.GuideAvtivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    @Test
    public void countdownHandsOnToGuideWithoutStoredUser() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(GuideAvtivity.class.getName(), next[0].getComponent().getClassName());
    }
}
