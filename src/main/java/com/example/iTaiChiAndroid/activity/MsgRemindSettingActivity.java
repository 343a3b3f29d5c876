/*
 * Edits one weekly training reminder: a time of day plus seven day-of-week flags, each held as the
 * string "0" or "1". onCreate reads the isDelete extra. When it is true, the form is prefilled
 * from the trainingReminderTime and trainingReminderCycle extras and the bottom button deletes the
 * reminder; otherwise that button is hidden and the form starts blank with only Sunday ticked.
 * Tapping the time row or a day icon in onClick updates both the field and its view. The title-bar
 * save action runs operateEvent, which validates and posts the reminder and closes the screen once
 * the server answers with a JSON array.
 */
package com.example.iTaiChiAndroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.ConversionUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.base.util.TimeUtil;
import com.example.iTaiChiAndroid.interfaces.DialogRemindTimeClickInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入此界面，如果是从外层传来的值存在则执行删除逻辑；不存在则执行新增逻辑
 */
public class MsgRemindSettingActivity extends BaseActivity {
    private RelativeLayout remindDateRelative;

    private ImageView sundayImg, mondayImg, tuesdayImg, wednesdayImg, thursdayImg, fridayImg, saturdayImg;
    private Button operateBtn;
    private TextView remindDateText;
    /**
     * Set once in onCreate from the isDelete extra; it decides both whether the delete button
     * shows and whether save sends the passed-in id or "0".
     */
    private boolean isDelete = false;//是否可以删除

    //记录提醒时间(HH:mm)
    private String remindDate = "";
    //记录选择的日期（0未选中，1为选中，默认仅周日选中）
    private String sunRemindDay = "1", monRemindDay = "0", tueRemindDay = "0", wedRemindDay = "0", thuRemindDay = "0", friRemindDay = "0", satRemindDay = "0";

