/*
 * Exercises the cache manager screen against real directories from Configuration, which the test
 * and the activity share. fill puts files of a given size under a "sub" folder. clear taps a row,
 * answers the confirm dialog and returns the toast text. size adds up a directory tree so each
 * test can compare totals before and after a clear, including the directory that should be left
 * alone.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.iTaiChiAndroid.AppTest;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CacheManagerActivityTest extends AppTest {

    /**
     * Adds up file lengths under dir, going into subfolders. A path that is missing or is not a
     * directory gives a null listFiles and counts as 0, so an emptied or deleted folder reads as
     * zero. For example, a sub folder holding one 5000-byte file gives 5000.
     */
    private static long size(String dir) {
        long n = 0;
        File[] files = new File(dir).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            n += files[i].isDirectory() ? size(files[i].getPath()) : files[i].length();
        }
        return n;
    }

    /**
     * Always writes one level down, in dir/sub, so a clear is shown to reach nested files too;
     * mkdirs also creates dir itself when it is absent.
     */
    private static void fill(String dir, String name, int bytes) throws IOException {
        new File(dir, "sub").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir + "/sub", name))) {
            // The bytes are all zero; only the length matters to size.
            out.write(new byte[bytes]);
        }
    }

    /** Taps the row, then OK (or cancel) on the question, and waits for the answer's toast. */
    private static String clear(Activity a, int row, boolean ok) {
        // Reset first so a toast left by an earlier clear cannot be returned as this one's answer.
        ShadowToast.reset();
        a.findViewById(row).performClick();
        idle(300);
        // The dialog title must match before a button is tapped, so the test fails at once if the
        // row did not open the question.
        assertEquals(a.getString(R.string.ensure_remove_cache), ((TextView) a.findViewById(R.id.dialogTitle)).getText().toString());
        a.findViewById(ok ? R.id.okText : R.id.cancelText).performClick();
        // On cancel no toast is expected, so the condition is true at once and the returned toast
        // is null, which the cancel test asserts.
        waitFor(() -> !ok || SettingActivityTest.toast() != null);
        idle(300);
        return SettingActivityTest.toast();
    }

    @Test
    public void clearsVideoMusicAndOtherCache() throws Exception {
        String video = Configuration.getInstallDirectoryPath(), music = Configuration.getMusicDirectoryPath();
        fill(video, "course-101.mp4", 5000);
        fill(music, "music-1.mp3", 3000);
        Activity a = Robolectric.buildActivity(CacheManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CacheManagerActivity.class)).setup().get();
        long musicBefore = size(music);
        // Uses >= rather than == because the folders may already hold files left by other tests.
        assertTrue(size(video) >= 5000 && musicBefore >= 3000);

        assertEquals(a.getString(R.string.delete_cache_success), clear(a, R.id.courseCacheRelative, true));
        assertEquals(0, size(video));
        assertEquals(musicBefore, size(music));
        // Clearing empties the video tree but must keep the directory itself.
        assertTrue(new File(video).isDirectory());
        assertEquals(a.getString(R.string.delete_cache_success), clear(a, R.id.musicCacheRelative, true));
        assertEquals(0, size(music));
        assertEquals(a.getString(R.string.delete_cache_success), clear(a, R.id.otherCacheRelative, true));
    }

    @Test
    public void cancelKeepsTheFilesAndAMissingFolderReportsFailure() throws Exception {
        String video = Configuration.getInstallDirectoryPath();
        fill(video, "course-102.mp4", 2000);
        Activity a = Robolectric.buildActivity(CacheManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CacheManagerActivity.class)).setup().get();
        long before = size(video);
        assertNull(clear(a, R.id.courseCacheRelative, false));
        assertTrue(before >= 2000);
        assertEquals(before, size(video));

        String music = Configuration.getMusicDirectoryPath();
        // deleteDirectory empties the music folder and File.delete then removes the folder itself,
        // which only works once it is empty. The assertTrue confirms it is gone, so the clear
        // meets a missing folder and must report failure.
        FileUtil.deleteDirectory(music);
        assertTrue(new File(music).delete());
        assertEquals(a.getString(R.string.delete_cache_fail), clear(a, R.id.musicCacheRelative, true));
    }
}
