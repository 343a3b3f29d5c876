// Small working replacement of handmark PullToRefresh 2.x: a pull at the top (or bottom) of the view refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only three modes exist here; handmark's Mode also has PULL_FROM_END and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    // Shown while a refresh runs; each subclass places it.
    protected final TextView indicator;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private boolean readyForStart;
    private boolean readyForEnd;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setPadding(0, 24, 0, 24);
        indicator.setVisibility(GONE);
        // A layout may set app:ptrMode="both" or "disabled" (an attr of format string).
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("ptrMode".equals(attrs.getAttributeName(i))) {
                String modeName = attrs.getAttributeValue(i);
                // Any other ptrMode value, such as pullFromEnd, leaves the mode unchanged here,
                // whereas handmark maps each of its mode names.
                mode = "both".equals(modeName) ? Mode.BOTH : "disabled".equals(modeName) ? Mode.DISABLED : mode;
            }
        }
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        indicator.setVisibility(GONE);
    }

    // A drag of at least 60dp that starts and ends with the content at its top (bottom) edge is a pull.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            readyForStart = isReadyForPullStart();
            readyForEnd = isReadyForPullEnd();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && mode != Mode.DISABLED) {
            float pull = event.getY() - downY;
            // The pull is judged only when the finger lifts, and no header follows the finger,
            // unlike handmark's animated pull header.
            float distance = 60 * getResources().getDisplayMetrics().density;
            if (pull > distance && readyForStart && isReadyForPullStart()) {
                refresh(true);
            } else if (pull < -distance && mode == Mode.BOTH && readyForEnd && isReadyForPullEnd()) {
                refresh(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void refresh(boolean fromStart) {
        if (onRefreshListener == null && onRefreshListener2 == null) {
            return;
        }
        refreshing = true;
        indicator.setText(fromStart ? "正在刷新…" : "正在加载…");
        indicator.setVisibility(VISIBLE);
        if (onRefreshListener2 == null) {
            onRefreshListener.onRefresh(this);
        } else if (fromStart) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else {
            onRefreshListener2.onPullUpToRefresh(this);
        }
    }
}
