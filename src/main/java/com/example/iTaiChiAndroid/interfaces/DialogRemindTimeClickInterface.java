/*
 * Dialog callbacks: ensure receives start and end times as Strings, and cancel takes nothing.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface DialogRemindTimeClickInterface {

    void ensure(String startTime, String endTime);

    void cancel();
}
