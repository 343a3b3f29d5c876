/*
 * Displays the menu_four_activity layout under the four_tab_host title; initView is empty, so the
 * screen adds no behavior of its own.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;

public class MenuFourActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.menu_four_activity, true, getString(R.string.four_tab_host));
    }
}
