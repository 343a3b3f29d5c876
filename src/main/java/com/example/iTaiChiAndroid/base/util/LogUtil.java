package com.example.iTaiChiAndroid.base.util;

import android.util.Log;

/** Thin wrapper over android.util.Log that accepts any message, null included. */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
