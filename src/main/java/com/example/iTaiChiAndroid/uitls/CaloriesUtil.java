package com.example.iTaiChiAndroid.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/** Unit conversions, status bar height and calories burnt for a part of a course. */
public class CaloriesUtil {

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The course's calories in proportion to the seconds played, as a whole number. */
    public static String getCaloriesResult(int playedSec, int totalSec, String courseCalories) {
        return String.valueOf(Math.round(Double.parseDouble(courseCalories) * playedSec / totalSec));
    }
}
