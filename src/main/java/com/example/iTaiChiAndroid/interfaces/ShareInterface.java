/*
 * Single callback that reports a share type as an int value.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface ShareInterface {
    void shareType(int type);
}
