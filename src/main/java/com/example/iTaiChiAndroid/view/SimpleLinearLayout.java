/*
 * Base of LinearLayouts that build their content in initViews(), called from the constructor.
 */
package com.example.iTaiChiAndroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class SimpleLinearLayout extends LinearLayout {
    protected Context mContext;
    protected View contentView;

    public SimpleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    protected abstract void initViews();
}
