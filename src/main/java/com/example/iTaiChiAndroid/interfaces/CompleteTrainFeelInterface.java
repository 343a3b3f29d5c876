/*
 * Single callback that passes the chosen feel as a String.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface CompleteTrainFeelInterface {
    void selectFeel(String feel);
}
