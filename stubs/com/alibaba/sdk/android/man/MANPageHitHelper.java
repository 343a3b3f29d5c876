// Stand-in for Alibaba MAN analytics: page hits are accepted and nothing is sent.
package com.alibaba.sdk.android.man;

import android.app.Activity;

public class MANPageHitHelper {

    public void pageAppear(Activity activity) {
    }

    public void pageDisAppear(Activity activity) {
    }
}
