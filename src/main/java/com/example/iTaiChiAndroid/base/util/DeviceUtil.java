package com.example.iTaiChiAndroid.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.example.iTaiChiAndroid.MyApplication;

import java.io.File;

/** Screen, app version, locale and storage facts of the device. */
public class DeviceUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDeviceW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getAppVersion(Context context) {
        return packageInfo(context).versionName;
    }

    public static boolean isZh(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isPathHasSpace(String path) {
        return new File(path).getUsableSpace() > 0;
    }

    public static String getExternalStorage() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    public static String getInternalFilesDir() {
        return MyApplication.getInstance().getFilesDir().getPath() + "/";
    }
}
