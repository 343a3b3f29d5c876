/*
 * Downloads a file from a URL to a local path with xUtils HttpUtils and forwards start, progress,
 * success and failure to a FileDownInterface. One HttpUtils object is shared by all calls. The
 * handler field holds the most recent download so cancelFileDown can stop it. Each download also
 * keeps its own handler in a one-slot array, so its callbacks cancel that download rather than
 * whichever one is newest.
 */
package com.example.iTaiChiAndroid.base.util;

import com.example.iTaiChiAndroid.interfaces.FileDownInterface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class XUtilsDownFileUtil {
    String TAG = "XUtilsDownFileUtil";
    private static XUtilsDownFileUtil instance;
    static HttpUtils httpUtils = null;
    HttpHandler handler = null;

    public static XUtilsDownFileUtil getInstance() {
        if (instance == null) {
            synchronized (XUtilsDownFileUtil.class) {
                instance = new XUtilsDownFileUtil();
                // Runs when the first instance is built, so httpUtils is already set by the time
                // downFile can be reached through getInstance.
                initHttpUtils();
            }
        }
        return instance;
    }

    private static void initHttpUtils() {
        httpUtils = new HttpUtils();
    }

    public void downFile(String fileUrl, String fileToPath, final FileDownInterface fileDownInterface) {
        // A one-element array lets the anonymous callback read the handler that download returns.
        // A captured local must be effectively final, and its value is only known after the call.
        final HttpHandler[] own = new HttpHandler[1];
        // The handler field is overwritten on each call, so if a second download starts before the
        // first ends, cancelFileDown reaches only the second.
        handler = own[0] = httpUtils.download(fileUrl, fileToPath, true, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                LogUtil.d(TAG, "onStart ");
                fileDownInterface.start();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                LogUtil.d(TAG, "onLoading   total " + total + "current" + current + "isUploading" + isUploading);
                fileDownInterface.onLoading(total,current,isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                LogUtil.d(TAG, "onSuccess " + responseInfo.result.getAbsolutePath());
                fileDownInterface.onSuccess(responseInfo.result);
                //下载完毕之后 关闭本次下载的handler
                own[0].cancel();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.d(TAG, "onFailure " + msg);
                fileDownInterface.onFailure(msg);
                //下载完毕之后 关闭本次下载的handler
                own[0].cancel();
            }
        });
    }


    public void cancelFileDown() {
        if (handler != null) {
            handler.cancel();
        }
    }
}
