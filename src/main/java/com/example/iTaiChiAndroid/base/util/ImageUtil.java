package com.example.iTaiChiAndroid.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.example.iTaiChiAndroid.base.common.Configuration;
import com.example.iTaiChiAndroid.base.common.Constant;

import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmaps of the app icon, of views and of the screen, for sharing. */
public class ImageUtil {

    public static Bitmap getAppIconBitmap(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // not laid out yet: measure it at its wanted size
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A screenshot of the activity's window. */
    public static Bitmap shot(Activity activity) {
        return getViewBitmap(activity.getWindow().getDecorView());
    }

    /** Saves the bitmap as a JPEG in the image folder and returns its path (null if it could not be written). */
    public static String saveBitmap(Bitmap bitmap) {
        String path = Configuration.getUserImageDirectoryPath() + "shot_" + System.currentTimeMillis() + Constant.DEFAULT_IMAGE_SUFFIX;
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
