/*
 * Collects a user's training target and training base, then walks them through a profile dialog
 * and an optional city dialog before uploading the user and opening the main screen. The User is
 * loaded from Hawk under "userInfo", and radio clicks overwrite its two training types. The two
 * DialogPlus dialogs chain through their dismiss listeners. The info dialog opens the city dialog
 * when isShowCityDialog is set, and dismissing the city dialog builds a fresh info dialog unless
 * close is set. finishDailog sets close, clears that flag and dismisses both dialogs; finish calls
 * it so no dialog is left showing. updataUserInfo posts the user as JSON, and only a result of 1
 * stores it locally and moves on.
 */
package com.example.iTaiChiAndroid.module.baseinfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.RegisterService;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingBaseInfoActivity extends MyBaseActivity {
    boolean close = false;
    boolean isclose = false;
    /**
     * Decides whether dismissing the info dialog opens the city dialog. Only the city text click
     * sets it true; the start button, the skip link and finishDailog clear it.
     */
    boolean isShowCityDialog = false;
    /**
     * Both dialog fields are replaced each time their show method runs, so finishDailog dismisses
     * only the most recently built instance of each.
     */
    DialogPlus settinCityDialog;
    DialogPlus settinguserserInfoDialog;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.train_target_three)
    RadioButton trainTargetThree;
    @BindView(R.id.train_target_two)
    RadioButton trainTargetTwo;
    @BindView(R.id.train_target_one)
    RadioButton trainTargetOne;
    @BindView(R.id.train_target_group)
    RadioGroup trainTargetGroup;
    @BindView(R.id.train_base_three)
    RadioButton trainBaseThree;
    @BindView(R.id.train_base_two)
    RadioButton trainBaseTwo;
    @BindView(R.id.train_base_one)
    RadioButton trainBaseOne;
    @BindView(R.id.train_base_group)
    RadioGroup trainBaseGroup;
    @BindView(R.id.train_next_btn)
    Button trainNextBtn;

    String time;
    User user;
    /**
     * These four views are looked up again on every showUserInfoDialog call, so they always belong
     * to the newest info dialog.
     */
    TextView birthdayText;
    TextView heightText;
    TextView weightText;
    TextView cityText;
    RegisterService registerService;
    String clip_path;
    /**
     * Holds the last text typed in the city dialog; stays null until the user types something.
     */
    String city;
    ErreoReminde erreoReminde;
    SimpleDateFormat format;
    RemindDilog remindDilog, success;
    /**
     * Shown while the update request is in flight; both request callbacks dismiss it.
     */
    Dialog progressDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_info_setting_activity);

        // Runs after setContentView so the @BindView ids resolve against this layout.
        ButterKnife.bind(this);

        initDialog();
        Log.e("tao11","SettingBaseInfoActivity");

        toolbarTitle.setText(getString(R.string.base_info));


        // The stored User is read once. Both training types are reset to 1, the same value the
        // first option in each group writes, so a user who taps nothing is uploaded with 1 for
        // both.
        if (Hawk.get("userInfo") != null) {
            user = (User) Hawk.get("userInfo");
            user.setTrainTargetType(1);
            user.setTrainBaseType(1);
        }

        // Pins the pattern to GMT so a given instant always formats to the same year-month-day
        // text, whatever the device's time zone.
        format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

    }


    /**
     * Radio taps write 1 to 3 straight into user; for example, tapping train_base_two sets the
     * base type to 2. The next button resets close and opens the info dialog.
     */
    @OnClick({R.id.train_target_one, R.id.train_target_two, R.id.train_target_three, R.id.train_base_one, R.id.train_base_two, R.id.train_base_three, R.id.train_next_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.train_target_one:
                user.setTrainTargetType(1);
                break;
            case R.id.train_target_two:
                user.setTrainTargetType(2);
                break;
            case R.id.train_target_three:
                user.setTrainTargetType(3);
                break;
            case R.id.train_base_one:
                user.setTrainBaseType(1);
                break;
            case R.id.train_base_two:
                user.setTrainBaseType(2);
                break;
            case R.id.train_base_three:
                user.setTrainBaseType(3);
                break;
            case R.id.train_next_btn:
                close = false;
                showUserInfoDialog();
                break;
        }
    }

    /**
     * Builds a new city dialog on every call. Any dismissal of it, by its button or otherwise,
     * runs the listener below, which builds a fresh info dialog that shows the updated city unless
     * finishDailog has set close.
     */
    public void showCityDialog() {

        settinCityDialog = DialogPlus.newDialog(this)
                .setContentBackgroundResource(R.drawable.signup_popup_gender)
                .setContentHolder(new ViewHolder(R.layout.setting_city_dialog))
                .setGravity(Gravity.CENTER)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        if (!close) {
                            showUserInfoDialog();
                        }
                    }
                })
                .create();
        View settingCityView = settinCityDialog.getHolderView();

        EditText cityEt = settingCityView.findViewById(R.id.setting_city_edit);
        Button button = settingCityView.findViewById(R.id.setting_city_btn);
        cityEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText itself instead of s; both hold the same text here. The value
                // is copied into the field and into user on every keystroke.
                city = cityEt.getText().toString();
                user.setCity(city);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the last typed value again before dismissing. If nothing was typed, city
                // is still null and the user keeps the city it had.
                if (city != null) {
                    user.setCity(city);
                }
                settinCityDialog.dismiss();
            }
        });
        settinCityDialog.show();
    }

    /**
     * Builds a new info dialog from user on every call and wires its links. The city text leads to
     * the city dialog, the start button uploads, and the skip link goes to the main screen without
     * uploading.
     */
    public void showUserInfoDialog() {

        settinguserserInfoDialog = DialogPlus.newDialog(this)
                .setContentBackgroundResource(R.drawable.signup_popup_information)
                .setContentHolder(new ViewHolder(R.layout.compelte_info_dialog))
                .setGravity(Gravity.CENTER)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Reads the flag at dismiss time, so the city text click must set it
                        // before calling dismiss.
                        if (isShowCityDialog) {
                            showCityDialog();
                        }

                    }
                })
                .create();
        View view = settinguserserInfoDialog.getHolderView();

        ImageView imageView = view.findViewById(R.id.complete_user_avatar);
        MyApplication.getInstance().display(imageView, user.getHeadImgURL());
        birthdayText = view.findViewById(R.id.dialog_setting_birthday);
        heightText = view.findViewById(R.id.dialog_setting_height);
        weightText = view.findViewById(R.id.dialog_setting_weight);
        cityText = view.findViewById(R.id.dialog_setting_city_info);
        TextView skipText = view.findViewById(R.id.dialog_skip_text);
        Button gotoStarBtn = view.findViewById(R.id.dilog_setting_goto_star);
        ImageView manIcon = view.findViewById(R.id.dilog_men_icon);
        ImageView womanIcon = view.findViewById(R.id.dilog_women_icon);
        TextView userName = view.findViewById(R.id.user_nickname);

        userName.setText(user.getNickName());

        // A sex of 1 shows only the man icon and 2 shows only the woman icon; any other value
        // leaves both icons as the layout defines them.
        if (user.getSex() == 1) {
            manIcon.setVisibility(View.VISIBLE);
            womanIcon.setVisibility(View.GONE);
        } else if (user.getSex() == 2) {
            womanIcon.setVisibility(View.VISIBLE);
            manIcon.setVisibility(View.GONE);
        }
        heightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        weightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss because the dismiss listener checks it to decide whether to
                // open the city dialog.
                isShowCityDialog = true;
                settinguserserInfoDialog.dismiss();
            }
        });

        gotoStarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag keeps a later dismissal from opening the city dialog. The
                // dialog stays open while the request runs; finish dismisses it when the user
                // moves on.
                isShowCityDialog = false;
                updataUserInfo();
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the main screen without uploading; the choices made so far are not saved
                // to Hawk on this path.
                isShowCityDialog = false;
                gotoMainPage();
            }
        });
        // Zero counts as unset for birthdate, height and weight, so those fields keep the layout's
        // placeholder text.
        if (user.getBirthdate() != 0 ){
            birthdayText.setText(format.format(new Date(user.getBirthdate() * 1000)));
        }

        if (user.getHeight() != 0) {
            heightText.setText("" + user.getHeight());
        }

        if (user.getWeight() != 0) {
            weightText.setText("" + user.getWeight());
        }

        if (!TextUtils.isEmpty(user.getCity())) {
            cityText.setText(user.getCity());
        }
        settinguserserInfoDialog.show();
    }

    public void initDialog() {

    }

    /**
     * Calls this class's own finish, which dismisses both dialogs before the activity closes.
     */
    private void gotoMainPage() {

        Intent gotomainpage = new Intent(this, MainActivity.class);
        startActivity(gotomainpage);
        this.finish();

    }

    /**
     * Shows a progress dialog, calls haveToken, creates the RegisterService from the shared
     * Retrofit instance, and enqueues the update asynchronously.
     */
    public void updataUserInfo() {
        progressDialog = PromptUtil.showProgressMessage(getString(R.string.data_loading), SettingBaseInfoActivity.this, null);
        progressDialog.show();
        HttpMethod.getInstance(this).haveToken();
        registerService = HttpMethod.getInstance(this).getRetrofit().create(RegisterService.class);
        Gson gson = new Gson();
        String userJson = gson.toJson(user);
        // Wraps the Gson form of user under a "user" key; for example, a serialized user {...}
        // becomes {    "user":{...}}.
        String requestJson = "{    \"user\":" + userJson + "}";
        Logger.v(requestJson);
        // Sends the body with a UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
        Call<ResponseBody> call = registerService.updata(requestBody);

        call.enqueue(new Callback<ResponseBody>() {
                         @Override
                         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                             if (!response.isSuccessful()) {
                                 onFailure(call, null);
                                 return;
                             }
                             if (progressDialog != null)
                                 progressDialog.dismiss();
                             try {
                                 // Reads the whole body as a string and parses it as a JSON
                                 // object.
                                 String responseString = response.body().string();
                                 JSONObject jsonObject = new JSONObject(responseString);
                                 // optInt returns 0 when "result" is absent, so a missing key is
                                 // treated as failure, the same as any value other than 1.
                                 if (jsonObject.optInt("result") == 1) {
                                     // Saves the updated user under the same key onCreate reads,
                                     // so the next load sees these choices.
                                     Hawk.put("userInfo", user);
                                     success = new RemindDilog(SettingBaseInfoActivity.this, 2);
                                     success.setString(getApplication().getResources().getString(R.string.update_success));
                                     success.showDialog();
                                     gotoMainPage();
                                 } else {
                                     // Passes error_no, or 0 when it is absent, together with this
                                     // activity to ErreoReminde.
                                     erreoReminde = new ErreoReminde(jsonObject.optInt("error_no"), SettingBaseInfoActivity.this);
                                 }
                             } catch (JSONException e) {
                                 // Parse and read errors are only printed. The progress dialog is
                                 // already gone, so the screen simply stays as it is.
                                 e.printStackTrace();
                             } catch (IOException e) {
                                 e.printStackTrace();
                             }
                         }

                         @Override
                         public void onFailure(Call<ResponseBody> call, Throwable t) {
                             if (progressDialog != null)
                                 progressDialog.dismiss();
                             success = new RemindDilog(SettingBaseInfoActivity.this, 0);
                             success.setString(getApplication().getResources().getString(R.string.update_defeat));
                             success.showDialog();
                         }
                     }
        );
    }

    /**
     * Returns true for every key, so every key-down is consumed here. A back press first closes
     * both dialogs through finishDailog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //关闭对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishDailog();
        }
        return true;
    }


    /**
     * With onKeyDown, pressing back first clears the dialogs and then, on release, shows the
     * reminder; the activity is not finished here.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back key shows the reminder dialog
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showReminder();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // finishDailog clears isShowCityDialog before dismissing, so closing the info dialog
        // during finish cannot open the city dialog.
        close = true;
        finishDailog();

        super.finish();

    }

    /**
     * The flag is cleared before the dismissals because the info dialog's dismiss listener reads
     * it. Null checks cover dialogs that were never built.
     */
    public void finishDailog() {
        close = true;
        isclose = true;
        isShowCityDialog = false;
        if (settinCityDialog != null) {
            settinCityDialog.dismiss();
        }
        if (settinguserserInfoDialog != null) {
            settinguserserInfoDialog.dismiss();
        }
    }

    /**
     * A RemindDilog of type 1 with the completion reminder text; types 2 and 0 are used for the
     * update's success and failure.
     */
    public void showReminder() {
        remindDilog = new RemindDilog(SettingBaseInfoActivity.this, 1);
        remindDilog.setString(getString(R.string.is_complete_info_reminder));
        remindDilog.showDialog();
    }


}
