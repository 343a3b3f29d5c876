/*
 * Runs password recovery in two modes toggled by a button. Phone mode verifies an SMS code through
 * SMSSDK and then sends the mobile number to RegisterService.findPasswordBack, while email mode
 * checks the address with a regex and sends the request straight away. SDK results arrive in the
 * EventHandler that onCreate registers through initMOBSDK; it starts a 60-second countdown on the
 * send-code text once a code is sent, and calls requestFindPwd once a code is verified.
 * requestFindPwd posts a JSON body shaped {"user": {...}} and shows a success dialog or hands the
 * error number to ErreoReminde. The activity also serves as the RegisterContract.View whose
 * showEmailValidation toggles the email status icons.
 */
package com.example.iTaiChiAndroid.module.forgot;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.OnSendMessageHandler;
import cn.smssdk.SMSSDK;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.data.remote.HttpMethod;
import com.example.iTaiChiAndroid.data.remote.RegisterService;
import com.example.iTaiChiAndroid.entity.User;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.module.register.RegisterContract;
import com.example.iTaiChiAndroid.module.register.RegisterPresenter;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ForgotPasswordActivity extends MyBaseActivity implements RegisterContract.View {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.user_email)
    EditText userEmail;

    @BindView(R.id.user_phone)
    EditText userPhone;

    @BindView(R.id.user_code_edit)
    EditText userCodeEdit;

    @BindView(R.id.find_password)
    Button finfPasswordBtn;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.email_status_error)
    ImageView emailStatusErrorImageView;

    @BindView(R.id.email_status_right)
    ImageView emailStatusRightImageView;

    @BindView(R.id.email_relative)
    RelativeLayout emailRelative;

    @BindView(R.id.phone_relative)
    LinearLayout phoneRelative;

    @BindView(R.id.email_Btn)
    ImageButton emailBtn;

    @BindView(R.id.send_code_text)
    TextView sendCodeText;

    /**
     * Built in onCreate with this activity as its view; it reports email validity back through
     * showEmailValidation.
     */
    RegisterContract.Presenter registerPresenter;

    /**
     * Mode codes passed to subView, presenterDoValidate and goneView; only TO_VALIDATE_EMAIL has a
     * branch in presenterDoValidate and goneView, so any other value is ignored there.
     */
    static final int TO_VALIDATE_EMAIL = 0;
    static final int TO_VALIDATE_PASSWORD = 1;
    CompositeSubscription compositeSubscription;

    /**
     * True for phone mode. Toggled by email_Btn, it picks the path in findPwdEvent and the success
     * message in requestFindPwd.
     */
    private boolean isPhoneLogin = true;

    RegisterService registerService;
    RemindDilog success;
    ErreoReminde erreoReminde;

    EventHandler eventHandler;//注册短信回调

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);
        ButterKnife.bind(this);
        toolbarTitle.setText(getString(R.string.forgot_password));
        registerPresenter = new RegisterPresenter(this, this, this);

        // Registers the SMS event handler before any code can be requested, so every SDK result
        // has a receiver.
        initMOBSDK();
    }


    public boolean emailValidation(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regex);
    }

    @OnClick({R.id.find_password, R.id.email_Btn, R.id.send_code_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_password:
                findPwdEvent();
                break;
            case R.id.email_Btn:
                // Each press flips the mode, shows that mode's input group and hides the other;
                // the icon shows the mode the next press will switch to.
                isPhoneLogin = !isPhoneLogin;
                if (isPhoneLogin) {
                    phoneRelative.setVisibility(View.VISIBLE);
                    emailRelative.setVisibility(View.GONE);
                    emailBtn.setImageResource(R.drawable.login_icon_email);
                } else {
                    phoneRelative.setVisibility(View.GONE);
                    emailRelative.setVisibility(View.VISIBLE);
                    emailBtn.setImageResource(R.drawable.login_icon_phone);
                }
                break;
            case R.id.send_code_text://点击发送验证码
                String phone = userPhone.getText().toString().trim();
                if (StringUtil.isEmpty(phone)) {
                    PromptUtil.showToastMessage("手机号不能为空", ForgotPasswordActivity.this, false);
                } else if (!StringUtil.isMobileNO(phone)) {
                    PromptUtil.showToastMessage("手机号格式输入有误", ForgotPasswordActivity.this, false);
                } else {
                    //1.向MobSDK后台请求发送验证码
                    sendVerificationCode(phone);
                }
                break;

        }
    }

    private void initMOBSDK() {
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        eventHandler = new EventHandler() {

            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                // Toast 显示结果
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A Throwable as data marks failure for either event; any other data means
                        // the event succeeded.
                        if (data instanceof Throwable) {
                            Throwable throwable = (Throwable) data;
                            String msg = throwable.getMessage();
                            // Setting min to 0 makes a running countdown restore and re-enable the
                            // send text on its next tick.
                            min = 0;
                            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码失败
                                PromptUtil.showToastMessage("验证码发送失败", ForgotPasswordActivity.this, false);
                            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码
                                PromptUtil.showToastMessage("验证码输入错误，请重新输入", ForgotPasswordActivity.this, false);
                            }
                        } else {
                            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//从短信平台获取验证码
                                PromptUtil.showToastMessage("验证码发送成功，请注意查收", ForgotPasswordActivity.this, false);
                                // Starts the countdown; see timeRunnable for how the value 60
                                // plays out.
                                min = 60;
                                timeRunnable.run();
                            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                PromptUtil.showToastMessage("验证码校验成功", ForgotPasswordActivity.this, false);
                                // Builds {"user":{"mobile":...}} from the phone field as typed,
                                // without trimming; if a put fails, ss stays empty.
                                String ss = "";
                                JSONObject json = new JSONObject();
                                JSONObject json2 = new JSONObject();
                                try {
                                    json2.put("mobile", userPhone.getText().toString());
                                    json.put("user", json2);
                                    ss = json.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                requestFindPwd(ss);
                            }
                        }
                    }
                });

            }
        };
        SMSSDK.registerEventHandler(eventHandler);

    }

    /**
     * 向MobSDK提交用户输入的验证码，校验结果由注册过的回调函数返回
     *
     * @param code 获得用户的验证码输入
     */
    private void submitVerificationCode(String phone, String code) {
        // Numbers are always sent with the +86 prefix. The outcome comes back to the handler as
        // EVENT_SUBMIT_VERIFICATION_CODE, which then requests the new password.
        SMSSDK.submitVerificationCode("+86", phone, code);
    }

    /**
     * Plain Handler bound to the thread that creates the activity, the main thread. It is used
     * only to schedule countdown ticks.
     */
    Handler handler = new Handler() {

    };

    /**
     * 1.由客户端决定是否向Mob请求发送验证码
     *
     * @param phone
     */
    private void sendVerificationCode(String phone) {
        //通过上述函数（getVerificationCode），我们向SDK后台请求验证，SDK会返回数据给上面注册的回调函数，根据不同操作回调函数会返回不同数据进行操作，根据event即可判断
        SMSSDK.getVerificationCode("+86", phone, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });
    }

    /**
     * 找回密码
     */
    private void findPwdEvent() {
        // Phone checks run in order (empty number, bad format, empty code) and stop at the first
        // failure. Passing them only submits the code; the password request waits for the SDK
        // callback.
        if (isPhoneLogin) {
            String phone = userPhone.getText().toString().trim();
            String code = userCodeEdit.getText().toString().trim();

            if (StringUtil.isEmpty(phone)) {
                PromptUtil.showToastMessage("手机号不能为空", ForgotPasswordActivity.this, false);
            } else if (!StringUtil.isMobileNO(phone)) {
                PromptUtil.showToastMessage("手机号格式输入有误", ForgotPasswordActivity.this, false);
            } else if (StringUtil.isEmpty(code)) {
                PromptUtil.showToastMessage("验证码不能为空", ForgotPasswordActivity.this, false);
            } else {
                submitVerificationCode(phone, code);
            }
        } else {//邮箱登陆
            // Unlike the phone number, the email is not trimmed before validation.
            String email = userEmail.getText().toString();
            String str = "";
            boolean isValidEmail = emailValidation(email);
            // When the pattern fails, str stays empty and requestFindPwd still runs with that
            // empty body, without a toast.
            if (isValidEmail) {
                User user = new User();
                user.setEmail(userEmail.getText().toString());
                Gson gson = new Gson();
                String s = gson.toJson(user);
                // Wraps Gson's User JSON as {"user": {...}}, the same shape the phone path builds.
                str = "{    \"user\":" + s + "}";
            }
            requestFindPwd(str);
        }
    }

    private void requestFindPwd(String str) {
        HttpMethod.getInstance(this).haveNoToken();
        registerService = HttpMethod.getInstance(this).getRetrofit().create(RegisterService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        Call<ResponseBody> call = registerService.findPasswordBack(requestBody);
        // enqueue runs the call off the main thread; Retrofit on Android delivers these callbacks
        // on the main thread, so dialogs can be shown here.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status goes to onFailure with a null Throwable, which leaves the
                // screen unchanged.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                String s = "";
                JSONObject json;

                try {
                    // Reads the whole body; an IOException or JSONException is only printed.
                    s = response.body().string();
                    json = new JSONObject(s);
                    // optInt yields 0 when result is missing or not numeric, so such replies take
                    // the error branch; error_no likewise defaults to 0.
                    if (json.optInt("result") == 1) {
                        success = new RemindDilog(ForgotPasswordActivity.this, 2);
                        // The message follows the mode at response time, so switching mode during
                        // the request changes which text is shown.
                        if (isPhoneLogin) {
                            success.setString(getApplication().getResources().getString(R.string.send_new_pwd_success));
                        } else {
                            success.setString(getApplication().getResources().getString(R.string.send_email_success));
                        }
                        success.showDialog();
                    } else {
                        erreoReminde = new ErreoReminde(json.optInt("error_no"), ForgotPasswordActivity.this);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });


    }

    @Override
    public void finish() {
        super.finish();
        // Drops the dialog and error references once the activity is finishing.
        success = null;
        erreoReminde = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventHandler in initMOBSDK so the SDK stops calling into this
        // destroyed activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * Each text change is mapped to a String: empty text hides the status icons, and any other
     * text goes to presenterDoValidate. compositeSubscription must be assigned before this is
     * called, since the subscription is added to it.
     */
    public void subView(EditText phoneOrEmail, final int volidateStatus) {
        compositeSubscription.add(RxTextView.textChanges(phoneOrEmail).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return new StringBuilder(charSequence).toString();
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.length() == 0) {
                    goneView(volidateStatus);
                } else {
                    presenterDoValidate(s, volidateStatus);
                }
            }
        }));
    }

    /**
     * Only the email mode reaches the presenter; other codes are ignored.
     */
    public void presenterDoValidate(String s, int volidateStatus) {
        //先判断是否符合格式
        switch (volidateStatus) {
            case TO_VALIDATE_EMAIL:
                registerPresenter.volidateEmail(s);
                break;
            default:
                break;
        }
    }

    public void goneView(int volidateStatus) {
        switch (volidateStatus) {
            case TO_VALIDATE_EMAIL:
                emailStatusErrorImageView.setVisibility(View.GONE);
                emailStatusRightImageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first icon and hides the second, so exactly one status icon is visible afterwards.
     */
    public void changeVisibale(ImageView visible, ImageView gone) {
        visible.setVisibility(View.VISIBLE);
        gone.setVisibility(View.GONE);
    }

    @Override
    public void showEmailValidation(boolean isValidate) {
        // Presenter result: a valid email shows the right icon, otherwise the error icon.
        if (isValidate) {
            changeVisibale(emailStatusRightImageView, emailStatusErrorImageView);
        } else {
            changeVisibale(emailStatusErrorImageView, emailStatusRightImageView);
        }
    }

    @Override
    public void showUsernameValidation(boolean isValidate) {
    }

    @Override
    public void showPasswordUI() {

    }

    @Override
    public void showConfirmPasswordUI(boolean isValidate) {

    }

    @Override
    public void gotoMainPage() {

    }

    @Override
    public void gotoCompletetPage() {

    }

    @Override
    public void showRemider(int error_code) {

    }

    @Override
    public void visibaleLoading(Boolean flag) {

    }

    @Override
    public String getPasswordContext() {
        return null;
    }

    @Override
    public void registerCanClick() {

    }

    @Override
    public String getEmailContext() {
        return null;
    }


    @Override
    public String getNickNameContext() {
        return null;
    }

    /**
     * Seconds left on the send-code countdown, shared by timeRunnable and the SMS callback.
     */
    int min = 60;
    // 发送验证码按钮的倒计时，每秒更新一次
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before display. Starting from 60, the first tick shows 59s and the tick
            // that turns 1 into 0 shows 0s. The next tick sees 0 and restores the label, about 60
            // seconds after starting.
            if (min > 0) {
                min--;
                // Disabled while counting so another code cannot be requested.
                sendCodeText.setEnabled(false);
                sendCodeText.setText(min + "s");
                // Re-posts itself every 1000 ms through handler.
                handler.postDelayed(timeRunnable, 1000);
            } else {
                sendCodeText.setText(getString(R.string.send_verification_code));
                sendCodeText.setEnabled(true);
            }
        }
    };

}
