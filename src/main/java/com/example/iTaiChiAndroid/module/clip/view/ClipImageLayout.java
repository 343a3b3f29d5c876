/*
 * The crop area of the clip screen: a zoomable image under a fixed square frame (20 dp from each
 * side, centred vertically) with the outside dimmed; clip() returns the part of the image inside
 * the frame.
 */
package com.example.iTaiChiAndroid.module.clip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {
    private final ClipZoomImageView mZoomImageView;
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDimPath = new Path();

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mZoomImageView = new ClipZoomImageView(context, padding);
        addView(mZoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDimPaint.setColor(0xaa000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public ClipZoomImageView getZoomImageView() {
        return mZoomImageView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF frame = mZoomImageView.getFrame();
        mDimPath.reset();
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mDimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mDimPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mDimPath, mDimPaint);
        canvas.drawRect(frame, mBorderPaint);
    }

    // Maps the frame back onto the shown bitmap and cuts that square out of it, at the bitmap's
    // own resolution.
    public Bitmap clip() {
        Bitmap source = ((BitmapDrawable) mZoomImageView.getDrawable()).getBitmap();
        RectF rect = mZoomImageView.getFrame();
        Matrix inverse = new Matrix();
        mZoomImageView.getImageMatrix().invert(inverse);
        inverse.mapRect(rect);
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        int side = Math.min(Math.round(rect.width()), Math.min(source.getWidth() - left, source.getHeight() - top));
        return Bitmap.createBitmap(source, left, top, side, side);
    }
}
