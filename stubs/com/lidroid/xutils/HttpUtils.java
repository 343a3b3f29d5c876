// Small working replacement of xUtils 2 HttpUtils: file download with resume, progress and main-thread callbacks.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class HttpUtils {

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<>(url, new File(target), autoResume, autoRename, callBack);
        handler.start();
        return handler;
    }
}
