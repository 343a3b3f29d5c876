/*
 * A vertical picker of strings: drag to move the list, the middle row is the selection, which is
 * reported to the onSelectListener when the finger lifts. setData selects the middle entry.
 */
package com.example.iTaiChiAndroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View {
    private static final int VISIBLE_ROWS = 5;
    /**
     * The entries. mCurrentSelected indexes into them, and mMoveLen is the list's drag offset in
     * px, kept within half a row.
     */
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private float mMoveLen;
    private float mLastDownY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * data must not be null. Selects the middle entry: index 2 for both 4 and 5 entries, and 0 for
     * an empty list. The listener is not called here.
     */
    public void setData(List<String> data) {
        mDataList = data;
        mCurrentSelected = data.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * The height split into five rows; for example, 300 px gives 60 px rows.
     */
    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = rowHeight();
        float center = getHeight() / 2f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // i runs from -3 to 3, one row beyond each visible edge, so a row sliding in during a drag
        // is already drawn.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = center + i * rowHeight + mMoveLen;
            // Rows shrink and fade with their distance from the middle.
            float near = Math.max(0f, 1f - Math.abs(y - center) / (center + rowHeight / 2));
            mPaint.setTextSize(rowHeight * (0.35f + 0.25f * near));
            mPaint.setColor(Color.argb((int) (60 + 195 * near), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the previous event.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float rowHeight = rowHeight();
                // Dragging down by half a row selects the previous entry, up the next one.
                while (mMoveLen > rowHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= rowHeight;
                }
                while (mMoveLen < -rowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += rowHeight;
                }
                // At the first or last entry the loops stop, and this clamp keeps the list from
                // moving more than half a row past the end.
                mMoveLen = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting snaps the list back to the middle row. The listener gets the selected
                // entry even if it did not change.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Returns true for every event, so the moves after ACTION_DOWN keep arriving.
        return true;
    }
}
