/*
 * Tests of the profile-completion screen a newly registered user lands on. They cover setting an
 * avatar from the camera or the gallery and going through the crop and upload. They also cover the
 * nickname field and a gender picker with a confirm step, with refusals and server errors keeping
 * the user on the screen. Each test opens the screen with a freshly signed-in user and drives it
 * through press, which clicks and then runs half a second of main-looper work so dialogs and their
 * steps appear. Saved values are checked against the server's own record via serverUser.
 */
package com.example.iTaiChiAndroid.module.completeinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.baseinfo.SettingBaseInfoActivity;
import com.example.iTaiChiAndroid.module.clip.ClipPiactureAvtivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CompleteInfoTest extends AppTest {

    /**
     * Random parts of phone numbers, nicknames and e-mails, so accounts from different runs do not
     * collide on the server.
     */
    private static final Random RND = new Random();

    /** A tap on a view of the screen or of one of its dialogs, and half a second for what it starts. */
    private static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        // Dialog animations and posted work run on the main looper, so without this idle the next
        // press could not find the dialog's views.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A user just registered and signed in, as the register screen leaves it; the screen opened by an Intent. */
    private static CompleteInfoActivity open() throws Exception {
        // Signing in leaves the stored user and session in place before the screen is built, which
        // the screen reads on creation.
        User user = signIn("137" + (10000000 + RND.nextInt(90000000)), "secret1");
        return Robolectric.buildActivity(CompleteInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class)).setup().get();
    }

    private static File photo(File file) throws Exception {
        // A black 640x480 JPEG; the file is returned so a caller can chain getAbsolutePath.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static JsonObject serverUser(User user) throws Exception {
        // Asks the server for the user tied to this token, so assertions compare against what the
        // server saved rather than local storage.
        return post("/api/user/loginWithToken", "", user.getToken()).getAsJsonObject("data").getAsJsonObject("user");
    }

    @Test
    public void avatarFromCameraIsCroppedAndUploaded() throws Exception {
        CompleteInfoActivity c = open();
        press(c, R.id.setAvatar);
        // The camera choice must start ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT set; the test writes
        // the photo to that path itself before reporting success.
        press(c, R.id.camera_dialog);
        Intent camera = shadowOf(c).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(output.getPath()));
        // The result carries no data Intent, so the screen must go by the output path it chose,
        // not by the returned Intent.
        shadowOf(c).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(c).getNextStartedActivity();
        assertEquals(ClipPiactureAvtivity.class.getName(), crop.getComponent().getClassName());
        ClipPiactureAvtivity clip = Robolectric.buildActivity(ClipPiactureAvtivity.class, crop).setup().get();
        press(clip, R.id.clip_picture_done);
        // The upload runs asynchronously, so the test polls until the crop screen finishes.
        assertTrue(waitFor(clip::isFinishing));
        shows(clip.getString(R.string.uploading_user_image_success));
        User user = Hawk.get("userInfo");
        // The stored avatar URL must point under the test server's avatar directory and match the
        // server's own record.
        assertTrue(user.getHeadImgURL().startsWith(server.url() + "/files/avatar/"));
        assertEquals(user.getHeadImgURL(), serverUser(user).get("headImgURL").getAsString());
    }

    /** The gallery's answer to a pick: the picked image's file path (a concrete provider, its other calls unused). */
    public static class Gallery extends SearchRecentSuggestionsProvider {
        /**
         * Must be set before the screen queries the provider; every query answers with this one
         * value.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The single value only fits a projection of exactly one column; MatrixCursor.addRow
            // throws if the row and column counts differ.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
    }

    @Test
    public void avatarFromGalleryOpensTheCrop() throws Exception {
        String path = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg")).getAbsolutePath();
        CompleteInfoActivity c = open();
        Gallery.path = path;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        press(c, R.id.setAvatar);
        press(c, R.id.photo_dialog);
        Intent pick = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The screen turns the picked URI into a file path through the provider and stores it in
        // "path" for the crop screen.
        assertEquals(path, Hawk.get("path"));
        assertEquals(ClipPiactureAvtivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nicknameAndGenderAreSaved() throws Exception {
        CompleteInfoActivity c = open();
        // The nickname field carries the id complete_user_email; it starts with the nickname
        // stored for the user.
        EditText nickname = c.findViewById(R.id.complete_user_email);
        assertEquals(((User) Hawk.get("userInfo")).getNickName(), nickname.getText().toString());
        String nick = "太极" + RND.nextInt(100000);
        nickname.setText(nick);
        // Each text change is written to the stored user straight away, before any button is
        // pressed.
        assertEquals(nick, ((User) Hawk.get("userInfo")).getNickName());
        // The order is: nickname step, gender picker, confirm step showing the choice, then sure
        // to save.
        press(c, R.id.next_btn_goto_gender);
        press(c, R.id.gender_woman_btn);
        press(c, R.id.goto_next);
        assertEquals(c.getString(R.string.woman), ((TextView) c.findViewById(R.id.comfirm_gender_text)).getText().toString());
        press(c, R.id.sure_gender_btn);
        assertTrue(waitFor(c::isFinishing));
        assertEquals(SettingBaseInfoActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        JsonObject saved = serverUser(Hawk.get("userInfo"));
        assertEquals(nick, saved.get("nickName").getAsString());
        // Woman is saved as sex 2; the next test shows man as 1.
        assertEquals(2, saved.get("sex").getAsInt());
    }

    /** Woman chosen, then back and a new round keeping the man the picker shows: man is saved. */
    @Test
    public void aNewRoundSavesTheGenderItShows() throws Exception {
        CompleteInfoActivity c = open();
        press(c, R.id.next_btn_goto_gender);
        press(c, R.id.gender_woman_btn);
        press(c, R.id.goto_next);
        // the picker is off screen: a device runs no out-animation for it, Robolectric would (and reopen the confirm step)
        c.settingGenderDialog = null;
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        press(c, R.id.next_btn_goto_gender);
        // No gender is chosen in this round, so the confirm step shows what the picker starts on.
        press(c, R.id.goto_next);
        assertEquals(c.getString(R.string.man), ((TextView) c.findViewById(R.id.comfirm_gender_text)).getText().toString());
        press(c, R.id.sure_gender_btn);
        assertTrue(waitFor(c::isFinishing));
        assertEquals(1, serverUser(Hawk.get("userInfo")).get("sex").getAsInt());
    }

    @Test
    public void anErrorStatusKeepsTheUserHere() throws Exception {
        CompleteInfoActivity c = open();
        // The server answers with status 500, so the save must fail without finishing the screen.
        serverAnswers(500);
        press(c, R.id.next_btn_goto_gender);
        press(c, R.id.goto_next);
        press(c, R.id.sure_gender_btn);
        // Idles a full second so a finish or start would have had time to happen before the
        // assertions.
        idle(1000);
        assertFalse(c.isFinishing());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    /** A refused nickname, going back from the confirm step, a nickname in use, and the back key. */
    @Test
    public void refusalsKeepTheUserHere() throws Exception {
        String taken = "拳" + RND.nextInt(100000);
        // Another account takes this nickname first, so it passes the local check but the server
        // refuses it.
        post("/api/user/register", "{\"user\":{\"email\":\"c" + RND.nextInt(100000000) + "@mail.example\",\"nickName\":\"" + taken
                + "\",\"password\":\"secret1\"}}", "");
        CompleteInfoActivity c = open();
        EditText nickname = c.findViewById(R.id.complete_user_email);
        // A one-character nickname is refused before the gender step opens, so its views never
        // appear.
        nickname.setText("a");
        press(c, R.id.next_btn_goto_gender);
        shows(c.getString(R.string.input_nickname_hint));
        assertNull(c.findViewById(R.id.gender_group));
        nickname.setText(taken);
        press(c, R.id.next_btn_goto_gender);
        press(c, R.id.goto_next);
        // Cancel on the confirm step goes back to the picker, whose group is shown again.
        press(c, R.id.cancel_gender_btn);
        assertNotNull(c.findViewById(R.id.gender_group));
        press(c, R.id.goto_next);
        press(c, R.id.sure_gender_btn);
        shows(c.getString(R.string.error_1104));
        assertNull(shadowOf(c).getNextStartedActivity());
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back before the profile is complete shows a reminder instead of leaving.
        shows(c.getString(R.string.is_complete_info_reminder));
        assertFalse(c.isFinishing());
    }
}
