/*
 * Second tab screen with no views to wire; it only sets its layout and title.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;

public class MenuTwoActivity extends BaseActivity {

    @Override
    protected void initView() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header title comes from the second_tab_host string resource.
        setChildContentView(R.layout.menu_two_activity, true, getString(R.string.second_tab_host));
    }
}
