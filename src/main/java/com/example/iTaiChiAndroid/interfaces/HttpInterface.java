/*
 * Single no-argument callback named onCompete, for implementers to receive.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface HttpInterface {

    void onCompete();
}
