// Stand-in for Alibaba MAN analytics: calls are accepted and nothing is sent.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {

    private static final MANService service = new MANService();

    public static MANService getService() {
        return service;
    }
}
