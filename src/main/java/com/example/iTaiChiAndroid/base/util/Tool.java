package com.example.iTaiChiAndroid.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.iTaiChiAndroid.base.common.Constant;

/** Display size and first-run flags. */
public class Tool {

    public static int getDisplayWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** True the first time the home guide is asked for, false after. */
    public static boolean isFirstStart(Context context) {
        return firstTime(context, "isFirstStart");
    }

    /** True the first time the action-library guide is asked for, false after. */
    public static boolean isActionDesc(Context context) {
        return firstTime(context, "isActionDesc");
    }

    private static boolean firstTime(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(Constant.SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        boolean first = sp.getBoolean(key, true);
        sp.edit().putBoolean(key, false).apply();
        return first;
    }
}
