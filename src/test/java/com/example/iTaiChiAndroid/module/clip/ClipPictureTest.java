package com.example.iTaiChiAndroid.module.clip;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.completeinfo.CompleteInfoActivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.example.iTaiChiAndroid.module.my.MyActivity;
import com.example.iTaiChiAndroid.module.my.MyInfoSettingActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClipPictureTest extends AppTest {

    private static final Random RND = new Random();
    private User user;

    /** The last click of an earlier test must not block ours. */
    @Before
    public void freshClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static String banner() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.dialogText)).getText().toString();
    }

    /**
     * A signed-in user whose picked photo (640x480) is stored under "path", and the crop screen opened as the
     * caller of this type does (1: My, 2: my info settings, none: complete info).
     */
    private ClipPiactureAvtivity open(Integer type) throws Exception {
        user = signIn("135" + (10000000 + RND.nextInt(90000000)), "secret1");
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setToken(user.getToken());
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setuId(user.getUId());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Hawk.put("path", photo.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipPiactureAvtivity.class);
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(ClipPiactureAvtivity.class, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cropAndUploadAvatar() throws Exception {
        ClipPiactureAvtivity clip = open(1);
        click(clip, R.id.clip_picture_done);
        assertTrue(waitFor(clip::isFinishing));
        assertEquals(clip.getString(R.string.uploading_user_image_success), banner());
        String url = ((User) Hawk.get("userInfo")).getHeadImgURL();
        assertTrue(url.startsWith(server.url() + "/files/avatar/"));
        assertEquals(url, post("/api/user/loginWithToken", "", user.getToken()).getAsJsonObject("data")
                .getAsJsonObject("user").get("headImgURL").getAsString());
        assertNull(Hawk.get("path"));
    }

    @Test
    public void cropAndReturnTheFile() throws Exception {
        ClipPiactureAvtivity clip = open(2);
        click(clip, R.id.clip_picture_done);
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        BufferedImage cropped = ImageIO.read(new File(shadowOf(clip).getResultIntent().getStringExtra("capturePath")));
        assertEquals(480, cropped.getHeight());
        assertEquals(480, cropped.getWidth());
        assertNull(Hawk.get("path"));
    }

    @Test
    public void cancelReturnsToTheCaller() throws Exception {
        Object[][] callers = {{1, MyActivity.class}, {2, MyInfoSettingActivity.class}, {null, CompleteInfoActivity.class}};
        for (Object[] caller : callers) {
            ClipPiactureAvtivity clip = open((Integer) caller[0]);
            click(clip, R.id.clip_picture_cancel);
            assertTrue(clip.isFinishing());
            assertEquals(((Class<?>) caller[1]).getName(), shadowOf(clip).getNextStartedActivity().getComponent().getClassName());
            assertNull(Hawk.get("path"));
        }
    }

    /** An expired session sends the user to log in; a server out of reach is reported and the screen closes. */
    @Test
    public void uploadFailures() throws Exception {
        ClipPiactureAvtivity clip = open(1);
        HttpMethod.getInstance(clip).setToken("expired");
        click(clip, R.id.clip_picture_done);
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(clip).getNextStartedActivity()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(clip.getString(R.string.error_2106), banner());
        assertNull(Hawk.get("userInfo"));
        assertFalse(clip.isFinishing());

        ClipPiactureAvtivity again = open(1);
        System.setProperty("api.server", "http://127.0.0.1:1");
        try {
            click(again, R.id.clip_picture_done);
            assertTrue(waitFor(again::isFinishing));
        } finally {
            System.setProperty("api.server", server.url());
        }
        assertEquals(again.getString(R.string.uploading_user_image_fail), banner());
    }
}
