/*
 * A SeekBar whose user seeking can be switched off with setSeek(false).
 */
package com.example.iTaiChiAndroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {
    /**
     * Starts true, so the bar acts as a plain SeekBar until setSeek(false).
     */
    private boolean seek = true;

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeek(boolean seek) {
        this.seek = seek;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With seeking off, touches are reported as unhandled and never reach SeekBar, so the
        // thumb cannot be dragged.
        return seek && super.onTouchEvent(event);
    }
}
