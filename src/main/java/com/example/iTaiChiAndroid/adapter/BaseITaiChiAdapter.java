/*
 * Base of the app's ListView adapters: keeps a LayoutInflater and declares item removal and clearing.
 */
package com.example.iTaiChiAndroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

public abstract class BaseITaiChiAdapter extends BaseAdapter {
    protected LayoutInflater layoutInflater;

    public BaseITaiChiAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public abstract void removeItem(int position);

    public abstract void clearData();
}
