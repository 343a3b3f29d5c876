package com.example.iTaiChiAndroid.module.clip.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.iTaiChiAndroid.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Rule of issue #5 that the crop jobs rest on: clip() returns the part of the image inside the frame. */
public class ClipImageLayoutTest extends AppTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void clipReturnsTheFramedSquareAndFollowsADrag() {
        // 200x100 image whose pixel (x, y) has red x and green y
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setPixel(x, y, Color.rgb(x, y, 0));
            }
        }
        ClipImageLayout layout = new ClipImageLayout(RuntimeEnvironment.getApplication());
        layout.getZoomImageView().setImageBitmap(picture);
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 200);

        // the image is fitted to cover the frame and centred: the frame holds its middle 100x100 square
        Bitmap clip = layout.clip();
        assertEquals(100, clip.getWidth());
        assertEquals(100, clip.getHeight());
        assertEquals(Color.rgb(50, 0, 0), clip.getPixel(0, 0));
        assertEquals(Color.rgb(149, 99, 0), clip.getPixel(99, 99));

        // dragged 30 px right (at the fitted scale 1.6), the frame holds the square 31.25 image px further left
        View image = layout.getZoomImageView();
        touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        touch(image, MotionEvent.ACTION_MOVE, 130, 100);
        assertEquals(Color.rgb(31, 0, 0), layout.clip().getPixel(0, 0));

        // dragged far on, the image stops at its left edge: the left square, still whole
        touch(image, MotionEvent.ACTION_MOVE, 300, 160);
        touch(image, MotionEvent.ACTION_UP, 300, 160);
        clip = layout.clip();
        assertEquals(100, clip.getWidth());
        assertEquals(Color.rgb(0, 0, 0), clip.getPixel(0, 0));
        assertEquals(Color.rgb(99, 99, 0), clip.getPixel(99, 99));
    }
}
