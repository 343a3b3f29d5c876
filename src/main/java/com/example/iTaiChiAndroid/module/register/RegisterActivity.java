/*
 * Runs a registration screen with two paths: a phone number confirmed by an SMS code, or an email,
 * nickname and password. RxTextView subscriptions on the email, nickname and password fields pass
 * non-empty trimmed text to the presenter. The presenter answers through the View callbacks here,
 * which switch the right/error icons and set the flags that registerCanClick checks. On the phone
 * path the number is first posted to the server, and an SMS code is sent only from
 * onSuccessRegister. When SMSSDK accepts the code, presenter.goReister is called with the phone
 * number. The SMS event handler and the text subscriptions are both created in onCreate and
 * released in onDestroy.
 */
package com.example.iTaiChiAndroid.module.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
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

import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.IntenetUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.module.completeinfo.CompleteInfoActivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RegisterActivity extends MyBaseActivity implements RegisterContract.View {

    RemindDilog remindDilog;
    //错误提示类
    ErreoReminde erreoReminde;
    // 确认密码的标识
    public static int CONFIR_PASSWORD=1,CONFIR_PASSWORD_NOT_NULL=2;
    /**
     * Used when the email or nickname is non-empty but the presenter's last validation of it
     * failed.
     */
    public static int ERROR_NO_EAMIL=10000,ERROR_NO_NICKNAME = 10001;
    /**
     * Keys passed to presenter.setThirdPlatform; the sina button passes its key as a literal
     * instead.
     */
    static final String THRID_lOGIN_QQ = "qq";
    static final String THRID_lOGIN_WECHAT = "wechat";
    /**
     * Field selectors shared by subView, presenterDoValidate and goneView, which pick the
     * presenter check and the icons for a field.
     */
    static final int  TO_VALIDATE_EMAIL = 0;
    static final int  TO_VALIDATE_USER_NAME = 1;
    static final int  TO_VALIDATE_PASSWORD = 2;
    static final int  TO_VALIDATE_CONFIRM_PASSWORD = 3;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.user_email)
    EditText userEmailEt;
    @BindView(R.id.user_nickname)
    EditText userNameEt;
    @BindView(R.id.user_password)
    EditText userPasswordEt;
    @BindView(R.id.user_confirm_password)
    EditText userConfirmPasswordEt;
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;
    @BindView(R.id.service_provision)
    TextView serviceProvision;
    @BindView(R.id.password_status_close)
    ImageView passwordCloseImageView;
    @BindView(R.id.password_status_open)
    ImageView passwordOpenImageView;

    @BindView(R.id.confirm_password_status_close)
    ImageView confirmPasswordCloseImageView;
    @BindView(R.id.confirm_password_status_open)
    ImageView confirmPasswordOpenImageView;

    @BindView(R.id.email_status_right)
    ImageView emailRightImageView;
    @BindView(R.id.email_status_error)
    ImageView emailErrorImageView;

    @BindView(R.id.username_status_right)
    ImageView usernameRightImageView;
    @BindView(R.id.username_status_error)
    ImageView usernameErrorImageView;

    @BindView(R.id.go_regiter_btn)
    Button goRegiterBtn;

    @BindView(R.id.loading_img)
    ImageView loadingImg;
    @BindView(R.id.username_relative)
    RelativeLayout usernameRelative;
    @BindView(R.id.user_password_relative)
    RelativeLayout userPasswordRelative;
    @BindView(R.id.confirm_password_relative)
    RelativeLayout confirmPasswordRelative;
    @BindView(R.id.email_relative)
    LinearLayout emailRelative;
    @BindView(R.id.phone_relative)
    LinearLayout phoneRelative;

    @BindView(R.id.user_phone)
    EditText userPhoneEdit;


    @BindView(R.id.user_code_edit)
    EditText userCodeEdit;
    @BindView(R.id.send_code_text)
    TextView sendCodeText;
    @BindView(R.id.email_loginBtn)
    ImageButton emailLoginBtn;
    @BindView(R.id.sina_loginBtn)
    ImageButton sinaLoginBtn;

    @BindView(R.id.qq_loginBtn)
    ImageButton qqLoginBtn;
    @BindView(R.id.wechat_loginBtn)
    ImageButton wechatLoginBtn;

    @BindView(R.id.phone_status_error)
    ImageView phoneStatusError;
    @BindView(R.id.phone_status_right)
    ImageView phoneStatusRight;

    // 密码显示状态
    private boolean  passwordDisplay = false;
    /**
     * Last value given to showConfirmPasswordUI; while true, editing the password first resets the
     * confirm icon to its closed state.
     */
    private boolean  passworConfirmdDisplay = false;
    /**
     * Set from the presenter's email validation result; registerCanClick stops at ERROR_NO_EAMIL
     * while this is false.
     */
    private boolean  emailConfirmdDisplay  = false;
    /**
     * Set from the presenter's nickname validation result; registerCanClick stops at
     * ERROR_NO_NICKNAME while this is false.
     */
    private boolean  nicknameConfirmdDisplay  = false;
   /**
    * Starts true, so the register button uses the phone path until the email button flips it.
    */
   private boolean  isPhoneLogin  = true;
    RegisterContract.Presenter presenter;
    /**
     * Holds the four text-change subscriptions made by subView so onDestroy can cancel them
     * together.
     */
    CompositeSubscription compositeSubscription;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        // Views must be bound before initView and the SDK handler touch them.
        ButterKnife.bind(this);
        initMOBSDK();
        // Must exist before initView, because subView adds each subscription to it.
        compositeSubscription = new CompositeSubscription();
        // Runs before the presenter exists; this works while the fields start empty, because each
        // field's first emission then goes to goneView, which does not use the presenter.
        initView();
        initPresenter();
        checkInternet();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SMS callbacks from reaching this finished activity, then stops the text watchers.
        SMSSDK.unregisterEventHandler(eventHandler);
        compositeSubscription.unsubscribe();
    }

    @Override
    public void goBack(View view) {
        super.goBack(view);
        // After the base back handling, opens the guide screen.
        Intent skip = new Intent(RegisterActivity.this,GuideAvtivity.class);
        startActivity(skip);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press (repeat count 0) is consumed: it finishes this
        // screen and opens the guide. Other keys fall through.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            Intent skip = new Intent(RegisterActivity.this,GuideAvtivity.class);
            startActivity(skip);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initView() {
        toolbarTitle.setText(getResources().getString(R.string.register));
        subView(userEmailEt, TO_VALIDATE_EMAIL);
        subView(userNameEt, TO_VALIDATE_USER_NAME);
        subView(userPasswordEt, TO_VALIDATE_PASSWORD);
        subView(userConfirmPasswordEt, TO_VALIDATE_CONFIRM_PASSWORD);
    }


    public void initPresenter() {
        // The presenter is given this activity as its arguments and reports back through the View
        // methods below.
        presenter = new RegisterPresenter(this, RegisterActivity.this, this);
    }
    @Override
    public void gotoMainPage() {
        PromptUtil.showToastMessage(getString(R.string.complete_personal_info),this,false);
        Intent gotoSkip = new Intent(RegisterActivity.this, MainActivity.class);
        startActivity(gotoSkip);
        // Posts the integer 100 to EventBus subscribers; finish afterwards so back does not return
        // here.
        EventBus.getDefault().post(100);
        RegisterActivity.this.finish();

    }

    @Override
    public void showEmailValidation(boolean validation) {
        if (validation) {
            // Shows one icon, hides the other, and records the result for registerCanClick.
            changeVisibale(emailRightImageView, emailErrorImageView);
        } else {
            changeVisibale(emailErrorImageView, emailRightImageView);
        }
        emailConfirmdDisplay = validation;

    }

    @Override
    public void showUsernameValidation(boolean validation) {
        if (validation) {
            changeVisibale(usernameRightImageView, usernameErrorImageView);
        } else {
            changeVisibale(usernameErrorImageView, usernameRightImageView);
        }
        nicknameConfirmdDisplay = validation;
    }

    /**
     * Reads passwordDisplay instead of taking a parameter, so callers set the flag before calling.
     */
    @Override
    public void showPasswordUI( ) {

            if (passwordDisplay){
                changeVisibale(passwordOpenImageView,passwordCloseImageView);
            }else {
                changeVisibale(passwordCloseImageView, passwordOpenImageView);
            }
    }

    @Override
    public void showConfirmPasswordUI(boolean display) {
        if (display){
            changeVisibale(confirmPasswordOpenImageView,confirmPasswordCloseImageView);
        }else {
            changeVisibale(confirmPasswordCloseImageView,confirmPasswordOpenImageView);
        }
        passworConfirmdDisplay = display;
    }

    @Override
    public String getPasswordContext() {
        // Returns the raw text; unlike the register checks, nothing here trims it.
        return userPasswordEt.getText().toString();
    }

    @Override
    public String getEmailContext() {
        return userEmailEt.getText().toString();
    }

    @Override
    public String getNickNameContext() {
        return userNameEt.getText().toString();
    }
    public void registerWithPhone(){
        // Checks run in order and the first failure shows its message and stops. For example,
        // phone "13800000000", code "1234" and password "abc" pass the first three checks, then
        // fail the 6–20 length check and call showRemider(5).
        String phone = userPhoneEdit.getText().toString().trim();
        String code= userCodeEdit.getText().toString().trim();
        if (StringUtil.isEmpty(phone)){
            PromptUtil.showToastMessage("手机号不能为空",this,false);
        }else if (!StringUtil.isMobileNO(phone)){
            PromptUtil.showToastMessage("手机号格式输入有误",this,false);
        }else if (StringUtil.isEmpty(code)){
            PromptUtil.showToastMessage("验证码不能为空",this,false);
        }else if (StringUtil.isEmpty(userPasswordEt.getText().toString().trim())){
            showRemider(CONFIR_PASSWORD_NOT_NULL);
        }else if (!passwordValidation(userPasswordEt.getText().toString().trim())){
            showRemider(5);
        }else {
            // Only submits the code; registration happens later in eventHandler, on a successful
            // EVENT_SUBMIT_VERIFICATION_CODE.
            submitVerificationCode(phone,code);
        }


    }
    @Override
    public void registerCanClick() {
        // The emptiness checks use trimmed text, but the equality check and the presenter call use
        // the raw, untrimmed field text.
        if (StringUtil.isEmpty(userEmailEt.getText().toString().trim())){
            showRemider(3);
        }else if (!emailConfirmdDisplay){
            showRemider(ERROR_NO_EAMIL);
        }else if ((StringUtil.isEmpty(userNameEt.getText().toString().trim()))){
            showRemider(4);
        }else if (!nicknameConfirmdDisplay){
            showRemider(ERROR_NO_NICKNAME);
        }else if (StringUtil.isEmpty(userPasswordEt.getText().toString().trim())){
            showRemider(CONFIR_PASSWORD_NOT_NULL);
        }else if (!passwordValidation(userPasswordEt.getText().toString().trim())){
            showRemider(5);
        }else if (!userPasswordEt.getText().toString().equals(userConfirmPasswordEt.getText().toString())){
            showRemider(CONFIR_PASSWORD);
        }else {
            // Deletes three stored Hawk entries before each registration attempt; the phone path
            // deletes the same keys before its goReister call.
            Hawk.remove("path");
            Hawk.remove("clipPath");
            Hawk.remove("remove");
            // false selects the email path; the phone path passes true, an empty email and the
            // phone number in the nickname position.
            presenter.goReister(false, getApplicationContext(),userEmailEt.getText().toString(),userNameEt.getText().toString(),userPasswordEt.getText().toString());
        }
    }

    /**
     * Checks length only, with both ends inclusive: 6 or 20 characters pass, 5 or 21 fail.
     */
    private boolean passwordValidation(String pwd){
        if (pwd.length()<6||pwd.length()>20){
           return false;
        }else {
            return true;
        }
    }
    @Override
    public void gotoCompletetPage( ) {
        Intent gotoNext = new Intent(RegisterActivity.this, CompleteInfoActivity.class);
        startActivity(gotoNext);
        // With true, visibaleLoading sets loadingImg to GONE.
        visibaleLoading(true);
        RegisterActivity.this.finish();
    }

    @Override
    public void visibaleLoading(Boolean visibale) {
        // true hides the loading image and false shows it.
        if (visibale) {
            loadingImg.setVisibility(View.GONE);
        } else {
            loadingImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife routes every listed id here; ids with no case below (the email/username icons
     * and confirm_password_relative) do nothing.
     */
    @OnClick({R.id.email_status_error, R.id.email_status_right, R.id.username_status_error,
            R.id.username_status_right, R.id.password_status_open, R.id.password_status_close,
            R.id.go_regiter_btn, R.id.confirm_password_relative, R.id.service_provision, R.id.privacy_policy,
            R.id.wechat_loginBtn, R.id.qq_loginBtn, R.id.sina_loginBtn, R.id.email_loginBtn,
            R.id.send_code_text})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.password_status_open: // 密码，关闭
                passwordDisplay = false;
                // Masks the text; the selection call then puts the cursor back at the end after
                // the transformation change.
                userPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordUI();
                userPasswordEt.setSelection(userPasswordEt.getText().length());
                break;
            case R.id.password_status_close: // 密码，关闭
                // Set before showPasswordUI, which reads this flag to choose the icon.
                passwordDisplay = true;
                userPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordUI();
                userPasswordEt.setSelection(userPasswordEt.getText().length());
                break;
            case R.id.go_regiter_btn:
                if (isPhoneLogin){
                    registerWithPhone();
                }else {
                    registerCanClick();
                }
                break;
            case R.id.sina_loginBtn:
                Log.e("sdk","wechat_loginBtn");
                presenter.setThirdPlatform("sina");// 设置第三方登录的方式
                break;
            case R.id.wechat_loginBtn:
                Log.e("sdk","wechat_loginBtn");
                presenter.setThirdPlatform(THRID_lOGIN_WECHAT);// 设置第三方登录的方式
                break;
            case R.id.email_loginBtn:
                // Flips the mode and swaps the forms; the button icon shows the other mode. From
                // the starting phone mode, the first tap shows the email form with the phone icon.
                isPhoneLogin = (isPhoneLogin? false:true);
                if (isPhoneLogin){
                    phoneRelative.setVisibility(View.VISIBLE);
                    emailRelative.setVisibility(View.GONE);
                    emailLoginBtn.setImageResource(R.drawable.login_icon_email);
                }else {
                    phoneRelative.setVisibility(View.GONE);
                    emailRelative.setVisibility(View.VISIBLE);
                    emailLoginBtn.setImageResource(R.drawable.login_icon_phone);
                }
                break;
            case R.id.send_code_text:
                // Same phone checks as registerWithPhone, then asks the server before any SMS is
                // sent.
                String mobile  = userPhoneEdit.getText().toString().trim();
                if (StringUtil.isEmpty(mobile)){
                    PromptUtil.showToastMessage("手机号不能为空",this,false);
                }else if (!StringUtil.isMobileNO(mobile)){
                    PromptUtil.showToastMessage("手机号格式输入有误",this,false);
                }else {
                    requestCode(mobile);
                }
                break;
            case R.id.qq_loginBtn:
                presenter.setThirdPlatform(THRID_lOGIN_QQ);// 设置第三方登录的方式

                break;
            case R.id.service_provision:
                // 1 comes from service_provision and 2 from privacy_policy; showeService turns
                // these into the "type" extra.
                showeService(1);
                break;
            case R.id.privacy_policy:
                showeService(2);
                break;
        }
    }
    private void requestCode(final String mobile){

        // Posts the number to NEW_REQUEST_CODE, and HttpRequestUtil picks which callback runs. A
        // JSONObject result logs error_no and shows the already-registered toast;
        // onSuccessRegister sends the SMS code; array and string results are ignored.
        HttpRequestUtil httpUtil = new HttpRequestUtil(this,true,"");
        httpUtil.post(HttpConstant.NEW_REQUEST_CODE, HttpRequestParams.postMobile(mobile),  true, false, new HttpRequestInterface() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int error_no = jsonObject.getInt("error_no");
                    LogUtil.e("TAG","----->onSuccess:"+error_no);
                    PromptUtil.showToastMessage("该手机号已被注册.",RegisterActivity.this,false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray list) {

            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onSuccessRegister() {

                sendVerificationCode(mobile
                        );

            }

            @Override
            public void onError(String error) {
                PromptUtil.showToastMessage("数据异常.",RegisterActivity.this,false);
            }
        });
    }
    /**
     * Created on the main thread along with the activity. handleMessage treats msg.obj as a phone
     * number and requests a code; timeRunnable also uses this handler to schedule its next tick.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            LogUtil.e("TAG","......phone:"+msg.obj);
            sendVerificationCode((String) msg.obj);
        }

    };
    /**
     * Countdown seconds shared by eventHandler and timeRunnable: set to 60 when a code is sent,
     * and to 0 on any SMS failure so the next tick re-enables the send button.
     */
    int min = 60;

    private void initMOBSDK() {
        // 初始化SDK
        SMSSDK.initSDK(RegisterActivity.this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        eventHandler = new EventHandler() {

            @Override
            public void afterEvent(final int event, int result, Object data) {

                // Moves SMS results onto the UI thread, because the callback touches toasts, views
                // and the presenter.
                RegisterActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A Throwable in data means the request failed; for the get-code and
                        // submit-code events this picks the failure toasts.
                        if (data instanceof Throwable) {
                            Throwable throwable = (Throwable) data;
                            throwable.getMessage();
                            min = 0;
                            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

                                PromptUtil.showToastMessage("验证码发送失败",RegisterActivity.this,false);

                            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                                PromptUtil.showToastMessage("验证码输入错误，请重新输入",RegisterActivity.this,false);
                            }
                        } else {
                            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

                                PromptUtil.showToastMessage("验证码发送成功，请注意查收",RegisterActivity.this,false);
                                min = 60;
                                // Runs the first tick at once: min drops to 59, the button shows
                                // "59s", and the next tick comes 1000 ms later.
                                timeRunnable.run();
                            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                                PromptUtil.showToastMessage("验证码校验成功",RegisterActivity.this,false);
                                Hawk.remove("path");
                                Hawk.remove("clipPath");
                                Hawk.remove("remove");
                                // Phone registration: the email is empty and the trimmed-free
                                // phone text goes in the nickname position, with the raw password.
                                presenter.goReister(true, getApplicationContext(),"",userPhoneEdit.getText().toString(),userPasswordEt.getText().toString());
                            }

                        }
                    }
                });

            }

        };
        SMSSDK.registerEventHandler(eventHandler);
    }
    /**
     * Each tick decrements and reschedules itself. From min=1 it shows "0s" and posts once more;
     * that tick sees min=0, restores the label and enables the button.
     */
    Runnable timeRunnable = new  Runnable() {

        @Override
        public void run() {
            if (min>0) {
                min--;
                sendCodeText.setEnabled(false);
                sendCodeText.setText(min + "s");
                handler.postDelayed(this, 1000);
            } else {
                sendCodeText.setText(getString(R.string.send_verification_code));
                sendCodeText.setEnabled(true);

            }
        }

    };

    /**
     * Assigned in initMOBSDK and unregistered in onDestroy.
     */
    EventHandler eventHandler;

    private void sendVerificationCode(String phone) {

        // Always uses country code +86; the outcome arrives in eventHandler as
        // EVENT_GET_VERIFICATION_CODE.
        SMSSDK.getVerificationCode("+86", phone, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });
    }
    private void submitVerificationCode(String phone,String code) {
        // The outcome arrives in eventHandler as EVENT_SUBMIT_VERIFICATION_CODE, where
        // registration continues.
        SMSSDK.submitVerificationCode("+86", phone, code);
    }
    private void showeService(int typ){
        Intent intent = new Intent(RegisterActivity.this,ServiceWebViewActivity.class);
        // Any value other than 1 or 2 starts the activity without a "type" extra.
        if (typ==1) {intent.putExtra("type",1);}
        else if (typ ==2) {intent.putExtra("type",2);}
        startActivity(intent);
    }


    public void subView(EditText editText, final int validateStaute) {
        // textChanges emits the current text when subscribed and again on every edit. Trimmed
        // non-empty text is validated; blank text such as "  " trims to "" and only hides that
        // field's icons.
        compositeSubscription.add(
                RxTextView.textChanges(editText)
                        .map(new Func1<CharSequence, String>() {
                            @Override
                            public String call(CharSequence charSequence) {
                                // Copies the emitted CharSequence into a String.
                                return new StringBuilder(charSequence).toString();
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String string) {
                                String string1 = string.trim();
                                if (string1.length() != 0) {
                                    presenterDoValidate(string1, validateStaute);
                                } else {
                                    goneView(validateStaute);
                                }
                            }
                        })
        );
    }

    public void changeVisibale(ImageView visibale, ImageView gone) {
        visibale.setVisibility(View.VISIBLE);
        gone.setVisibility(View.GONE);
    }

    public void presenterDoValidate(String string, int status) {
        switch (status) {
            case TO_VALIDATE_EMAIL:
                presenter.volidateEmail(string);
                break;
            case TO_VALIDATE_PASSWORD:
                // A password change refreshes the eye icon and closes an open confirm icon. If the
                // confirm field is non-empty, it is checked again so a mismatch shows after the
                // password is edited.
                showPasswordUI();
                if (passworConfirmdDisplay){
                    showConfirmPasswordUI(false);
                }
                presenter.volidatPassword(string);
                if (!userConfirmPasswordEt.getText().toString().equals("")){
                    presenter.confirmPassword( userConfirmPasswordEt.getText().toString());
                }
                break;
            case TO_VALIDATE_USER_NAME:
                presenter.volidateUserName(string);
                break;
            case TO_VALIDATE_CONFIRM_PASSWORD:
                presenter.confirmPassword(string);
                break;
        }
    }

    public void goneView(int which) {
        switch (which) {
            case TO_VALIDATE_PASSWORD: // 密码
                // Hides both icons of the emptied field so no stale result stays on screen.
                passwordCloseImageView.setVisibility(View.GONE);
                passwordOpenImageView.setVisibility(View.GONE);
                break;
            case TO_VALIDATE_CONFIRM_PASSWORD:
                confirmPasswordCloseImageView.setVisibility(View.GONE);
                confirmPasswordOpenImageView.setVisibility(View.GONE);
                break;
            case TO_VALIDATE_EMAIL:
                emailErrorImageView.setVisibility(View.GONE);
                emailRightImageView.setVisibility(View.GONE);
                break;
            case TO_VALIDATE_USER_NAME:// 用户名
                usernameErrorImageView.setVisibility(View.GONE);
                usernameRightImageView.setVisibility(View.GONE);
                break;
        }
    }

    private void checkInternet(){
        // A network state of 0 is treated as no connection and shows the check_wifi dialog.
        int netType=  IntenetUtil.getNetworkState(this);
        if (netType==0){
            remindDilog = new RemindDilog(this,1);
            remindDilog.setString(getString(R.string.check_wifi));
            remindDilog.showDialog();
        }
    }
    @Override
    public void showRemider(int code) {
        // Only constructs ErreoReminde with the code and this activity; no other call is made on
        // it here.
        erreoReminde = new ErreoReminde(code,this);
    }
}
