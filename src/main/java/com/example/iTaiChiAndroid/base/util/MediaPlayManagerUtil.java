package com.example.iTaiChiAndroid.base.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.example.iTaiChiAndroid.interfaces.MusicInterface;

import java.io.File;

/** Background music over MediaPlayer: reports progress each second, nextMusic() at the end, cancel() on failure. */
public class MediaPlayManagerUtil {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private MusicInterface musicInterface;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                musicInterface.progress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MediaPlayManagerUtil(Context context) {
        this.context = context;
    }

    public void setBackGroundMusicInterface(MusicInterface musicInterface) {
        this.musicInterface = musicInterface;
    }

    public void playMusic(String localPath) {
        destory();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                musicInterface.nextMusic();
            }
        });
        try {
            mediaPlayer.setDataSource(context, Uri.fromFile(new File(localPath)));
            mediaPlayer.prepare();
            play();
        } catch (Exception e) {
            LogUtil.e("MediaPlayManagerUtil", "cannot play " + localPath + ": " + e);
            destory();
            musicInterface.cancel();
        }
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public void destory() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
