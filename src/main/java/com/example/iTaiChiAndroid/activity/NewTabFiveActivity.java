/*
 * Shows a static screen from the new_activity_detail layout under a fixed thank-you title, with
 * the back action only finishing it; initView binds nothing.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;
import android.view.View;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;

public class NewTabFiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.new_activity_detail, true,
                "感谢您使用爱太极APP");
        setBackClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }
}
