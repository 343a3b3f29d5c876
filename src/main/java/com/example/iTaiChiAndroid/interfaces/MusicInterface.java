/*
 * Playback callbacks: current and total time in progress, plus nextMusic and cancel.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface MusicInterface {
    void progress(int current_time,int total_time);

    void nextMusic();

    void cancel();
}
