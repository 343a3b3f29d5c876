// Stand-in for Alibaba MAN analytics: user events are logged locally and nothing is sent.
package com.alibaba.sdk.android.man;

import android.util.Log;

public class MANAnalytics {

    private static final String TAG = "MAN";

    public void updateUserAccount(String nick, String uid) {
        Log.d(TAG, "updateUserAccount " + nick + " " + uid);
    }

    public void userRegister(String nick) {
        Log.d(TAG, "userRegister " + nick);
    }
}
