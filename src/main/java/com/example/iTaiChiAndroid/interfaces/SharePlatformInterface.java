/*
 * Share callbacks: an int share type, then no-argument onSuccess and onFail.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface SharePlatformInterface {
    void shareType(int type);

    void onSuccess();

    void onFail();
}
