/*
 * Base of the module screens that bind their own layouts with ButterKnife: back and keyboard helpers.
 */
package com.example.iTaiChiAndroid.module;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class MyBaseActivity extends AppCompatActivity {

    // Target of the layouts' android:onClick="goBack".
    public void goBack(View v) {
        finish();
    }

    protected void hideSoftInputPanel(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