    /**
     * Handles every view registered in initView; super.onClick runs first so any handling in
     * BaseActivity happens before the cases below.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.remindDateRelative:
                // 选择提醒时间
                PromptUtil.showRemindTime(appContext, new DialogRemindTimeClickInterface() {
                    // Cancelling leaves both the shown text and remindDate as they were.
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void ensure(String selectHour, String selectMin) {
                        // Hour and minute are joined as given, e.g. "07" and "05" become "07:05";
                        // text and field are set together so what is shown is what submit sends.
                        remindDateText.setText(selectHour + ":" + selectMin);
                        remindDate = selectHour + ":" + selectMin;
                    }
                });
                break;

            case R.id.sundayImg:
                // Every day icon toggles the same way: exactly "0" becomes "1" with the pressed
                // icon, and any other value, including "1" or an empty string read in onCreate,
                // becomes "0" with the normal icon.
                if (sunRemindDay.equals("0")) {
                    sunRemindDay = "1";
                    sundayImg.setImageResource(R.drawable.signup_icon_choose_pressed);
                } else {
                    sunRemindDay = "0";
                    sundayImg.setImageResource(R.drawable.signup_icon_choose_normal);
                }

                break;

            case R.id.mondayImg:
                if (monRemindDay.equals("0")) {
                    monRemindDay = "1";
                    mondayImg.setImageResource(R.drawable.signup_icon_choose_pressed);
                } else {
                    monRemindDay = "0";
                    mondayImg.setImageResource(R.drawable.signup_icon_choose_normal);
                }
                break;

            case R.id.tuesdayImg:
                if (tueRemindDay.equals("0")) {
                    tueRemindDay = "1";
                    tuesdayImg.setImageResource(R.drawable.signup_icon_choose_pressed);
                } else {
                    tueRemindDay = "0";
                    tuesdayImg.setImageResource(R.drawable.signup_icon_choose_normal);
                }
            break;

            case R.id.wednesdayImg:
                if (wedRemindDay.equals("0")) {
                    wedRemindDay = "1";
                    wednesdayImg.setImageResource(R.drawable.signup_icon_choose_pressed);
                } else {
                    wedRemindDay = "0";
                    wednesdayImg.setImageResource(R.drawable.signup_icon_choose_normal);
                }
                break;

            case R.id.thursdayImg:
                if (thuRemindDay.equals("0")) {
                    thuRemindDay = "1";
                    thursdayImg.setImageResource(R.drawable.signup_icon_choose_pressed);
                } else {
                    thuRemindDay = "0";
                    thursdayImg.setImageResource(R.drawable.signup_icon_choose_normal);
                }
                break;

            case R.id.fridayImg:
                if (friRemindDay.equals("0")) {
                    friRemindDay = "1";
                    fridayImg.setImageResource(R.drawable.signup_icon_choose_pressed);
                } else {
                    friRemindDay = "0";
                    fridayImg.setImageResource(R.drawable.signup_icon_choose_normal);
                }
                break;

            case R.id.saturdayImg:
                if (satRemindDay.equals("0")) {
                    satRemindDay = "1";
                    saturdayImg.setImageResource(R.drawable.signup_icon_choose_pressed);
                } else {
                    satRemindDay = "0";
                    saturdayImg.setImageResource(R.drawable.signup_icon_choose_normal);
                }
                break;

            // Only reachable when editing, since onCreate hides this button otherwise; the id
            // comes from the same extra that operateEvent sends for edits.
            case R.id.operateBtn:
                //删除逻辑
                String deleteId = getIntent().getStringExtra("trainingReminderMessageId");
                deleteRemindSettingData(deleteId);
                break;
        }
    }

    @Override
    protected void initView() {
        // onCreate uses operateBtn and the day icons right after setChildContentView, so these
        // views must already be bound by then.
        remindDateRelative = (RelativeLayout) findViewById(R.id.remindDateRelative);
        sundayImg = (ImageView) findViewById(R.id.sundayImg);
        mondayImg = (ImageView) findViewById(R.id.mondayImg);
        tuesdayImg = (ImageView) findViewById(R.id.tuesdayImg);
        wednesdayImg = (ImageView) findViewById(R.id.wednesdayImg);
        thursdayImg = (ImageView) findViewById(R.id.thursdayImg);
        fridayImg = (ImageView) findViewById(R.id.fridayImg);
        saturdayImg = (ImageView) findViewById(R.id.saturdayImg);
        remindDateText = (TextView) findViewById(R.id.remindDateText);

        operateBtn = (Button) findViewById(R.id.operateBtn);

        // The activity itself listens to all nine views, so every tap goes through the id switch
        // in onClick.
        remindDateRelative.setOnClickListener(this);
        sundayImg.setOnClickListener(this);
        mondayImg.setOnClickListener(this);
        tuesdayImg.setOnClickListener(this);
        wednesdayImg.setOnClickListener(this);
        thursdayImg.setOnClickListener(this);
        fridayImg.setOnClickListener(this);
        saturdayImg.setOnClickListener(this);
        operateBtn.setOnClickListener(this);
    }


    /**
     * 根据接收到的数据，设置提醒状态
     *
     * @param remindTag
     * @param imageView
     */
    private void setRemindImg(String remindTag, ImageView imageView) {
        // "1".equals tolerates a null tag; anything but exactly "1" gets the unselected icon.
        if ("1".equals(remindTag)) {
            imageView.setImageResource(R.drawable.signup_icon_choose_pressed);
        } else {
            imageView.setImageResource(R.drawable.signup_icon_choose_normal);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_msg_remind_setting, true, getString(R.string.remind_setting));

        // The extra defaults to false, so a launch without it opens the add form.
        isDelete = getIntent().getBooleanExtra("isDelete", false);
        if (isDelete) {
            operateBtn.setText(getString(R.string.delete));
            //设置提醒时间
            remindDate = getIntent().getStringExtra("trainingReminderTime");
            // Drops everything from the last colon on, so "08:30:00" becomes "08:30"; the extra
            // must be non-null and contain a colon, because lastIndexOf returns -1 otherwise and
            // substring(0, -1) throws.
            remindDate = remindDate.substring(0, remindDate.lastIndexOf(":"));

            //设置提醒日期
            String trainingReminderCycle = getIntent().getStringExtra("trainingReminderCycle");
            try {
                // Position, not any field, picks the day: index 0 is Sunday through index 6
                // Saturday. Entries past 6 are ignored and missing positions keep their defaults
                // (Sunday "1", the rest "0").
                JSONArray jsonArray = new JSONArray(trainingReminderCycle);
                if (jsonArray != null && jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        // optString yields an empty string when the key is absent, and that value
                        // is stored as the day flag unchanged.
                        String selectDay = jsonArray.optJSONObject(i).optString("trainingReminderDateSelect");
                        jsonArray.optJSONObject(i).optString("trainingReminderDate");

                        switch (i) {
                            case 0:
                                sunRemindDay = selectDay;
                                setRemindImg(sunRemindDay, sundayImg);
                                break;

                            case 1:
                                monRemindDay = selectDay;
                                setRemindImg(monRemindDay, mondayImg);
                                break;

                            case 2:
                                tueRemindDay = selectDay;
                                setRemindImg(tueRemindDay, tuesdayImg);

                                break;

                            case 3:
                                wedRemindDay = selectDay;
                                setRemindImg(wedRemindDay, wednesdayImg);

                                break;

                            case 4:
                                thuRemindDay = selectDay;
                                setRemindImg(thuRemindDay, thursdayImg);

                                break;

                            case 5:
                                friRemindDay = selectDay;
                                setRemindImg(friRemindDay, fridayImg);
                                break;

                            case 6:
                                satRemindDay = selectDay;
                                setRemindImg(satRemindDay, saturdayImg);
                                break;
                        }
                    }
                }

            } catch (JSONException e) {
                // A malformed cycle string only prints the trace; flags set before the failure
                // stay, and the time below is still shown.
                e.printStackTrace();
            }

            //将UTC的时间转换为本地时间
            String newTime = remindDate = TimeUtil.getUTCDateToDate(remindDate);
            remindDateText.setText(newTime);

        } else {
            // The add form has nothing to delete, so the button is taken out of the layout
            // entirely.
            operateBtn.setVisibility(View.GONE);
        }

        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Save lives in the title bar; operateBtn is used only for deletion.
        setEnsureTextListener(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //操作请求接口（新增或修改）
                operateEvent();
            }
        });
    }

    /**
     * 新增或修改（true修改，false新增）
     */
    private void operateEvent() {
        // Replaced only when editing; if the caller sets isDelete without the id extra, null is
        // sent as the id.
        String id = "0";
        if (isDelete) {
            //修改时指定id
            id = getIntent().getStringExtra("trainingReminderMessageId");
        }

        //按钮提交(id等于0时为新增)（执行新增或修改操作）
        submitRemindSettingData(id);
    }

    /**
     * 按钮删除(删除请求接口)
     */
    private void deleteRemindSettingData(String reminderID) {
        // The screen closes only from the JSONArray callback; a JSONObject reply is just logged
        // and the error callback does nothing, so the screen stays open in those cases.
        new HttpRequestUtil(appContext, true).post(HttpConstant.PARAMS_DELETE_TRAIN_REMINDER, HttpRequestParams.getDeleteTrainMessageParams(reminderID),
                true, true, new HttpRequestInterface() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        LogUtil.d(TAG, "onSuccess " + object.toString());
                    }

                    @Override
                    public void onSuccess(JSONArray array) {
                        finish();
                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onSuccessRegister() {

                    }
                });
    }


    /**
     * 按钮提交(新增或修改)
     *
     * @param reminderID 执行新增或修改时指定id
     */
    private void submitRemindSettingData(String reminderID) {
        // Checks run in order, so a missing time is reported before an empty day selection, and at
        // most one toast appears per press.
        if (StringUtil.isEmpty(remindDate)) {
            PromptUtil.showToastMessage(getString(R.string.remind_date_not_null), appContext, false);
        } else if ("0".equals(sunRemindDay) && "0".equals(monRemindDay) && "0".equals(tueRemindDay) && "0".equals(wedRemindDay) && "0".equals(thuRemindDay)
                && "0".equals(friRemindDay) && "0".equals(satRemindDay)) {
            // Submission is blocked only when all seven flags are exactly "0"; any other value
            // counts as a chosen day.
            PromptUtil.showToastMessage(getString(R.string.remind_day_not_null), appContext, false);
        } else {
            //将提醒日期转为Json串，上传服务器
            JSONArray trainingReminderCycleParams = ConversionUtil.formatDayTypeIdToJSONArray(sunRemindDay, monRemindDay, tueRemindDay, wedRemindDay, thuRemindDay, friRemindDay, satRemindDay);
            // Flags are passed Sunday first to Saturday last, the same order onCreate reads them,
            // and the request carries the id ("0" for new), the HH:mm time and that array.
            new HttpRequestUtil(appContext, true).post(HttpConstant.PARAMS_UPDATE_TRAIN_MESSAGE, HttpRequestParams.getUpdateTrainMessageParams(reminderID, remindDate, trainingReminderCycleParams),
                    true, true, new HttpRequestInterface() {
                        @Override
                        public void onSuccess(String result) {

                        }

                        @Override
                        public void onSuccess(JSONObject object) {
                            LogUtil.d(TAG, "onSuccess " + object.toString());
                        }

                        @Override
                        public void onSuccess(JSONArray array) {
                            // As with delete, only a JSONArray reply finishes the screen;
                            // otherwise the user stays here and can press save again.
                            finish();
                        }

                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onSuccessRegister() {

                        }
                    });
        }
    }
}
