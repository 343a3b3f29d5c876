/*
 * The zoomable image of ClipImageLayout: pinch to zoom and drag to move, always covering the
 * square crop frame that the layout draws over it.
 */
package com.example.iTaiChiAndroid.module.clip.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Owns mMatrix as the only record of where the image sits: fit() rebuilds it when the drawable or
 * size changes, and pinch and drag edit it in place, each followed by keepFrameCovered(), which
 * pushes it to the view.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final int mHorizontalPadding;
    private float mLastX, mLastY;
    /**
     * Finger count of the previous event; 0 after up or cancel, so the next gesture's first event
     * always resets the drag origin.
     */
    private int mLastPointerCount;

    public ClipZoomImageView(Context context, int horizontalPadding) {
        super(context);
        mHorizontalPadding = horizontalPadding;
        mScaleDetector = new ScaleGestureDetector(context, this);
        // MATRIX makes ImageView draw with setImageMatrix instead of its own scaling, which every
        // method here depends on.
        setScaleType(ScaleType.MATRIX);
    }

    // The square crop frame: the view's width less the padding on each side, centred vertically.
    public RectF getFrame() {
        // Example: width 1080, height 1920 and padding 60 give side 960 and top 480, so the frame
        // is (60, 480, 1020, 1440).
        float side = getWidth() - 2 * mHorizontalPadding;
        float top = (getHeight() - side) / 2;
        return new RectF(mHorizontalPadding, top, mHorizontalPadding + side, top + side);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    // Scales the image to the smallest size that covers the frame and centres it.
    private void fit() {
        Drawable d = getDrawable();
        // Before layout the width is 0 and the frame would be negative; onSizeChanged calls fit()
        // again once a size exists.
        if (d == null || getWidth() == 0) {
            return;
        }
        RectF frame = getFrame();
        // The larger ratio makes both sides cover: frame 960x960 and image 400x300 give max(2.4,
        // 3.2) = 3.2, a 1280x960 image.
        float scale = Math.max(frame.width() / d.getIntrinsicWidth(), frame.height() / d.getIntrinsicHeight());
        mMatrix.setScale(scale, scale);
        // Centring in the view also centres on the frame; in the example the offsets are -100 and
        // 480.
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2,
                (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(mMatrix);
    }

    // Scales up and moves the image back so that it covers the frame.
    private void keepFrameCovered() {
        Drawable d = getDrawable();
        RectF frame = getFrame();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        // Only a zoom-out can leave the image smaller than the frame; it is then scaled back up
        // around the frame centre.
        if (rect.width() < frame.width() || rect.height() < frame.height()) {
            float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
            mMatrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        float dx = 0, dy = 0;
        // Once the image is at least frame-sized, at most one edge per axis can sit inside the
        // frame, so else-if suffices; left 100 with frame left 60 gives dx -40.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        keepFrameCovered();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false makes the detector ignore the pinch, so keepFrameCovered() never sees a
        // null drawable.
        return getDrawable() != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; returning true below claims the whole gesture, so
        // later move events keep arriving.
        mScaleDetector.onTouchEvent(event);
        if (getDrawable() == null) {
            return true;
        }
        // Drag by the mean position of the fingers; a change in finger count restarts the drag.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Adding or lifting a finger moves the mean at once; resetting the origin keeps that jump
        // from moving the image.
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                keepFrameCovered();
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
        }
        return true;
    }
}
