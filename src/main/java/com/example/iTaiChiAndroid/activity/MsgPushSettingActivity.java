/*
 * Push-notification settings screen with two on/off switches, system notices and training prompts,
 * plus a list of training reminders. Each onStart posts a settings request. Its JSONObject reply
 * sets both flags, the switch images and the reminder section's visibility, and reloads the list.
 * Tapping a switch posts the opposite of the current flag, and the flag and image change only in
 * the JSONArray success callback, so the screen follows what the server accepted. The add row and
 * the list items open MsgRemindSettingActivity. Coming back re-runs onStart and refreshes
 * everything.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.adapter.CommonAdapter;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.JsonUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息推送设置
 */
public class MsgPushSettingActivity extends BaseActivity {

    /**
     * 系统通知
     */
    ImageView sysNoticeSwitch;
    /**
     * Local copy of the system-notice setting. getSettingData sets it and a successful toggle
     * flips it. It decides whether the next tap sends "1" or "0".
     */
    boolean isOpenSysNotice = false;

    /**
     * 训练提示
     */
    ImageView trainPromptSwitch;
    /**
     * Same role for the training-prompt switch, which also controls whether trainRemindLinear is
     * shown.
     */
    boolean isOpenSysTrainHint = false;

    /**
     * 增加听课提示布局
     */
    RelativeLayout addPrompt;

    /**
     * 听课提示选择列表
     */
    ListView remindListView;
    /**
     * Its rows are maps built from the server's trainingReminderSettingList. The item click reads
     * the id, time and cycle keys from them.
     */
    CommonAdapter remindAdapter;

