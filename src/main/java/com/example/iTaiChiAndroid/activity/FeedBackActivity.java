/*
 * Collects a free-text feedback message and posts it to the server, closing the screen once the
 * request returns a JSON array. initView looks up the edit field and button and checks the text on
 * each click; onCreate sets the titled layout and makes the back control finish the activity. Of
 * the request callbacks, only the array result acts; a JSON object is logged and the others are
 * empty.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    private EditText feedBackEdit;
    private Button submitBtn;

    @Override
    protected void initView() {
        feedBackEdit = (EditText) findViewById(R.id.feedBackEdit);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = feedBackEdit.getText().toString();
                // Empty input shows the feedback_not_null prompt and sends nothing.
                if (StringUtil.isEmpty(content)) {
                    PromptUtil.showToastMessage(getString(R.string.feedback_not_null), appContext, false);
                } else {
                    submitFeedBackBack(content);
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_feed_back, true, getString(R.string.help_or_feedback));
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sends only the message text, through getFeedBackParams, to PARAMS_FEEDBACK.
     */
    private void submitFeedBackBack(String content) {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(appContext, true);
        httpRequestUtil.post(HttpConstant.PARAMS_FEEDBACK, HttpRequestParams.getFeedBackParams(content), true, true, new HttpRequestInterface() {
            @Override
            public void onSuccessRegister() {

            }

            @Override
            public void onSuccess(JSONArray resultJsonArray) {
                // Success prompt comes first, then finish closes the screen, so the user sees the
                // confirmation as the activity leaves.
                PromptUtil.showToastMessage(getString(R.string.submit_success), appContext, false);
                finish();
            }

            @Override
            public void onSuccess(String resultStr) {

            }

            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.d(TAG, "onSuccess " + result.toString());
            }

            @Override
            public void onError(String errorString) {

            }
        });
    }
}
