/*
 * Holds one screen-dim wake lock behind a lazily created singleton, so callers can keep the screen
 * from sleeping and later let it go.
 */
package com.example.iTaiChiAndroid.uitls;

import android.content.Context;
import android.os.PowerManager;

import com.example.iTaiChiAndroid.MyApplication;

public class PowerManagerUtil {
    static PowerManagerUtil instance = null;
    private static PowerManager powerManager = null;
    private static PowerManager.WakeLock wakeLock = null;

    public static PowerManagerUtil getInstance() {
        if (instance == null) {
            instance = new PowerManagerUtil();
            powerManager = (PowerManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
            // The lock is not reference counted, so one release undoes any number of acquire
            // calls.
            wakeLock.setReferenceCounted(false);
        }
        return instance;
    }

    /**
     * There is no timeout: the lock stays held until release.
     */
    public void acquire(){
        if (wakeLock != null)
            wakeLock.acquire();
    }
    public void release(){
        if (wakeLock != null)
            wakeLock.release();
    }
}
