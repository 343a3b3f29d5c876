/*
 * Click callback that gives the clicked View and its int position.
 */
package com.example.iTaiChiAndroid.interfaces;

import android.view.View;

public interface MainItemClickListener {
    void onItemClick(View view, int position);
}
