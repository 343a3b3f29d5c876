/*
 * Bar chart of the history tab: one bar per value, scaled to the largest, with the value above the
 * bar; the labels (blank ones are spacers) are spread evenly below the chart's whole width.
 */
package com.example.iTaiChiAndroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SingleView extends View {
    /**
     * The values and labels may differ in length, because each list is spread over the full width
     * by its own count.
     */
    private List<Integer> mValues = new ArrayList<>();
    private List<String> mLabels = new ArrayList<>();
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SingleView(Context context) {
        this(context, null);
    }

    public SingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setColor(Color.rgb(38, 169, 98));
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setList(List<Integer> values, List<String> labels) {
        mValues = values;
        mLabels = labels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mValues.size();
        if (count == 0) {
            return;
        }
        // max starts at 1, so zero or negative values never divide by zero. With values 2, 5 and
        // 0, the bars are 40%, 100% and 0% of chartHeight.
        int max = 1;
        for (int v : mValues) {
            max = Math.max(max, v);
        }
        float textHeight = mTextPaint.getTextSize();
        // Reserves 1.5 text heights below the bars for the labels, and 1.5 above the tallest bar
        // for its number.
        float bottom = getHeight() - getPaddingBottom() - textHeight * 1.5f;
        float chartHeight = bottom - getPaddingTop() - textHeight * 1.5f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Each value gets width / count; its bar fills the middle 60% of that slot, 0.3 on each
        // side of the centre.
        float slot = width / count;
        for (int i = 0; i < count; i++) {
            float centerX = getPaddingLeft() + slot * (i + 0.5f);
            float top = bottom - chartHeight * mValues.get(i) / max;
            canvas.drawRect(centerX - slot * 0.3f, top, centerX + slot * 0.3f, bottom, mBarPaint);
            // Only bars with a positive value get a number.
            if (mValues.get(i) > 0) {
                canvas.drawText(String.valueOf(mValues.get(i)), centerX, top - textHeight * 0.3f, mTextPaint);
            }
        }
        // An empty label list gives an infinite float slot, but the loop then draws nothing.
        float labelSlot = width / mLabels.size();
        for (int i = 0; i < mLabels.size(); i++) {
            // Labels sit 1.2 text heights below the bar base, inside the reserved strip.
            canvas.drawText(mLabels.get(i), getPaddingLeft() + labelSlot * (i + 0.5f), bottom + textHeight * 1.2f, mTextPaint);
        }
    }
}
