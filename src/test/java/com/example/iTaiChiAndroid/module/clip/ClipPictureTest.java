/*
 * Tests of the crop screen, which reads an image path from Hawk "path", lets the user crop it and
 * then returns the file, uploads it or cancels. The open method signs in a new user and writes a
 * black 640x480 JPEG under "path". It then starts the screen with or without a "type" extra. That
 * extra decides what "done" does and which screen "cancel" starts. Each test checks the result
 * Intent, the started activity, the finishing state and whether "path" was cleared.
 */
package com.example.iTaiChiAndroid.module.clip;

import android.app.Activity;
import android.content.Intent;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Crop and upload (no type, 1) goes through CompleteInfoTest.avatarFromCameraIsCroppedAndUploaded. */
public class ClipPictureTest extends AppTest {

    /**
     * Random part of each signed-in user's phone number, so every open call has its own account.
     */
    private static final Random RND = new Random();

    /** A signed-in user's 640x480 photo under "path"; the crop screen as the caller of this type opens it. */
    private static ClipPiactureAvtivity open(Integer type) throws Exception {
        // Every call signs in a fresh user, so each loop pass in cancelReturnsToTheCaller starts
        // from a new session.
        User user = signIn("135" + (10000000 + RND.nextInt(90000000)), "secret1");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A plain 640x480 image is enough: the tests check only the size of the result, not its
        // pixels.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Hawk.put("path", photo.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipPiactureAvtivity.class);
        // A null type leaves the extra out entirely rather than putting a null, which is the case
        // the CompleteInfo screen uses.
        return Robolectric.buildActivity(ClipPiactureAvtivity.class, type == null ? intent : intent.putExtra("type", type)).setup().get();
    }

    @Test
    public void cropAndReturnTheFile() throws Exception {
        // Type 2 returns the cropped file to the caller instead of uploading it.
        ClipPiactureAvtivity clip = open(2);
        click(clip, R.id.clip_picture_done);
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        BufferedImage cropped = ImageIO.read(new File(shadowOf(clip).getResultIntent().getStringExtra("capturePath")));
        // The 640x480 photo comes back as a 480x480 square, its shorter side.
        assertEquals(480, cropped.getHeight());
        assertEquals(480, cropped.getWidth());
        // Both finishing paths clear "path", so a stale image is not picked up by the next crop.
        assertNull(Hawk.get("path"));
    }

    @Test
    public void cancelReturnsToTheCaller() throws Exception {
        // Each row pairs a type extra with the screen that cancel must start: 1 with MyActivity, 2
        // with MyInfoSettingActivity, no extra with CompleteInfoActivity.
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
        // Type 1 uploads on done; an invalid token on the HttpMethod singleton makes the upload
        // fail on the session.
        ClipPiactureAvtivity clip = open(1);
        HttpMethod.getInstance(clip).setToken("expired");
        click(clip, R.id.clip_picture_done);
        shows(clip.getString(R.string.error_2106));
        assertEquals(LoginActivity.class.getName(), shadowOf(clip).getNextStartedActivity().getComponent().getClassName());
        // The session failure clears the stored user and leaves the crop screen open behind the
        // login screen.
        assertNull(Hawk.get("userInfo"));
        assertFalse(clip.isFinishing());

        ClipPiactureAvtivity again = open(1);
        // The upload now gets no answer from the server; this time the screen reports it and
        // closes.
        serverAnswers(-1);
        click(again, R.id.clip_picture_done);
        shows(again.getString(R.string.uploading_user_image_fail));
        assertTrue(again.isFinishing());
    }
}
