/*
 * A ListView whose rows have a menu made by a SwipeMenuCreator. A left swipe or a long press on a
 * row opens the menu over the row's right end; tapping one of its items closes it and reports the
 * row (adapter position) and the item index to the OnMenuItemClickListener.
 */
package com.sellelor.uc.swipe.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Touch handling and the long-click listener both lead to openMenu, which builds a fresh menu from
 * the creator each time and shows it in a PopupWindow over the row; mMenuWindow holds at most the
 * one popup currently shown.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private PopupWindow mMenuWindow;
    /**
     * The distance in pixels a finger must move before the gesture counts as a swipe; it is read
     * once from the platform for this context.
     */
    private final int mTouchSlop;
    /**
     * The point where the current gesture went down; each move is measured against it, and it also
     * picks the row whose menu is opened.
     */
    private float mDownX, mDownY;
    /**
     * Set once a swipe has opened a menu; it stays set until the next ACTION_DOWN and makes the
     * list consume the rest of that gesture.
     */
    private boolean mSwiping;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long-click counts as consumed only when a menu was actually opened, so long
                // presses on headers or footers fall through.
                return openMenu(position);
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // The swipe needs a leftward move past the slop that is more horizontal than
                // vertical; for example, with a slop of 16, dx -20 and dy 5 opens the menu, while
                // dx -20 and dy 30 stays a scroll. openMenu is evaluated last, so it runs only
                // once the gesture qualifies.
                if (!mSwiping && dx < -mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && openMenu(pointToPosition((int) mDownX, (int) mDownY))) {
                    mSwiping = true;
                    // The list drops the touch, so the swipe neither scrolls nor clicks the row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
        }
        // While swiping, every later event of the gesture is swallowed here and never reaches
        // ListView, so the list neither scrolls nor fires a click after the cancel.
        return mSwiping || super.onTouchEvent(ev);
    }

    // Opens the menu of the row at this list position; false when the position is not an item row.
    private boolean openMenu(int listPosition) {
        // Converts the list position to an adapter position by dropping header rows; this value is
        // the one reported to the listener.
        final int position = listPosition - getHeaderViewsCount();
        // Example: 1 header, 10 items and 1 footer give getCount 12, so list positions 1..10 map
        // to positions 0..9 and everything else is rejected.
        if (mMenuCreator == null || position < 0
                || position >= getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return false;
        }
        // Children are indexed from the first visible row, not from the top of the adapter.
        View row = getChildAt(listPosition - getFirstVisiblePosition());
        final SwipeMenu menu = new SwipeMenu();
        // A new SwipeMenu is filled on every open, and that same object is handed back to the
        // listener with the tapped index.
        mMenuCreator.create(menu);
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        int menuWidth = 0;
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setBackground(item.getBackground());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed before the listener runs, so a listener that opens
                    // another menu does not find this one still showing.
                    mMenuWindow.dismiss();
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
            // The popup width is the sum of the item widths, for example 90 + 120 = 210.
            menuWidth += item.getWidth();
        }
        // Only one menu is shown at a time; a menu opened earlier is closed before it is replaced.
        if (mMenuWindow != null) {
            mMenuWindow.dismiss();
        }
        // The popup is focusable and as tall as the row; the transparent background together with
        // outside-touchable lets a touch outside close it without drawing anything.
        mMenuWindow = new PopupWindow(menuView, menuWidth, row.getHeight(), true);
        mMenuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMenuWindow.setOutsideTouchable(true);
        // A drop-down sits below its anchor, so the y offset of minus the row height lifts it onto
        // the row. The x offset aligns its right edge with the row's; for example, a 1080-wide row
        // and a 210-wide menu give x 780.
        mMenuWindow.showAsDropDown(row, row.getWidth() - menuWidth, -row.getHeight());
        return true;
    }
}
