package com.example.iTaiChiAndroid.base.util;

import android.util.Log;

import com.example.iTaiChiAndroid.base.common.Configuration;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/** Singleton debug logger that appends to log.txt in the app's storage root. */
public class Log4jUtil {

    private static final Log4jUtil instance = new Log4jUtil();

    public static Log4jUtil getInstance() {
        return instance;
    }

    public void debug(String tag, Object msg) {
        try (FileWriter writer = new FileWriter(Configuration.getRootPath() + "log.txt", true)) {
            writer.write(new Date() + " D/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(tag, "log file not written", e);
        }
    }
}