    /**
     * 训练提示
     */
    LinearLayout trainRemindLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_msg_push_setting, true,
                getString(R.string.msg_push));
        this.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {

        sysNoticeSwitch = (ImageView) findViewById(R.id.sysNoticeSwitch);
        trainPromptSwitch = (ImageView) findViewById(R.id.trainPromptSwitch);
        addPrompt = (RelativeLayout) findViewById(R.id.addPrompt);
        remindListView = (ListView) findViewById(R.id.remindListView);
        trainRemindLinear = (LinearLayout) findViewById(R.id.trainRemindLinear);

        remindAdapter = new CommonAdapter(appContext, CommonAdapter.MSG_REMIND_SETTING_LIST_MODULE);
        remindListView.setAdapter(remindAdapter);
        remindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row must contain all three keys; a missing one makes toString throw a
                // NullPointerException.
                Map<String, Object> itemdata = remindAdapter.getCurrentItem(position);
                Intent myIntent = new Intent(appContext, MsgRemindSettingActivity.class);
                // Opens the existing reminder with isDelete true and its id, time and cycle, while
                // the add row below opens the same screen with isDelete false and no reminder
                // data.
                myIntent.putExtra("isDelete", true);
                myIntent.putExtra("trainingReminderMessageId", itemdata.get("trainingReminderMessageId").toString());
                myIntent.putExtra("trainingReminderTime", itemdata.get("trainingReminderTime").toString());
                myIntent.putExtra("trainingReminderCycle", itemdata.get("trainingReminderCycle").toString());
                startActivity(myIntent);
            }
        });

        // The activity itself is the listener, and onClick tells the views apart by id.
        sysNoticeSwitch.setOnClickListener(this);
        trainPromptSwitch.setOnClickListener(this);
        addPrompt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Sends the opposite of the current state: flag false sends "1", flag true sends "0".
            // The flag itself is not touched here.
            case R.id.sysNoticeSwitch:
                //系统通知
                if (!isOpenSysNotice) {
                    submitSysNoticeData("1");
                } else {
                    submitSysNoticeData("0");
                }
                break;
            case R.id.trainPromptSwitch:
                //训练提示
                if (!isOpenSysTrainHint) {
                    submitSysTrainHintData("1");
                } else {
                    submitSysTrainHintData("0");
                }
                break;
            case R.id.addPrompt:
                // Caps reminders at 15 as counted in the last loaded list: with 15 rows a toast is
                // shown, with 14 the add screen opens.
                if (remindAdapter.getCount() >= 15) {
                    PromptUtil.showToastMessage(getString(R.string.add_msg_remind_too_long),
                            appContext, false);
                } else {
                    Intent myIntent = new Intent(appContext, MsgRemindSettingActivity.class);
                    myIntent.putExtra("isDelete", false);
                    startActivity(myIntent);
                }
                break;
        }
    }

    /**
     * 获取数据以及设置Switch状态
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every return to the screen, so changes made in MsgRemindSettingActivity show up
        // here.
        getSettingData();
    }

    /**
     * 提交系统通知数据
     */
    private void submitSysNoticeData(final String type) {

        //服务请求：系统通知设置
        HttpRequestInterface callback = new HttpRequestInterface() {

            @Override
            public void onSuccessRegister() {
            }

            @Override
            public void onSuccess(JSONArray result) {
                // Flipping matches type, because type was chosen from the flag's old value; for
                // example false sent "1" and now becomes true.
                isOpenSysNotice = !isOpenSysNotice;
                if ("1".equals(type)) {
                    sysNoticeSwitch.setImageResource(R.drawable.switch_on);
                } else {
                    sysNoticeSwitch.setImageResource(R.drawable.switch_off);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.d(TAG, "onSuccess " + result.toString());
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String message) {
            }
        };

        new HttpRequestUtil(appContext, true).post(
                HttpConstant.PARAMS_PUSH_MESSAGE_SET,
                HttpRequestParams.getPushMessageSettingParams(type),
                true, true, callback);
    }

    /**
     * 提交训练提示数据
     */
    private void submitSysTrainHintData(final String type) {

        //服务请求：训练提示设置
        HttpRequestInterface callback = new HttpRequestInterface() {

            @Override
            public void onSuccessRegister() {
            }

            @Override
            public void onSuccess(JSONArray result) {
                // Same flip as the system switch, and the reminder section is shown or hidden with
                // it.
                isOpenSysTrainHint = !isOpenSysTrainHint;
                if ("1".equals(type)) {
                    trainPromptSwitch.setImageResource(R.drawable.switch_on);
                    //训练提示展示
                    trainRemindLinear.setVisibility(View.VISIBLE);
                } else {
                    trainPromptSwitch.setImageResource(R.drawable.switch_off);
                    //训练提示隐藏
                    trainRemindLinear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.d(TAG, "onSuccess " + result.toString());
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String message) {
            }
        };

        new HttpRequestUtil(appContext, true).post(
                HttpConstant.PARAMS_PUSH_TRAIN_MESSAGE_SET,
                HttpRequestParams.getPushTrainMessageSettingParams(type),
                true, true, callback);
    }

    /**
     * 获取数据以及设置Switch状态
     */
    private void getSettingData() {
        // Only the JSONObject reply is acted on; the other callbacks do nothing.
        HttpRequestInterface callback = new HttpRequestInterface() {
            @Override
            public void onSuccessRegister() {

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.d(TAG, "onSuccess " + result.toString());
                /**
                 * 系统开关
                 */
                String systemMessageSetting = result.optString("systemMessageSetting");
                // optString yields "" for a missing key, so a missing value or anything but "1"
                // counts as off.
                if ("1".equals(systemMessageSetting)) {
                    isOpenSysNotice = true;
                    sysNoticeSwitch.setImageResource(R.drawable.switch_on);
                } else {
                    isOpenSysNotice = false;
                    sysNoticeSwitch.setImageResource(R.drawable.switch_off);
                }

                /**
                 * 训练提示开关
                 */
                String trainMessageSetting = result.optString("trainMessageSetting");
                // Same rule for the training switch, which also drives the reminder section's
                // visibility.
                if ("1".equals(trainMessageSetting)) {
                    isOpenSysTrainHint = true;
                    trainPromptSwitch.setImageResource(R.drawable.switch_on);
                    trainRemindLinear.setVisibility(View.VISIBLE);
                } else {
                    isOpenSysTrainHint = false;
                    trainPromptSwitch.setImageResource(R.drawable.switch_off);
                    trainRemindLinear.setVisibility(View.GONE);
                }

                /**
                 * 提示列表更新
                 */
                JSONArray reminderSettingList = result.optJSONArray("trainingReminderSettingList");
                // Cleared first so a reload replaces the rows instead of appending. A missing or
                // empty array leaves the list empty.
                remindAdapter.clearData();
                if (reminderSettingList != null && reminderSettingList.length() > 0) {
                    remindAdapter.addAllData(JsonUtil.getMapList(reminderSettingList));
                }
                StringUtil.setListViewHeightBasedOnChildren(remindListView);
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String message) {
            }
        };

        // Sent with an empty parameter string and both flags false, unlike the toggle requests,
        // which pass true for both.
        new HttpRequestUtil(appContext, true).post(
                HttpConstant.PARAMS_GET_PUSH_SETTING,
                "",
                false, false, callback);

    }

}
