/*
 * Music download callbacks, like a file download, except that success also carries musicId and
 * isDowned reports a position, local URL and id.
 */
package com.example.iTaiChiAndroid.interfaces;

import java.io.File;

public interface MusicFileDownInterface {
    void start();

    void onFailure(String error_msg);

    void onSuccess(File file, String musicId);

    void onLoading(long count, long current, boolean isDownloading);

    void isDowned(int position,String localURL, String musicId);
}
