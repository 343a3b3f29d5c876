/*
 * Callbacks for background-music controls: guide and music seek-bar progress, lastMusic,
 * nextMusic, an on/off toggle and cancel.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface BackGroundMusicInterface {
    void guideSeekBar(int progress);

    void musicSeekBar(int progress);

    void lastMusic();

    void nextMusic();

    void isOpenMusic(boolean OpenMusic);

    void cancel();
}
