package com.example.iTaiChiAndroid.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;

/** File helpers for downloads, caches and avatars. */
public class FileUtil {

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Deletes everything inside the directory and keeps the directory; true when all went. */
    public static boolean deleteDirectory(String path) {
        File[] files = new File(path).listFiles();
        boolean deleted = files != null;
        for (int i = 0; deleted && i < files.length; i++) {
            deleted = (!files[i].isDirectory() || deleteDirectory(files[i].getPath())) && files[i].delete();
        }
        return deleted;
    }

    /** A byte count as text: B, KB, MB or GB with two decimals. */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The bitmap as JPEG, Base64 text without line breaks. */
    public static String getBitmap64String(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
