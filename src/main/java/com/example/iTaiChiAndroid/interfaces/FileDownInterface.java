/*
 * Download callbacks: start, a failure message, the finished File, and count/current progress with
 * a downloading flag.
 */
package com.example.iTaiChiAndroid.interfaces;

import java.io.File;

public interface FileDownInterface {
    void start();

    void onFailure(String error_msg);

    void onSuccess(File file);

    void onLoading(long count, long current, boolean isDownloading);
}
