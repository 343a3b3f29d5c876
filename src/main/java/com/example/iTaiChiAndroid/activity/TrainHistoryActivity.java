/*
 * Shows the logged-in user's training totals and history list, and shares a screenshot of them.
 * onCreate loads the layout, wires the back and share buttons and requests the history once; the
 * reply fills in the totals and then either the list or the no-training text. Sharing runs through
 * the handler. The share button hides the title bar, shows the user header and posts a delayed
 * message. Handling that message captures the screen, saves it to shopPath and passes the path to
 * the share panel, whose result callbacks post back to the same handler.
 */
package com.example.iTaiChiAndroid.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.CommonAdapter;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.ImageUtil;
import com.example.iTaiChiAndroid.base.util.JsonUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.interfaces.SharePlatformInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 训练历史
 */
public class TrainHistoryActivity extends BaseActivity {

    /**
     * Adapter in train-history mode; the success callback appends history rows to it.
     */
    CommonAdapter trainHistoryAdapter;
    private TextView trainAllTime, finishDayText, finishConsumeText, finishTimeText, noTrainText, userName;
    private ListView trainListView;
    private ImageView userImage;
    private LinearLayout parentLinear, shareHeadLinear;
    /**
     * Screenshot bitmap and the file path it is saved to, both set in the handler's -1 case;
     * shareEvent passes shopPath to the share panel.
     */
    Bitmap shopBitmap = null;
    String shopPath = "";
    Dialog progressDialog = null;


    @Override
    protected void initView() {
        finishConsumeText = (TextView) findViewById(R.id.finishConsumeText);
        trainAllTime = (TextView) findViewById(R.id.trainAllTime);
        finishTimeText = (TextView) findViewById(R.id.finishTimeText);
        finishDayText = (TextView) findViewById(R.id.finishDayText);
        noTrainText = (TextView) findViewById(R.id.noTrainText);
        trainListView = (ListView) findViewById(R.id.trainListView);
        parentLinear = (LinearLayout) findViewById(R.id.parentLinear);
        shareHeadLinear = (LinearLayout) findViewById(R.id.shareHeadLinear);
        userImage = (ImageView) findViewById(R.id.userImage);
        userName = (TextView) findViewById(R.id.userName);
        trainHistoryAdapter = new CommonAdapter(appContext, CommonAdapter.TRAIN_HISTORY_LIST_MODULE);
        trainListView.setAdapter(trainHistoryAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        User user = SharePreferenceUtil.getInstance().getUserInfo();
        // Name and avatar fill the header that is visible only while the share screenshot is
        // taken; empty values keep the layout's defaults.
        if (!StringUtil.isEmpty(user.getNickName())) {
            userName.setText(user.getNickName());
        }
        if (!StringUtil.isEmpty(user.getHeadImgURL())) {
            MyApplication.getInstance().display(userImage, user.getHeadImgURL());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_train_history, true, getString(R.string.all_history_train));

        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainHistoryActivity.this.finish();
            }
        });

        setEnsureClick(R.drawable.add_icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible noTrainText means the history reply had no items, so there is nothing
                // to share.
                if (noTrainText.getVisibility() == View.VISIBLE) {
                    PromptUtil.showToastMessage(getString(R.string.no_add_course_hint), appContext, false);
                } else {
                    // Hiding the title bar and showing the user header before the capture puts the
                    // header, but not the bar, in the screenshot. The 1500 ms delay gives the
                    // layout time to redraw before ImageUtil.shot runs.
                    setTitleBarView(false);
                    shareHeadLinear.setVisibility(View.VISIBLE);
                    parentLinear.invalidate();
                    progressDialog = PromptUtil.showProgressMessage(appContext
                            .getString(R.string.data_loading), appContext, null);
                    progressDialog.show();
                    handler.sendEmptyMessageDelayed(-1, 1500);
                }
            }
        });

        getHistoryListData();
    }

    /**
     * Created on the main thread when the activity is constructed, so messages posted from share
     * callbacks are handled on the UI thread. 1 and 2 report share results, and -1 is the delayed
     * capture step.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    PromptUtil.showToastMessage(getString(R.string.coming_soon), appContext, false);
                    break;
                case 1:
                    PromptUtil.showToastMessage(getString(R.string.share_success), appContext, false);
                    break;
                case 2:
                    PromptUtil.showToastMessage(getString(R.string.share_fail), appContext, false);
                    break;
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Captures while the share header is still visible, then restores the normal
                    // layout before opening the share panel.
                    shopBitmap = ImageUtil.shot(TrainHistoryActivity.this);
                    shopPath = ImageUtil.saveBitmap(shopBitmap);
                    shareHeadLinear.setVisibility(View.GONE);
                    setTitleBarView(true);
                    shareEvent();
                    break;
            }
        }
    };

    //分享
    private void shareEvent() {
        PromptUtil.showSharePlatform(appContext, 2, "", shopPath, "", new SharePlatformInterface() {
            @Override
            public void shareType(int pos) {

            }

            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(2);
            }
        });
    }

    private void getHistoryListData() {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(appContext, true);
        // Sends the history request with an empty parameter string; of the callbacks, only the
        // JSONObject success overload acts on the reply.
        httpRequestUtil.post(HttpConstant.PARAMS_TRAIN_HISTORY_LIST, "", true, false, new HttpRequestInterface() {
            @Override
            public void onSuccessRegister() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.d(TAG, "onSuccess " + jsonObject.toString());
                String finishTime = jsonObject.optString("totalFinishTimes");
                String finishDay = jsonObject.optString("totalCumulativeDays");
                String totalConsumeCalories = jsonObject.optString("totalConsumeCalories");
                String totalCumulativeTrainingTime = jsonObject.optString("totalCumulativeTrainingTime");
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                // Training time is divided by 60 and calories by 1000 before
                // StringUtil.getMathRound formats them, so 150 gives 2.5 and 42000 gives 42.0.
                // Both values must be numeric strings for parseDouble to succeed.
                trainAllTime.setText(StringUtil.getMathRound(Double.parseDouble(totalCumulativeTrainingTime) / 60));
                finishTimeText.setText(finishTime);
                finishDayText.setText(finishDay);
                finishConsumeText.setText(StringUtil.getMathRound(Double.parseDouble(totalConsumeCalories) / 1000));
                // A missing or empty list hides the list view and shows noTrainText, which also
                // blocks the share button; the totals are already set by then.
                if (jsonArray == null || jsonArray.length() == 0) {
                    trainListView.setVisibility(View.GONE);
                    noTrainText.setVisibility(View.VISIBLE);
                    PromptUtil.showToastMessage(getString(R.string.no_add_course_hint), appContext, false);
                    return;
                }
                // JsonUtil.getMapList converts the array to maps for addAllData; this runs once
                // per onCreate.
                trainHistoryAdapter.addAllData(JsonUtil.getMapList(jsonArray));
                trainListView.setVisibility(View.VISIBLE);
                noTrainText.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }
        });
    }

}
