/*
 * Coach-mark overlay: show() lays it over the activity's decor view, dims everything but the
 * target view's rectangle, places the custom guide view above or below the target, and a tap
 * anywhere calls the OnClickCallback.
 */
package com.example.iTaiChiAndroid.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Overlay that is configured through Builder, attached over the decor view by show(), and drawn in
 * dispatchDraw from the targetRect computed in show(). The constructor's click listener forwards
 * taps on the overlay itself to onClickCallback.
 */
public class GuideView extends RelativeLayout {

    public enum Direction {
        TOP, BOTTOM
    }

    public enum MyShape {
        RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private int offsetX;
    private int offsetY;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.RECTANGULAR;
    private int radius;
    /**
     * Default dim colour as ARGB; setBgColor replaces it before drawing.
     */
    private int bgColor = 0xcc000000;
    private OnClickCallback onClickCallback;
    // Width and height of the bright area; 0 means the target's own size.
    private int width;
    private int height;
    // Kept for the callers (1 on the home tabs, 6 on the course detail); the drawing does not use it.
    private int type;
    /**
     * Bright area in decor-view coordinates. It is set only by show() and read on every draw.
     */
    private final RectF targetRect = new RectF();
    private final Path dimPath = new Path();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        // onClickCallback must be set through the Builder before the first tap, since this
        // listener calls it directly.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallback.onClickedGuideView();
            }
        });
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns at once if the overlay is already attached, so repeated calls do not add it twice.
     * targetView must already be laid out, because its position and size are read once here and
     * are not tracked afterwards.
     */
    public void show() {
        if (getParent() != null) {
            return;
        }
        // getContext() must be an Activity, or this cast throws.
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        int[] decorLoc = new int[2];
        int[] loc = new int[2];
        decor.getLocationInWindow(decorLoc);
        targetView.getLocationInWindow(loc);
        // A width or height of 0 or less falls back to the target's own size.
        float w = width > 0 ? width : targetView.getWidth();
        float h = height > 0 ? height : targetView.getHeight();
        // Centres the bright box on the target. Example: a 200x80 target at window (100, 500),
        // decor at (0, 0), width 240: left = 100 + (200 - 240) / 2 = 80 and top = 500, so the box
        // spans 80..320 by 500..580.
        float left = loc[0] - decorLoc[0] + (targetView.getWidth() - w) / 2;
        float top = loc[1] - decorLoc[1] + (targetView.getHeight() - h) / 2;
        targetRect.set(left, top, left + w, top + h);

        if (customGuideView != null) {
            // Removes any earlier children, because addView would fail if customGuideView still
            // had this overlay as its parent after hide() and a second show().
            removeAllViews();
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) targetRect.left + offsetX;
            // TOP aligns the guide view to the overlay's bottom. Its lower edge lands at
            // decorHeight - bottomMargin = targetTop + offsetY, so a positive offsetY moves it
            // down, as in the BOTTOM case.
            if (direction == Direction.TOP) {
                params.addRule(ALIGN_PARENT_BOTTOM);
                params.bottomMargin = decor.getHeight() - (int) targetRect.top - offsetY;
            } else {
                // BOTTOM, the default, puts the guide view's top edge at the target's bottom plus
                // offsetY.
                params.topMargin = (int) targetRect.bottom + offsetY;
            }
            addView(customGuideView, params);
        }
        // The MATCH_PARENT params make the overlay cover the whole decor view, which the margins
        // above are measured against.
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only detaches the overlay. Its children and targetRect stay, so show() can attach it again.
     */
    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dimmed background with the target left bright, under the guide view.
        dimPath.reset();
        // EVEN_ODD turns the inner rectangle into a hole. Points inside both shapes stay
        // unpainted, so the target stays bright while the rest is tinted with bgColor.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // radius rounds the hole's corners; 0 gives sharp corners.
        dimPath.addRoundRect(targetRect, radius, radius, Path.Direction.CW);
        dimPaint.setColor(bgColor);
        canvas.drawPath(dimPath, dimPaint);
        // Children are drawn after the tint, so the guide view itself is not dimmed.
        super.dispatchDraw(canvas);
    }

    /**
     * Every setter writes straight into the one GuideView made by newInstance. build() returns
     * that same instance on each call.
     */
    public static class Builder {
        private GuideView guideView;

        public static Builder newInstance(Context context) {
            Builder builder = new Builder();
            builder.guideView = new GuideView(context);
            return builder;
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        // offsetX and offsetY move the custom view from its place beside the target; null keeps 0.
        public Builder setCustomGuideView(View view, Integer offsetX, Integer offsetY) {
            guideView.customGuideView = view;
            // A null offset counts as 0.
            guideView.offsetX = offsetX == null ? 0 : offsetX;
            guideView.offsetY = offsetY == null ? 0 : offsetY;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
