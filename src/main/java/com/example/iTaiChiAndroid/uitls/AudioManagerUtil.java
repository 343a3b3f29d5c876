/*
 * Reads and sets the music-stream volume through a lazily created singleton; getInstance stores
 * the system audio service in a static field, so call it before any instance method.
 */
package com.example.iTaiChiAndroid.uitls;

import android.content.Context;
import android.media.AudioManager;

import com.example.iTaiChiAndroid.MyApplication;

public class AudioManagerUtil {
    static AudioManagerUtil instance = null;
    static AudioManager audioManager = null;

    public static AudioManagerUtil getInstance() {
        if (instance == null) {
            instance = new AudioManagerUtil();
            audioManager = (AudioManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return instance;
    }

    public int getCurrentVoice() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getAllVoice(){
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Progress is a volume index meant to lie between 0 and getAllVoice(); flag 0 asks the system
     * to show no volume panel.
     */
    public void setVoice(int progress){
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

}
