/*
 * One Robolectric test: choosing the third training target saves it in the local user info and on
 * the server, and marks only that option's image. A settings screen built afterwards must show the
 * matching label.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.entity.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainTargetActivityTest extends AppTest {

    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void setsTheTrainingTarget() throws Exception {
        User u = signIn("13800000401", "secret1");
        Activity a = Robolectric.buildActivity(TrainTargetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainTargetActivity.class)).setup().get();
        a.findViewById(R.id.trainTargetThreeImg).performClick();
        // The local user info changes only after the request completes, so it is polled; the
        // server value is then read back by token.
        assertTrue(waitFor(() -> SharePreferenceUtil.getInstance().getUserInfo().getTrainTargetType() == 3));
        // Only the chosen option shows the pressed image; the first option checks that the others
        // stay cleared.
        assertEquals(R.drawable.signup_icon_choose_pressed, image(a, R.id.trainTargetThreeImg));
        assertEquals(R.drawable.signup_icon_choose_normal, image(a, R.id.trainTargetOneImg));
        assertEquals(3, post("/api/user/loginWithToken", "", u.getToken()).getAsJsonObject("data")
                .getAsJsonObject("user").get("trainTargetType").getAsInt());
        // back on the settings screen the row shows the new target
        Activity settings = SettingActivityTest.settings();
        // SettingActivityTest.settings() builds a new settings screen, which must read the target
        // stored above.
        assertEquals(a.getString(R.string.train_target_three), ((TextView) settings.findViewById(R.id.trainTargetText)).getText().toString());
    }
}
