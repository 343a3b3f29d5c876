/*
 * LinearLayoutManager of the horizontal course strip in SpeedHideTilView.
 */
package com.example.iTaiChiAndroid.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class NewHideLayoutManage extends LinearLayoutManager {

    public NewHideLayoutManage(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
