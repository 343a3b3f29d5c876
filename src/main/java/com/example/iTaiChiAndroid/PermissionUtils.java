/*
 * Checks the external-storage read and write permissions and requests both together on API 23 and
 * up.
 */
package com.example.iTaiChiAndroid;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    /**
     * Requested together in this order; getPermissionsList returns this same array.
     */
    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * check the RW permission of external storage,
     * requesting it on android 6.0 and up
     */
    public static boolean isGrantExternlRW(Activity activity, int requestCode) {
        //检查系统版本是否达到23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断用户是否给了动态权限
            if ((activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    & activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
                //没有给权限的情况下
                activity.requestPermissions(PERMISSIONS, requestCode);
                // False means a request was just issued; its outcome arrives in the activity's
                // onRequestPermissionsResult with the same requestCode.
                return false;
            }
        }
        // Below API 23 permissions are granted at install time, so true is returned without
        // checking.
        return true;
    }

    public String[] getPermissionsList() {
        return PERMISSIONS;
    }
}
