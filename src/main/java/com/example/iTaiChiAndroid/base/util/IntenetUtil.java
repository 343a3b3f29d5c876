package com.example.iTaiChiAndroid.base.util;

import android.content.Context;

/** Network state as a number: 0 none, 1 Wi-Fi, 2 mobile or other. */
public class IntenetUtil {

    public static int getNetworkState(Context context) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return 0;
        }
        return NetworkUtil.isWifi(context) ? 1 : 2;
    }
}
