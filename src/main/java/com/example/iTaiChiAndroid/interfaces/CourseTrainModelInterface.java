/*
 * Single callback that reports the selected mode as an int value.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface CourseTrainModelInterface {
    void selectedMode(int model);
}
