/*
 * Slide-to-unlock area of the player: its content follows the finger along its longer side, and a
 * slide over half that side sends message 100 to the handler given with setMainHandler.
 */
package com.example.iTaiChiAndroid.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class SliderRelativeLayout extends RelativeLayout {
    public static final int MSG_UNLOCK = 100;
    private Handler mainHandler;
    private final int touchSlop;
    private float downX, downY;

    public SliderRelativeLayout(Context context) {
        this(context, null);
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMainHandler(Handler handler) {
        mainHandler = handler;
    }

    // Takes over a touch that started on a child once it moves past the touch slop.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontal()) {
                    scrollTo((int) -dx, 0);
                } else {
                    scrollTo(0, (int) -dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                scrollTo(0, 0);
                if (horizontal() ? Math.abs(dx) > getWidth() / 2f : Math.abs(dy) > getHeight() / 2f) {
                    mainHandler.sendEmptyMessage(MSG_UNLOCK);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollTo(0, 0);
                break;
        }
        return true;
    }

    // The slide runs along the longer side.
    private boolean horizontal() {
        return getWidth() >= getHeight();
    }
}
