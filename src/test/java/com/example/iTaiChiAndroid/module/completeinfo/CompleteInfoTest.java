package com.example.iTaiChiAndroid.module.completeinfo;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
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
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.baseinfo.SettingBaseInfoActivity;
import com.example.iTaiChiAndroid.module.clip.ClipPiactureAvtivity;
import com.google.gson.JsonObject;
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
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompleteInfoTest extends AppTest {

    private static final Random RND = new Random();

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

    /** A tap on a view of the screen or of one of its dialogs; ButterKnife takes the next one after the looper has run. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** A user just registered and signed in, as the register screen leaves it; the screen opened by an Intent. */
    private static CompleteInfoActivity open() throws Exception {
        User user = signIn("137" + (10000000 + RND.nextInt(90000000)), "secret1");
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setToken(user.getToken());
        HttpMethod.getInstance(RuntimeEnvironment.getApplication()).setuId(user.getUId());
        return Robolectric.buildActivity(CompleteInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class)).setup().get();
    }

    /** A photo as a camera or gallery leaves it. */
    private static File photo(File file) throws Exception {
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static JsonObject serverUser(User user) throws Exception {
        return post("/api/user/loginWithToken", "", user.getToken()).getAsJsonObject("data").getAsJsonObject("user");
    }

    @Test
    public void typedNicknameIsKept() throws Exception {
        CompleteInfoActivity c = open();
        EditText nickname = c.findViewById(R.id.complete_user_email);
        assertEquals(((User) Hawk.get("userInfo")).getNickName(), nickname.getText().toString());
        nickname.setText("云手");
        assertEquals("云手", ((User) Hawk.get("userInfo")).getNickName());
    }

    @Test
    public void avatarFromCameraIsCroppedAndUploaded() throws Exception {
        CompleteInfoActivity c = open();
        click(c, R.id.setAvatar);
        click(c, R.id.camera_dialog);
        Intent camera = shadowOf(c).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(output.getPath()));
        shadowOf(c).receiveResult(camera, Activity.RESULT_OK, null);
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(ClipPiactureAvtivity.class.getName(), next.getComponent().getClassName());
        ClipPiactureAvtivity clip = Robolectric.buildActivity(ClipPiactureAvtivity.class, next).setup().get();
        click(clip, R.id.clip_picture_done);
        assertTrue(waitFor(clip::isFinishing));
        assertEquals(clip.getString(R.string.uploading_user_image_success), banner());
        User user = Hawk.get("userInfo");
        assertTrue(user.getHeadImgURL().startsWith(server.url() + "/files/avatar/"));
        assertEquals(user.getHeadImgURL(), serverUser(user).get("headImgURL").getAsString());
    }

    /** The gallery's answer to a pick: the picked image's file path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarFromGalleryOpensTheCrop() throws Exception {
        Gallery.path = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg")).getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        CompleteInfoActivity c = open();
        click(c, R.id.setAvatar);
        click(c, R.id.photo_dialog);
        Intent pick = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(Gallery.path, Hawk.get("path"));
        assertEquals(ClipPiactureAvtivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void genderIsChosenAndSaved() throws Exception {
        CompleteInfoActivity c = open();
        String nick = "太极" + RND.nextInt(100000);
        ((EditText) c.findViewById(R.id.complete_user_email)).setText(nick);
        click(c, R.id.next_btn_goto_gender);
        click(c, R.id.gender_woman_btn);
        click(c, R.id.goto_next);
        assertEquals(c.getString(R.string.woman), ((TextView) c.findViewById(R.id.comfirm_gender_text)).getText().toString());
        click(c, R.id.sure_gender_btn);
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(c).getNextStartedActivity()) != null));
        assertEquals(SettingBaseInfoActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject saved = serverUser(Hawk.get("userInfo"));
        assertEquals(nick, saved.get("nickName").getAsString());
        assertEquals(2, saved.get("sex").getAsInt());
    }

    /** A refused nickname, going back from the confirm step, a nickname in use, and the back key. */
    @Test
    public void refusalsKeepTheUserHere() throws Exception {
        String taken = "拳" + RND.nextInt(100000);
        post("/api/user/register", "{\"user\":{\"email\":\"c" + RND.nextInt(100000000) + "@mail.example\",\"nickName\":\"" + taken
                + "\",\"password\":\"secret1\"}}", "");
        CompleteInfoActivity c = open();
        EditText nickname = c.findViewById(R.id.complete_user_email);
        nickname.setText("a");
        click(c, R.id.next_btn_goto_gender);
        assertEquals(c.getString(R.string.input_nickname_hint), banner());
        assertNull(c.findViewById(R.id.gender_group));
        nickname.setText(taken);
        click(c, R.id.next_btn_goto_gender);
        click(c, R.id.goto_next);
        click(c, R.id.cancel_gender_btn);
        assertNotNull(c.findViewById(R.id.gender_group));
        click(c, R.id.goto_next);
        click(c, R.id.sure_gender_btn);
        assertTrue(waitFor(() -> c.getString(R.string.error_1104).equals(banner())));
        assertNull(shadowOf(c).getNextStartedActivity());
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(c.getString(R.string.is_complete_info_reminder), banner());
        assertFalse(c.isFinishing());
    }
}
