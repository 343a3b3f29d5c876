/*
 * Single callback that reports an int location value to the implementer.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface CollectInterface {
    void getLocationMsg(int location);
}
