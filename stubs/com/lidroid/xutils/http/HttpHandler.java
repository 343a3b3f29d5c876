// Small working replacement of xUtils 2 HttpHandler: runs one download on its own thread; cancel() stops it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<File> callBack;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(String url, File target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    public void start() {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        // Each download gets its own daemon thread here; xUtils runs its handlers on a shared
        // thread pool.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "HttpHandler-download");
        thread.setDaemon(true);
        thread.start();
    }

    public void cancel() {
        // Cancelling only stops the work and silences later callbacks; xUtils also reports it
        // through RequestCallBack.onCancelled, which this stub's callback lacks.
        cancelled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    private void download() {
        try {
            File file = target;
            if (autoRename) {
                // The file name comes from the URL path only, while xUtils reads it from the
                // response's Content-Disposition header.
                String name = new URL(url).getPath();
                name = name.substring(name.lastIndexOf('/') + 1);
                if (!name.isEmpty()) {
                    file = new File(target.getParentFile(), name);
                }
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long existing = autoResume && file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && existing > 0) {
                conn.disconnect();
                success(file);
                return;
            }
            if (code >= 300) {
                conn.disconnect();
                failure(new HttpException("HTTP " + code), "HTTP " + code + " " + conn.getResponseMessage());
                return;
            }
            boolean append = code == 206;
            long current = append ? existing : 0;
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : current + length;
            long lastReport = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    long now = System.currentTimeMillis();
                    if (total > 0 && (now - lastReport >= 200 || current == total)) {
                        lastReport = now;
                        loading(total, current);
                    }
                }
            } finally {
                conn.disconnect();
            }
            if (!cancelled) {
                success(file);
            }
        } catch (IOException | RuntimeException e) {
            failure(new HttpException(e), String.valueOf(e.getMessage()));
        }
    }

    private void loading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void success(final File file) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<>(file));
            }
        });
    }

    private void failure(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    // Nothing is reported once the download is cancelled.
    private void post(final Runnable callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.run();
                }
            }
        });
    }
}
