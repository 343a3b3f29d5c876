/*
 * Base of the module screens that bind their own layouts with ButterKnife: back and keyboard helpers;
 * like BaseActivity it keeps the screen in the application's list, so a logout can close it.
 */
package com.example.iTaiChiAndroid.module;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.iTaiChiAndroid.MyApplication;

public class MyBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    // Target of the layouts' android:onClick="goBack".
    public void goBack(View v) {
        finish();
    }

    protected void hideSoftInputPanel(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
