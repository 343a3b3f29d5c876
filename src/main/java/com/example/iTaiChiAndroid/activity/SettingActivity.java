/*
 * Builds the settings screen: a list of rows that open other screens, an email-binding flow and a
 * logout button. onCreate sets the layout and back action, initView makes this activity the click
 * listener of each row, and onClick routes clicks by view id. Rows that need an account send a
 * logged-out user to a login prompt instead. onStart and onResume read the stored user info to
 * decide which rows are visible and how the email row is styled. The email flow runs
 * showBoundEmailDialog, then emailValidation and emailAuthentication, which share the isClose flag
 * and the emailET and confirmEmailDialog fields.
 */
package com.example.iTaiChiAndroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.iTaiChiAndroid.BaseActivity;
import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.ConversionUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.SharePreferenceUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.MyService;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.interfaces.DialogClickInterface;
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.example.iTaiChiAndroid.module.bindPhone.BindPhoneActivity;
import com.example.iTaiChiAndroid.module.login.LoginActivity;
import com.example.iTaiChiAndroid.module.my.MyInfoSettingActivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity {

    /**
     * Rows of the settings list; initView registers this activity as the click listener of each
     * one, but only some have a case in onClick.
     */
    private RelativeLayout bindPhoneRelative, personInfoRelative, emailRelative, privacyRelative, helpRelative,
            cacheManagerRelative, linkHealthRelative, musicManagerRelative, offlineMapRelative, trainTargetRelative,
            msgPuthRelative, aboutRelative;
    private Button login_out_btn;
    /**
     * emailText shows the stored email; it turns red, with emailImage visible, while the account's
     * isActivated value is 0.
     */
    private TextView emailText, trainTargetText;
    private ImageView emailImage;
    /**
     * Decides what dismissing the bind-email dialog does: true means just close, false means
     * validate and send the entered address. Only the bind button sets it to false, so closing by
     * back press, outside tap or the close icon sends nothing.
     */
    Boolean isClose = false;
    /**
     * Success dialog built in showBoundEmailDialog but shown only from emailAuthentication, when
     * the server returns result 1.
     */
    DialogPlus confirmEmailDialog;
    /**
     * Input field of the current bind-email dialog, reassigned each time that dialog is built; the
     * dismiss listener and emailAuthentication both read it.
     */
    EditText emailET;
    ErreoReminde erreoReminde;
    /**
     * Holds the last error dialog shown, either for an invalid address or for a failed request.
     */
    RemindDilog error;
    /**
     * Retrofit service, created again on each emailAuthentication call.
     */
    MyService myService;


    @Override
    public void onClick(View v) {
        // super.onClick runs for every click before the switch, so ids with no case here, such as
        // linkHealthRelative and offlineMapRelative, get only what the base class does.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.emailRelative:
                showBoundEmailDialog();
                break;
            //隐私
            case R.id.privacyRelative:
                // Privacy settings need an account: a logged-out user gets a cancel/OK prompt
                // whose OK opens LoginActivity and whose cancel does nothing. The same guard
                // protects personal info, music, training target and push settings.
                if (!SharePreferenceUtil.getInstance().userIsLogin()) {
                    PromptUtil.showMessageHint(appContext, getString(R.string.please_login), getString(R.string.cancel),
                            getString(R.string.ok), new DialogClickInterface() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void ensure() {
                                    startActivity(new Intent(appContext, LoginActivity.class));
                                }
                            });
                } else {
                    startActivity(new Intent(appContext, PrivacySettingActivity.class));
                }
                break;
            //个人信息
            case R.id.personInfoRelative:
                if (!SharePreferenceUtil.getInstance().userIsLogin()) {
                    PromptUtil.showMessageHint(appContext, getString(R.string.please_login), getString(R.string.cancel),
                            getString(R.string.ok), new DialogClickInterface() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void ensure() {
                                    startActivity(new Intent(appContext, LoginActivity.class));
                                }
                            });
                } else {
                    startActivity(new Intent(appContext, MyInfoSettingActivity.class));
                }

                break;
            //绑定手机
            case R.id.bindPhoneRelative:
                // Phone binding opens with no login check; onStart and onResume decide whether
                // this row is visible at all.
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            //音乐管理
            case R.id.musicManagerRelative:
                if (!SharePreferenceUtil.getInstance().userIsLogin()) {
                    PromptUtil.showMessageHint(appContext, getString(R.string.please_login), getString(R.string.cancel),
                            getString(R.string.ok), new DialogClickInterface() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void ensure() {
                                    startActivity(new Intent(appContext, LoginActivity.class));
                                }
                            });
                } else {
                    intent = new Intent(appContext, MusicManagerActivity.class);
                    startActivity(intent);
                }
                break;
            //训练目标
            case R.id.trainTargetRelative:
                if (!SharePreferenceUtil.getInstance().userIsLogin()) {
                    PromptUtil.showMessageHint(appContext, getString(R.string.please_login), getString(R.string.cancel),
                            getString(R.string.ok), new DialogClickInterface() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void ensure() {
                                    startActivity(new Intent(appContext, LoginActivity.class));
                                }
                            });
                } else {
                    startActivity(new Intent(appContext, TrainTargetActivity.class));
                }
                break;
            //信息推送
            case R.id.msgPuthRelative:
                if (!SharePreferenceUtil.getInstance().userIsLogin()) {
                    PromptUtil.showMessageHint(appContext, getString(R.string.please_login), getString(R.string.cancel),
                            getString(R.string.ok), new DialogClickInterface() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void ensure() {
                                    startActivity(new Intent(appContext, LoginActivity.class));
                                }
                            });
                } else {
                    startActivity(new Intent(appContext, MsgPushSettingActivity.class));
                }
                break;
            //缓存管理
            case R.id.cacheManagerRelative:
                // Cache, about and help screens open whether or not a user is logged in.
                startActivity(new Intent(appContext, CacheManagerActivity.class));
                break;
            //关于
            case R.id.aboutRelative:
                startActivity(new Intent(appContext, AboutActivity.class));
                break;
            //帮助与反馈
            case R.id.helpRelative:
                startActivity(new Intent(appContext, FeedBackActivity.class));
                break;
            //退出登录
            case R.id.login_out_btn:
                loginOut();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        login_out_btn = (Button) findViewById(R.id.login_out_btn);
        personInfoRelative = (RelativeLayout) findViewById(R.id.personInfoRelative);
        emailRelative = (RelativeLayout) findViewById(R.id.emailRelative);
        bindPhoneRelative = (RelativeLayout) findViewById(R.id.bindPhoneRelative);
        privacyRelative = (RelativeLayout) findViewById(R.id.privacyRelative);
        linkHealthRelative = (RelativeLayout) findViewById(R.id.linkHealthRelative);
        musicManagerRelative = (RelativeLayout) findViewById(R.id.musicManagerRelative);
        trainTargetRelative = (RelativeLayout) findViewById(R.id.trainTargetRelative);
        offlineMapRelative = (RelativeLayout) findViewById(R.id.offlineMapRelative);
        msgPuthRelative = (RelativeLayout) findViewById(R.id.msgPuthRelative);
        cacheManagerRelative = (RelativeLayout) findViewById(R.id.cacheManagerRelative);
        aboutRelative = (RelativeLayout) findViewById(R.id.aboutRelative);
        helpRelative = (RelativeLayout) findViewById(R.id.helpRelative);
        emailText = (TextView) findViewById(R.id.emailText);
        trainTargetText = (TextView) findViewById(R.id.trainTargetText);
        emailImage = (ImageView) findViewById(R.id.emailImage);

        // Every row sends its clicks to this activity, so all routing lives in onClick.
        personInfoRelative.setOnClickListener(this);
        emailRelative.setOnClickListener(this);
        bindPhoneRelative.setOnClickListener(this);
        privacyRelative.setOnClickListener(this);
        linkHealthRelative.setOnClickListener(this);
        musicManagerRelative.setOnClickListener(this);
        trainTargetRelative.setOnClickListener(this);
        offlineMapRelative.setOnClickListener(this);
        msgPuthRelative.setOnClickListener(this);
        cacheManagerRelative.setOnClickListener(this);
        aboutRelative.setOnClickListener(this);
        helpRelative.setOnClickListener(this);
        login_out_btn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_setting, true, getString(R.string.setting));

        // The title bar's back arrow just finishes this screen.
        setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the phone-related visibility each time the screen comes back to the
        // foreground. These are the same checks that end onStart, but without the login test.
        String mobile = SharePreferenceUtil.getInstance().getUserInfo().getMobile();
        // A stored mobile number hides the email-binding row.
        if (!StringUtil.isEmpty(mobile)) {
            emailRelative.setVisibility(View.GONE);
        }

        // Third-party accounts never see the email row, and they see the bind-phone row only while
        // no mobile number is stored.
        if (SharePreferenceUtil.getInstance().userIsThirdLogin()) {
            emailRelative.setVisibility(View.GONE);
            String tel = SharePreferenceUtil.getInstance().getUserInfo().getMobile();
            if (StringUtil.isEmpty(tel)) {
                bindPhoneRelative.setVisibility(View.VISIBLE);
            } else {
                bindPhoneRelative.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged-out users see neither the email row nor the logout button. Logged-in users get
        // their email, training target and activation state filled in.
        if (SharePreferenceUtil.getInstance().userIsLogin()) {
            String email = SharePreferenceUtil.getInstance().getUserInfo().getEmail();

            int trainType = SharePreferenceUtil.getInstance().getUserInfo().getTrainTargetType();
            // ConversionUtil.formatTrainTarget turns the stored integer target type into display
            // text.
            trainTargetText.setText(ConversionUtil.formatTrainTarget(appContext, trainType));

            int isActivated = SharePreferenceUtil.getInstance().getUserInfo().getIsActivated();

            // An empty email leaves the layout's own text in place.
            if (!StringUtil.isEmpty(email)) {
                emailText.setText(email);
            }
            // isActivated 0 keeps the row visible with the warning image and red text, so the user
            // can open the bind dialog; any other value hides the whole row.
            if (isActivated == 0) {
                emailImage.setVisibility(View.VISIBLE);
                emailText.setTextColor(appContext.getResources().getColor(R.color.middle_red_color));
            } else {
                emailRelative.setVisibility(View.GONE);
                emailImage.setVisibility(View.GONE);
                emailText.setTextColor(appContext.getResources().getColor(R.color.main_title_color));
            }

            //  如果是邮箱登录且有绑定手机号
            String Mobile = SharePreferenceUtil.getInstance().getUserInfo().getMobile();
            // This check and the third-party check run after the activation branch, so a stored
            // mobile number or a third-party login hides the email row even when isActivated is 0.
            if (!StringUtil.isEmpty(Mobile)) {
                emailRelative.setVisibility(View.GONE);
            }
            if (SharePreferenceUtil.getInstance().userIsThirdLogin()) {
                emailRelative.setVisibility(View.GONE);
                String tel = SharePreferenceUtil.getInstance().getUserInfo().getMobile();
                if (StringUtil.isEmpty(tel)) {
                    bindPhoneRelative.setVisibility(View.VISIBLE);
                } else {
                    bindPhoneRelative.setVisibility(View.GONE);
                }
            }

        } else {
            emailRelative.setVisibility(View.GONE);
            login_out_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // User data is cleared before MyApplication.finishActivitys runs and GuideAvtivity starts,
        // so any screen created afterwards reads a logged-out state.
        removeDate();//清除数据

        MyApplication.getInstance().finishActivitys();
        Intent intent = new Intent(this, GuideAvtivity.class);
        this.startActivity(intent);
    }

    public void removeDate() {
        // If Hawk holds a cached user, its uid and nickname go to aLYunUserAccount, and its email
        // is written under the separate email key, which the removals below leave alone.
        User user = (User) Hawk.get("userInfo");
        if (user != null) {
            MyApplication.getInstance().aLYunUserAccount("" + user.getuId(), user.getNickName());
            Hawk.put("email", user.getEmail());
        }
        Hawk.remove("userInfo");
        Hawk.remove("path");
        Hawk.remove("clipPath");
        Hawk.remove("remove");
        Hawk.remove("collectList");
        // Runs last, after the Hawk items are gone, so both stores end up without the user.
        SharePreferenceUtil.getInstance().clearData();  //清除用户信息
    }

    /**
     * 绑定邮箱提醒框
     */
    private void showBoundEmailDialog() {
        // Reset here so that a false value left by an earlier bind attempt cannot turn a plain
        // dismissal into a submission.
        isClose = true;

        // Built now and shown later: only a successful server reply shows it, and its sure button
        // just dismisses it.
        confirmEmailDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.confirm_bound_email_dialog))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .create();
        // All submission happens in this dismiss listener, so each button only sets isClose and
        // dismisses the dialog.
        final DialogPlus boundEmailDialog = DialogPlus.newDialog(this)
                .setContentBackgroundResource(R.drawable.signup_popup_gender)
                .setContentHolder(new ViewHolder(R.layout.bound_email_dialog))
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        Boolean isEmali = !isClose;
                        if (isEmali) {
                            if (emailValidation(emailET.getText().toString())) {
                                emailAuthentication();
                            } else {
                                error = new RemindDilog(SettingActivity.this, 0);
                                error.setString(getResources().getString(R.string.error_is_not_email));
                                error.showDialog();
                            }
                        }
                    }
                })
                .create();

        View view = boundEmailDialog.getHolderView();
        emailET = (EditText) view.findViewById(R.id.bound_email_edit);
        // Prefills the field with the stored email, so an unconfirmed address can be sent again
        // unchanged.
        String email = SharePreferenceUtil.getInstance().getUserInfo().getEmail();
        emailET.setText(email);

        ImageView closeBtn = (ImageView) view.findViewById(R.id.dilaog_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClose = true;
                boundEmailDialog.dismiss();
            }
        });
        Button confirmebtn = (Button) confirmEmailDialog.getHolderView().findViewById(R.id.sure_btn);
        confirmebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEmailDialog.dismiss();
            }
        });

        final Button gotoBoundBt = (Button) view.findViewById(R.id.goto_bound_email);
        gotoBoundBt.setClickable(true);
        gotoBoundBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from dismissing again while the dialog
                // closes. Each call to this method builds a new dialog with its own button.
                gotoBoundBt.setClickable(false);
                isClose = false;
                boundEmailDialog.dismiss();
            }
        });
        boundEmailDialog.show();

    }

    /**
     * 发送验证邮件
     */
    private void emailAuthentication() {
        // haveToken is called on the shared HttpMethod instance before its Retrofit client creates
        // the MyService proxy.
        HttpMethod.getInstance(this).haveToken();
        myService = HttpMethod.getInstance(this).getRetrofit().create(MyService.class);
        JSONObject json = new JSONObject();
        try {
            // The body is a one-field JSON object whose emailAuthentication key holds the text
            // typed in emailET.
            json.put("emailAuthentication", emailET.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("tao11", json.toString());
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so they can show dialogs directly.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Call<ResponseBody> call = myService.emailAuthentication(body);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply with no body is treated as a network failure.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // result 1 means the request was accepted. Any other value, including a
                    // missing one (which optInt reads as 0), hands errorNo to ErreoReminde.
                    int result = jsonObject.optInt("result");
                    if (result == 1) {
                        confirmEmailDialog.show();
                    } else {
                        erreoReminde = new ErreoReminde(jsonObject.optInt("errorNo"), SettingActivity.this);
                    }


                } catch (JSONException e) {
                    // Malformed JSON or an unreadable body is only printed, and the user sees no
                    // dialog in that case.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Both real failures and bodiless replies forwarded with a null Throwable show the
                // same check_wifi message.
                error = new RemindDilog(SettingActivity.this, 0);
                error.setString(getResources().getString(R.string.check_wifi));
                error.showDialog();
            }
        });


    }


    public boolean emailValidation(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regex);
    }
}
