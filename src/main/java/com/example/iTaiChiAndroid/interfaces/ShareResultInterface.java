/*
 * Two no-argument result callbacks, onSuccess and onFail, for implementers.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface ShareResultInterface {
    void onSuccess();

    void onFail();
}
