// Stand-in for Alibaba MAN analytics: calls are accepted and nothing is sent.
package com.alibaba.sdk.android.man;

public class MANService {

    private final MANPageHitHelper pageHitHelper = new MANPageHitHelper();
    private final MANAnalytics analytics = new MANAnalytics();

    public MANPageHitHelper getMANPageHitHelper() {
        return pageHitHelper;
    }

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
