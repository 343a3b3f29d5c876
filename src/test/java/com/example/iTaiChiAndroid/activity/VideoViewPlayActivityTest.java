/*
 * Robolectric tests for the video player screen in training and study modes. Each test starts with
 * no files under the app's root path and a newly signed-in user. Every MediaPlayer the app creates
 * is collected in creation order, so players.get(0) is the video and players.get(1) the background
 * music. player() registers the stream's duration and preparation time with the shadow player
 * before building the screen, and play() advances the main looper clock, which the assertions show
 * moving the video position by the same amount. Stopping, finishing and rating send training
 * records, which are read back through the course detail and history requests.
 */
package com.example.iTaiChiAndroid.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.util.DbManagerUtil;
import com.example.iTaiChiAndroid.base.util.FileUtil;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.uitls.AudioManagerUtil;
import com.example.iTaiChiAndroid.view.PullToRefreshView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoViewPlayActivityTest extends AppTest {

    /**
     * The account signed in by setUp; every server read in the tests uses its token.
     */
    private User user;
    private Application app;
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Zero by default, so streams are ready at once; a test sets it before player() registers the
     * media info.
     */
    private int preparing; // ms the stream takes to prepare

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String root = Configuration.getRootPath(); // kept by the app from an earlier test: start without its files
        FileUtil.deleteDirectory(root);
        new File(root).delete();
        // "139" plus the random number zero-padded to eight digits, e.g. 4217 gives "13900004217",
        // eleven digits in all.
        user = signIn(String.format("139%08d", new Random().nextInt(100_000_000)), "secret99"); // a new user each test
        // The listener sees players in creation order, which is what the index lookups in the
        // tests rely on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Field f = AudioManagerUtil.class.getDeclaredField("instance"); // bound to this test's application
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void endPlayers() {
        // the player's progress thread polls until its MediaPlayer fails: end each one
        for (MediaPlayer p : players) {
            // Under the default behaviour a shadow player accepts calls in any state without
            // failing; EMULATE makes calls after release fail, which is what the polling thread
            // needs in order to stop.
            shadowOf(p).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            p.release();
        }
    }

    /** The player as NewTabThreeActivity.skipViewPlay starts it (isLock: teaching video), streaming. */
    private ActivityController<VideoViewPlayActivity> player(String courseId, boolean study, String type, int ms) throws Exception {
        JsonObject d = detail(courseId);
        // Study mode takes the teaching video's URL and training mode the course video's; the
        // other extras copy course fields from the server's detail.
        String url = d.get(study ? "courseTeachingVedioDownloadURL" : "courseVedioDownloadURL").getAsString();
        // The shadow player has to know each data source in advance; the MediaInfo gives it the
        // duration in ms and the current preparing delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(ms, preparing));
        Intent intent = new Intent(app, VideoViewPlayActivity.class).putExtra("filePath", url).putExtra("isLocal", false)
                .putExtra("isLock", study).putExtra("courseId", courseId);
        for (String key : new String[]{"courseConsumeCalories", "courseDuration", "courseName", "courseCostPoints"}) {
            intent.putExtra(key, d.get(key).getAsString());
        }
        // A null type leaves the extra out altogether, as a caller that passes no type would.
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(VideoViewPlayActivity.class, intent).setup();
    }

    private VideoViewPlayActivity start(String courseId, boolean study, int ms) throws Exception {
        // Passes an empty type, not null, so the extra is present.
        return player(courseId, study, "", ms).get();
    }

    private JsonObject detail(String courseId) throws Exception {
        return post("/api/course/detail", "{\"courseId\":\"" + courseId + "\"}", user.getToken()).getAsJsonObject("data");
    }

    /** The newest training record the server keeps for the user. */
    private JsonObject lastRecord() throws Exception {
        // Takes the first day of the history and the first record in it; trainingList arrives as a
        // JSON string and is parsed separately.
        JsonObject day = post("/history/history", "", user.getToken()).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        return new JsonParser().parse(day.get("trainingList").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
    }

    private void locate() {
        // Grants both location permissions and gives GPS a last known fix;
        // stopEarlyRecordsUnfinishedTraining expects it back as "31.23000, 121.47000".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.23);
        l.setLongitude(121.47);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static void play(long ms) {
        // Runs tasks due within ms on the main looper while advancing its clock, which is how
        // playback time passes in these tests.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String toast() {
        // Expects a toast to have been shown, with the app's custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dialogText)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static void back(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void touch(View v, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at the view's vertical center, with down time and event time both
        // now.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, v.getHeight() / 2f, 0));
    }

    /** A drag along the view's middle line, from x0 to x1. */
    private static void drag(View v, float x0, float x1) {
        touch(v, MotionEvent.ACTION_DOWN, x0);
        // The midpoint move gives the view a step between start and end before the up event.
        touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2);
        touch(v, MotionEvent.ACTION_MOVE, x1);
        touch(v, MotionEvent.ACTION_UP, x1);
    }

    /** Stop early: the back button, "finish" in the in-layout question, then the summary's button. */
    private static void stopAndConfirm(Activity a) {
        click(a, R.id.backImg);
        click(a, R.id.cancelLinear);
        // The pauses let the summary appear and then close; stopCourseLinear must be visible
        // before ensureBtn is pressed.
        idle(1600);
        assertEquals(VISIBLE, vis(a, R.id.stopCourseLinear));
        click(a, R.id.ensureBtn);
        idle(1600);
    }

    /** The whole-course result dialog, shown once the video has ended. */
    private static Dialog finishedDialog() {
        // A one-element array lets the lambda hand back the dialog it found; requiring
        // video_restart keeps an unrelated dialog from matching.
        Dialog[] d = new Dialog[1];
        assertTrue(waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && d[0].findViewById(R.id.video_restart) != null));
        return d[0];
    }

    @Test
    public void playAndPause() throws Exception {
        VideoViewPlayActivity a = start("101", false, 480_000);
        play(3000);
        MediaPlayer video = players.get(0);
        assertTrue(video.isPlaying());
        assertFalse(a.findViewById(R.id.progressBar).isEnabled()); // training mode: no seeking
        assertEquals(GONE, vis(a, R.id.forwardImg));
        // The first tap hides the controls and the second shows them again.
        touch(a.findViewById(R.id.surface_view), MotionEvent.ACTION_DOWN, 10);
        assertEquals(GONE, vis(a, R.id.operateRelative));
        touch(a.findViewById(R.id.surface_view), MotionEvent.ACTION_DOWN, 10);
        assertEquals(VISIBLE, vis(a, R.id.operateRelative));

        click(a, R.id.stopImg);
        assertFalse(video.isPlaying());
        assertEquals(VISIBLE, vis(a, R.id.pauseLinear));
        // After 3000 ms of play, the paused time reads "00:03".
        assertTrue(waitFor(() -> "00:03".equals(text(a, R.id.viewTime))));
        click(a, R.id.startImg);
        assertTrue(video.isPlaying());
    }

    @Test
    public void studyModeSeeksAndSkipsFiveSeconds() throws Exception {
        VideoViewPlayActivity a = start("101", true, 480_000);
        MediaPlayer video = players.get(0);
        SeekBar bar = a.findViewById(R.id.progressBar);
        play(10_000);
        // The bar's max becomes the 480000 ms duration once the video is prepared.
        assertTrue(waitFor(() -> bar.getMax() == 480_000));
        // A drag ending at the bar's middle should land near half of 480000, i.e. 240000; the
        // range of 200000 to 280000 leaves room around it.
        drag(bar, bar.getWidth() / 2f - 40, bar.getWidth() / 2f);
        idle(50);
        int pos = video.getCurrentPosition();
        assertTrue("at " + pos, pos > 200_000 && pos < 280_000);
        assertTrue(waitFor(video::isPlaying));

        pos = video.getCurrentPosition();
        click(a, R.id.forwardImg);
        idle(50);
        // forwardImg and backwardImg move the position by exactly 5000 ms, and playback resumes
        // afterwards.
        assertEquals(pos + 5000, video.getCurrentPosition());
        assertTrue(waitFor(video::isPlaying));
        pos = video.getCurrentPosition();
        click(a, R.id.backwardImg);
        idle(50);
        assertEquals(pos - 5000, video.getCurrentPosition());
        assertTrue(waitFor(video::isPlaying));
    }

    @Test
    public void lockControlsAndSlideToUnlock() throws Exception {
        VideoViewPlayActivity a = start("101", false, 480_000);
        play(1000);
        click(a, R.id.lockImg);
        // Locking shows a toast and lockView, and taps no longer bring the controls back; back
        // neither shows the exit question nor stops the video.
        assertEquals("屏幕已锁定", toast());
        assertEquals(VISIBLE, vis(a, R.id.lockView));
        assertEquals(GONE, vis(a, R.id.operateRelative));
        touch(a.findViewById(R.id.surface_view), MotionEvent.ACTION_DOWN, 10);
        assertEquals(GONE, vis(a, R.id.operateRelative));
        back(a);
        assertEquals(GONE, vis(a, R.id.messageView));
        assertTrue(players.get(0).isPlaying());

        idle(100);
        View slider = a.findViewById(R.id.slider_layout);
        // Dragging the slider from near its start to 80 % of its width unlocks the screen and
        // hides both the lock view and the slider.
        drag(slider, 10, slider.getWidth() * 0.8f);
        idle(100);
        assertEquals("屏幕已解锁", toast());
        assertEquals(GONE, vis(a, R.id.lockView));
        assertEquals(GONE, vis(a, R.id.sliderLinearLayout));
    }

    @Test
    public void pickDownloadAndPlayBackgroundMusic() throws Exception {
        VideoViewPlayActivity a = start("101", false, 480_000);
        play(1000);
        // The file the screen will download; its media info is registered for the local file URI
        // so the second player can be prepared from it.
        File file = new File(Configuration.getMusicDirectoryPath() + "/music-1.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(245_000, 0));
        // Opening the music panel pauses the video.
        click(a, R.id.musicImg);
        assertFalse(players.get(0).isPlaying());
        assertEquals(VISIBLE, vis(a, R.id.musicView));
        ListView list = ((PullToRefreshView) a.findViewById(R.id.refreshView)).getListView();
        assertTrue(waitFor(() -> list.getChildCount() > list.getHeaderViewsCount()));
        // getChildAt counts visible children only, so the first data row is at the header count
        // minus the first visible position.
        list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.parentLinear).performClick();

        assertTrue(waitFor(() -> "高山流水".equals(text(a, R.id.musicNameText))));
        assertTrue(file.exists());
        // Selecting the row downloads the file, stores a row with music id "1" in the local
        // database and plays it on a second player.
        assertEquals("1", DbManagerUtil.getInstance().selectData().get(0).getMusicId());
        MediaPlayer music = players.get(1);
        assertTrue(music.isPlaying());

        ((SeekBar) a.findViewById(R.id.musicSeekBar)).setProgress(3);
        // The volume bar's value becomes the music stream volume, 3 here.
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        click(a, R.id.guideSwichCloseImg);
        assertFalse(music.isPlaying());
        assertEquals(VISIBLE, vis(a, R.id.backgroundMusicCloseText));
        click(a, R.id.guideSwichOpenImg);
        assertTrue(music.isPlaying());
        click(a, R.id.nextMusicImg);
        // With only one track downloaded, next-track shows a download hint instead of switching.
        assertEquals("请先下载文件", toast());

        click(a, R.id.closeRelative);
        assertEquals(GONE, vis(a, R.id.musicView));
        // Closing the panel resumes the video and leaves the music playing.
        assertTrue(players.get(0).isPlaying());
        assertTrue(music.isPlaying());
    }

    @Test
    public void stopEarlyRecordsUnfinishedTraining() throws Exception {
        locate();
        VideoViewPlayActivity a = start("101", false, 120_000);
        // Plays 60000 ms of a 120000 ms video, half of it.
        play(60_000);
        click(a, R.id.backImg);
        assertFalse(players.get(0).isPlaying());
        // The first back asks whether to end; okLinear continues and playback resumes.
        assertEquals("确定结束本次训练吗？", text(a, R.id.dialogTitle));
        click(a, R.id.okLinear);
        assertTrue(players.get(0).isPlaying());

        stopAndConfirm(a);
        assertEquals("1", text(a, R.id.finishDayText));
        // Worked numbers: course 101 gives 30000 calories when finished (see
        // finishRateAndRecordDone), so half the video gives 30000 × 60 / 120 = 15000, shown as
        // "15". The record keeps 60 s, feeling 3 and the located address.
        assertEquals("15", text(a, R.id.finishConsumeText));
        assertTrue(waitFor(a::isFinishing));
        JsonObject d = detail("101");
        // The course counts one training but no completed one.
        assertEquals("1", d.get("trainTimes").getAsString());
        assertEquals("0", d.get("completeTrainingTimes").getAsString());
        JsonObject r = lastRecord();
        assertEquals(60, r.get("trainingTimeLength").getAsInt());
        assertEquals(15000, r.get("trainingCalories").getAsInt());
        assertEquals(3, r.get("trainingFeeling").getAsInt());
        assertEquals("31.23000, 121.47000", r.get("trainingAddress").getAsString());
    }

    /** The host has no location fix: the training is recorded all the same, with no address. */
    @Test
    public void stopEarlyWithoutALocationFixStillRecords() throws Exception {
        VideoViewPlayActivity a = start("101", false, 120_000);
        play(40_000);
        stopAndConfirm(a);
        assertTrue(waitFor(a::isFinishing));
        JsonObject r = lastRecord();
        assertEquals(40, r.get("trainingTimeLength").getAsInt());
        assertEquals("", r.get("trainingAddress").getAsString());
    }

    @Test
    public void finishRateAndRecordDone() throws Exception {
        locate();
        VideoViewPlayActivity a = start("101", false, 8000);
        // 9000 ms on an 8000 ms video reaches the end and shows the result dialog.
        play(9000);
        Dialog result = finishedDialog();
        assertEquals("站桩与呼吸", text(result, R.id.finishCourseName));
        assertEquals("30", text(result, R.id.finishConsumeText));
        // firstFeelImg records feeling 5; the full video gives 8 s and the course's whole 30000
        // calories.
        result.findViewById(R.id.firstFeelImg).performClick();
        assertTrue(waitFor(a::isFinishing));
        JsonObject d = detail("101");
        assertEquals("1", d.get("trainTimes").getAsString());
        assertEquals("1", d.get("completeTrainingTimes").getAsString());
        JsonObject r = lastRecord();
        assertEquals(5, r.get("trainingFeeling").getAsInt());
        assertEquals(8, r.get("trainingTimeLength").getAsInt());
        assertEquals(30000, r.get("trainingCalories").getAsInt());
    }

    @Test
    public void restartOrSkipAfterTheEnd() throws Exception {
        VideoViewPlayActivity a = start("101", false, 480_000);
        MediaPlayer video = players.get(0);
        play(8000);
        // the end is reported directly: the shadow player applies a seek only after a start that follows it
        shadowOf(video).invokeCompletionListener();
        // Restart goes back to the start and plays: the position is under 1000 ms.
        finishedDialog().findViewById(R.id.video_restart).performClick();
        idle(100);
        assertTrue(video.isPlaying());
        assertTrue(video.getCurrentPosition() < 1000);

        play(8000);
        shadowOf(video).invokeCompletionListener();
        // Skip finishes the screen at once.
        finishedDialog().findViewById(R.id.skipText).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void badgeAndConsecutiveDaysAfterStopping() throws Exception {
        locate();
        // an earlier, completed training of 999 kcal: this one passes 1000 kcal and earns that badge
        post("/api/training/completion", "{\"courseId\":\"102\",\"completionTime\":\"600\",\"consumeCalories\":\"999000\","
                + "\"completionFeeling\":\"4\",\"isDone\":\"1\"}", user.getToken());
        // Worked: 999000 + 15000 = 1014000, past 1000000 in the server's calorie units.
        VideoViewPlayActivity a = start("101", false, 120_000);
        play(60_000);
        stopAndConfirm(a);
        TextView[] days = new TextView[1];
        // The days message is found through the window's decor view; the screen stays open until
        // its own ensureBtn is pressed.
        assertTrue(waitFor(() -> (days[0] = a.getWindow().getDecorView().findViewById(R.id.daysText)) != null));
        assertEquals("感谢您连续坚持练习1天", days[0].getText().toString());
        assertFalse(a.isFinishing());
        ((View) days[0].getParent()).findViewById(R.id.ensureBtn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pauseAndResumeAroundLeavingTheScreen() throws Exception {
        ActivityController<VideoViewPlayActivity> c = player("101", false, "", 480_000);
        VideoViewPlayActivity a = c.get();
        MediaPlayer video = players.get(0);
        play(5000);
        // A close-system-dialogs broadcast with reason "homekey" stands for the home key here and
        // must pause the video.
        a.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(100);
        assertFalse(video.isPlaying());
        int pos = video.getCurrentPosition();
        SurfaceView surface = a.findViewById(R.id.surface_view);
        // The surface callbacks are not called by the lifecycle calls below, so the screen's
        // callback is taken from the fake holder and called by hand.
        SurfaceHolder.Callback host = shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next();
        c.pause().stop();
        host.surfaceDestroyed(surface.getHolder());
        // Time passing while the screen is away must not move the position.
        play(5000);
        c.restart().start().resume();
        host.surfaceCreated(surface.getHolder());
        idle(50);
        // Back on screen, the position is unchanged and the pause overlay shows until startImg;
        // one second later the position is pos + 1000, within 100 ms.
        assertEquals(pos, video.getCurrentPosition());
        assertEquals(VISIBLE, vis(a, R.id.pauseLinear));
        click(a, R.id.startImg);
        assertTrue(video.isPlaying());
        play(1000);
        assertEquals(pos + 1000, video.getCurrentPosition(), 100);
    }

    @Test
    public void studyModeStopRecordsNoCalories() throws Exception {
        locate();
        VideoViewPlayActivity a = start("101", true, 120_000);
        play(60_000);
        click(a, R.id.backImg);
        // Study mode asks about ending the study and offers to continue it.
        assertEquals("确定结束本次学习吗？", text(a, R.id.dialogTitle));
        assertEquals("继续学习", text(a, R.id.okText));
        click(a, R.id.okLinear);
        stopAndConfirm(a);
        // The summary hides the calories line, and the record stores 0 calories.
        assertEquals(GONE, vis(a, R.id.dialog_finish_consume));
        assertTrue(waitFor(a::isFinishing));
        assertEquals(0, lastRecord().get("trainingCalories").getAsInt());
    }

    @Test
    public void leavingWithoutRecord() throws Exception {
        // a curated video closes on back; so does a paused player
        VideoViewPlayActivity a = player("401", false, "观赏视频", 480_000).get();
        play(1000);
        click(a, R.id.backImg);
        assertTrue(a.isFinishing());
        a = start("101", false, 480_000);
        // A paused player also finishes on back.
        click(a, R.id.stopImg);
        back(a);
        assertTrue(a.isFinishing());
        // started by CourseDetailActivity, which passes no type: back asks before stopping
        a = player("101", false, null, 480_000).get();
        play(1000);
        click(a, R.id.backImg);
        assertFalse(a.isFinishing());
        assertEquals(VISIBLE, vis(a, R.id.messageView));
    }

    /** A slow stream is prepared while the screen goes on answering; it plays once ready. */
    @Test
    public void aSlowStreamDoesNotHoldTheScreen() throws Exception {
        // The 5000 ms preparation is registered before the screen is built.
        preparing = 5000;
        long t = SystemClock.uptimeMillis();
        start("101", false, 480_000);
        // setup() returning with less than 5000 ms on the clock shows it did not wait out
        // preparation; playing 5000 ms then lets the stream start.
        assertTrue(SystemClock.uptimeMillis() - t < 5000);
        play(5000);
        assertTrue(players.get(0).isPlaying());
    }

    /** The surface goes while the video plays without a home key (screen off, recents): play goes on after. */
    @Test
    public void surfaceLostWhilePlayingCanPlayOn() throws Exception {
        VideoViewPlayActivity a = start("101", false, 480_000);
        MediaPlayer video = players.get(0);
        shadowOf(video).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device's player
        play(3000);
        SurfaceView surface = a.findViewById(R.id.surface_view);
        SurfaceHolder.Callback host = shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next();
        // The surface is destroyed and recreated with no home key, and startImg continues: 3000 +
        // 1000 gives about 4000 ms.
        host.surfaceDestroyed(surface.getHolder());
        host.surfaceCreated(surface.getHolder());
        click(a, R.id.startImg);
        assertTrue(video.isPlaying());
        play(1000);
        assertEquals(4000, video.getCurrentPosition(), 100);
    }

    @Test
    public void closingReleasesThePlayerAndEndsItsProgressThread() throws Exception {
        ActivityController<VideoViewPlayActivity> c = player("101", false, "", 480_000);
        play(1000);
        // Closing the screen fully must leave the player in the END state, that is, released.
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // The progress thread is recognised as a Thread whose class is nested in
        // VideoViewPlayActivity; the test waits until no such thread is alive.
        assertTrue(waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getEnclosingClass() == VideoViewPlayActivity.class)));
    }
}
