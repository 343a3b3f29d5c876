/*
 * Drives a screen for registering or binding an account, either by phone with an SMS code or by
 * email, nickname and password. Text fields are watched through Rx subscriptions that pass
 * non-empty input to the presenter. The presenter reports back through the show* methods, which
 * swap right/error or open/closed icons and store the results in boolean flags. The phone path
 * posts the number to a server endpoint, has SMSSDK send a code only from the onSuccessRegister
 * callback, then checks the entered code with SMSSDK; the SDK's event handler calls the presenter
 * to register. The email path checks the stored flags and calls the presenter directly. The SMS
 * handler and Rx subscriptions are set up in onCreate and released in onDestroy.
 */
package com.example.iTaiChiAndroid.module.bindPhone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.http.HttpConstant;
import com.example.iTaiChiAndroid.base.http.HttpRequestInterface;
import com.example.iTaiChiAndroid.base.http.HttpRequestParams;
import com.example.iTaiChiAndroid.base.http.HttpRequestUtil;
import com.example.iTaiChiAndroid.base.util.IntenetUtil;
import com.example.iTaiChiAndroid.base.util.LogUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.module.completeinfo.CompleteInfoActivity;
import com.example.iTaiChiAndroid.module.register.ServiceWebViewActivity;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the presenter's view contract; the presenter is built with this activity passed three
 * times and calls back into the show*, goto* and visibaleLoading methods.
 */
public class BindPhoneActivity extends MyBaseActivity implements RegisterContract.View {
    /**
     * Field codes used by subView, presenterDoValidate and goneView to pick which field's
     * validation and icons to act on.
     */
    static final int TO_VALIDATE_EMAIL = 0;
    static final int TO_VALIDATE_USER_NAME = 1;
    static final int TO_VALIDATE_PASSWORD = 2;
    static final int TO_VALIDATE_CONFIRM_PASSWORD = 3;
    /**
     * Reminder codes handed to ErreoReminde through showRemider; CONFIR_PASSWORD_NOT_NULL is shown
     * for an empty password.
     */
    public static int CONFIR_PASSWORD = 1;
    public static int CONFIR_PASSWORD_NOT_NULL = 2;
    /**
     * Platform keys passed to presenter.setThirdPlatform by the WeChat and QQ buttons.
     */
    static final String THRID_lOGIN_WECHAT = "wechat";
    static final String THRID_lOGIN_QQ = "qq";
    /**
     * Reminder codes shown by registerCanClick when the stored email or nickname flag reports a
     * failed check.
     */
    public static int ERROR_NO_EAMIL = 10000;
    public static int ERROR_NO_NICKNAME = 10001;
    /**
     * Collects every text-change subscription made by subView so onDestroy can cancel them
     * together.
     */
    CompositeSubscription compositeSubscription;
    RegisterContract.Presenter presenter;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.go_regiter_btn)
    Button goRegiterBtn;

    @BindView(R.id.email_relative)
    LinearLayout emailRelative;
    @BindView(R.id.user_email)
    EditText userEmailEt;
    @BindView(R.id.email_status_error)
    ImageView emailErrorImageView;
    @BindView(R.id.email_status_right)
    ImageView emailRightImageView;

    @BindView(R.id.username_relative)
    RelativeLayout usernameRelative;
    @BindView(R.id.user_nickname)
    EditText userNameEt;
    @BindView(R.id.username_status_error)
    ImageView usernameErrorImageView;
    @BindView(R.id.username_status_right)
    ImageView usernameRightImageView;

    @BindView(R.id.user_password_relative)
    RelativeLayout userPasswordRelative;
    @BindView(R.id.user_password)
    EditText userPasswordEt;
    @BindView(R.id.password_status_open)
    ImageView passwordOpenImageView;
    @BindView(R.id.password_status_close)
    ImageView passwordCloseImageView;

    @BindView(R.id.confirm_password_relative)
    RelativeLayout confirmPasswordRelative;
    @BindView(R.id.user_confirm_password)
    EditText userConfirmPasswordEt;
    @BindView(R.id.confirm_password_status_open)
    ImageView confirmPasswordOpenImageView;
    @BindView(R.id.confirm_password_status_close)
    ImageView confirmPasswordCloseImageView;

    @BindView(R.id.sina_loginBtn)
    ImageButton sinaLoginBtn;
    @BindView(R.id.qq_loginBtn)
    ImageButton qqLoginBtn;
    @BindView(R.id.wechat_loginBtn)
    ImageButton wechatLoginBtn;
    @BindView(R.id.loading_img)
    ImageView loadingImg;
    /**
     * passwordDisplay drives the password eye icon; the other three keep the presenter's latest
     * results, and registerCanClick reads the email and nickname ones.
     */
    private boolean passwordDisplay=false;
    private boolean passworConfirmdDisplay=false;
    private boolean emailConfirmdDisplay=false;
    private boolean nicknameConfirmdDisplay =false;
    ErreoReminde erreoReminde;
    @BindView(R.id.service_provision)
    TextView serviceProvision;
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;
    @BindView(R.id.phone_relative)
    LinearLayout phoneRelative;
    RemindDilog remindDilog;
    @BindView(R.id.user_phone)
    EditText userPhoneEdit;
    @BindView(R.id.send_code_text)
    TextView sendCodeText;
    @BindView(R.id.email_loginBtn)
    ImageButton emailLoginBtn;
    @BindView(R.id.phone_status_right)
    ImageView phoneStatusRight;
    @BindView(R.id.phone_status_error)
    ImageView phoneStatusError;
    @BindView(R.id.user_code_edit)
    EditText userCodeEdit;

    /**
     * True shows the phone form, false the email form; toggled by the email login button and read
     * by the register button.
     */
    private boolean isPhoneLogin=true;


    /**
     * SMSSDK callback, registered in initMOBSDK and unregistered in onDestroy.
     */
    EventHandler eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_activity);
        ButterKnife.bind(this);
        // The SMS handler is registered before any button can request or check a code.
        initMOBSDK();
        // Must exist before initView runs, because subView adds each subscription to it.
        compositeSubscription=new CompositeSubscription();
        initView();
        initPresenter();
        checkInternet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops SMSSDK from calling into this destroyed activity; unsubscribing
        // stops the text watchers.
        SMSSDK.unregisterEventHandler(eventHandler);
        compositeSubscription.unsubscribe();
    }
    //onClick返回
    @Override
    public void goBack(View v) {
        super.goBack(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wires text watchers for email, nickname, password and confirm password; the phone and code
     * fields are read only when buttons are pressed.
     */
    public void initView(){
        toolbarTitle.setText(getResources().getString(R.string.bind_phone));
        subView(userEmailEt,TO_VALIDATE_EMAIL);
        subView(userNameEt,TO_VALIDATE_USER_NAME);
        subView(userPasswordEt,TO_VALIDATE_PASSWORD);
        subView(userConfirmPasswordEt,TO_VALIDATE_CONFIRM_PASSWORD);
    }

    public void initPresenter(){
        presenter=new BindPhonePresenter(this,this,this);
    }

    /** 跳转到主页面 */
    @Override
    public void gotoMainPage() {
        PromptUtil.showToastMessage(getString(R.string.bind_phone_success),this,false);

        finish();
    }

    @Override
    public void showEmailValidation(boolean emailConfirmdDisplay) {
        if (emailConfirmdDisplay) {
            changeVisibale(emailRightImageView,emailErrorImageView);
        }else {
            changeVisibale(emailErrorImageView,emailRightImageView);
        }
        this.emailConfirmdDisplay=emailConfirmdDisplay;
    }

    @Override
    public void showUsernameValidation(boolean nicknameConfirmdDisplay) {
        if (nicknameConfirmdDisplay) {
            changeVisibale(usernameRightImageView,usernameErrorImageView);
        }else {
            changeVisibale(usernameErrorImageView,usernameRightImageView);
        }
        this.nicknameConfirmdDisplay=nicknameConfirmdDisplay;
    }

    @Override
    public void showPasswordUI() {
        if (passwordDisplay) {
            changeVisibale(passwordOpenImageView,passwordCloseImageView);
        }else {
            changeVisibale(passwordCloseImageView,passwordOpenImageView);
        }

    }

    @Override
    public void showConfirmPasswordUI(boolean passworConfirmdDisplay) {
        if (passworConfirmdDisplay) {
            changeVisibale(confirmPasswordOpenImageView,confirmPasswordCloseImageView);
        }else {
            changeVisibale(confirmPasswordCloseImageView,confirmPasswordOpenImageView);
        }
        this.passworConfirmdDisplay= passworConfirmdDisplay;
    }

    @Override
    public String getPasswordContext() {
        return  userPasswordEt.getText().toString();
    }

    @Override
    public String getEmailContext() {
        return userEmailEt.getText().toString();
    }

    @Override
    public String getNickNameContext() {
        return userNameEt.getText().toString();
    }

    /**
     * Phone path: checks phone not empty, phone format, code not empty, password not empty and
     * password length in that order, stopping at the first failure. Only when all pass is the code
     * sent to SMSSDK; registration happens later in the event handler after a successful check.
     */
    public void registerWithPhone(){
        String phone=userPhoneEdit.getText().toString().trim();
        String code=userCodeEdit.getText().toString().trim();
        if (StringUtil.isEmpty(phone)){
            PromptUtil.showToastMessage("手机号不能为空",this,false);
            return;
        }else if (!StringUtil.isMobileNO(phone)){
            PromptUtil.showToastMessage("手机号格式输入有误",this,false);
            return;
        }else if (StringUtil.isEmpty(code)){
            PromptUtil.showToastMessage("验证码不能为空",this,false);
            return;
        }else if (StringUtil.isEmpty(userPasswordEt.getText().toString().trim())){//密码不可以为空
            showRemider(CONFIR_PASSWORD_NOT_NULL);
            return;
        }else if (!passwordValidation(userPasswordEt.getText().toString().trim())){//密码长度是否正确
            // Reminder code 5 is used for a password outside 6 to 20 characters.
            showRemider(5);
            return;
        }
        submitVerificationCode(phone,code);
    }

    @Override
    public void showRemider(int reminder_type) {
        erreoReminde=new ErreoReminde(reminder_type,this);
    }

    @Override
    public void registerCanClick() {
        if (StringUtil.isEmpty(userEmailEt.getText().toString().trim())){//邮箱不可以为空
            showRemider(3);
        }else if (!emailConfirmdDisplay){//邮箱格式是否正确
            showRemider(ERROR_NO_EAMIL);
        }else if (StringUtil.isEmpty(userNameEt.getText().toString().trim())){//昵称不可以为空
            showRemider(4);
        }else if (!nicknameConfirmdDisplay){//昵称格式是否正确
            showRemider(ERROR_NO_NICKNAME);
        }else if (StringUtil.isEmpty(userPasswordEt.getText().toString().trim())){//密码不可以为空
            showRemider(CONFIR_PASSWORD_NOT_NULL);
        }else if (!passwordValidation(userPasswordEt.getText().toString().trim())){//密码长度是否正确
            showRemider(5);
        }else {
            // Both registration paths clear these same three Hawk keys just before calling
            // goReister.
            Hawk.remove("path");
            Hawk.remove("clipPath");
            Hawk.remove("remove");
            presenter.goReister(false,getApplicationContext(),userEmailEt.getText().toString(),userNameEt.getText().toString(),userPasswordEt.getText().toString());
        }
    }

    /**
     * True for lengths 6 through 20 inclusive, measured after the caller's trim; for example
     * "abc12" (5 characters) fails and a 20-character password passes.
     */
    private boolean  passwordValidation(String s){
        if (s.length()>=6&&s.length()<=20){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void gotoCompletetPage() {
        Intent gotoNext =new Intent(this, CompleteInfoActivity.class);
        startActivity(gotoNext);
        visibaleLoading(true);
        finish();
    }

    @Override
    public void visibaleLoading(Boolean visibale) {
        // True sets the loading image to GONE and false makes it VISIBLE.
        if (visibale) {
            loadingImg.setVisibility(View.GONE);
        }else {
            loadingImg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.email_status_error, R.id.email_status_right, R.id.username_status_error,
            R.id.username_status_right, R.id.password_status_open, R.id.password_status_close,
            R.id.go_regiter_btn, R.id.confirm_password_relative, R.id.service_provision, R.id.privacy_policy,
            R.id.wechat_loginBtn, R.id.qq_loginBtn, R.id.sina_loginBtn, R.id.email_loginBtn,
            R.id.send_code_text})
    public void onClick(View view) {
        switch (view.getId()) {
            // Open icon pressed: mask the password again and show the closed icon.
            case R.id.password_status_open:
                passwordDisplay=false;
                userPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordUI();
                // Puts the cursor back at the end of the text after the transformation change; the
                // next case does the same.
                userPasswordEt.setSelection(userPasswordEt.getText().length());
                break;
            // Closed icon pressed: show the password as plain text and show the open icon.
            case R.id.password_status_close:
                passwordDisplay=true;
                userPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordUI();
                userPasswordEt.setSelection(userPasswordEt.getText().length());
                break;
            case R.id.go_regiter_btn:
                // The visible form decides which validation path runs.
                if (isPhoneLogin) {
                    registerWithPhone();
                }else {
                    registerCanClick();
                }
                break;
            // Checks the number locally first, so an empty or badly formatted number makes no
            // request.
            case R.id.send_code_text://验证手机号是否已注册
                String phone=userPhoneEdit.getText().toString().trim();
                if (StringUtil.isEmpty(phone)){
                    PromptUtil.showToastMessage("手机号不能为空",this,false);
                }else if (!StringUtil.isMobileNO(phone)){
                    PromptUtil.showToastMessage("手机号格式输入有误",this,false);
                }else {
                    requestCode(phone);
                }
                break;
            case R.id.wechat_loginBtn:
                Log.e("sdk","wechat_loginBtn");
                presenter.setThirdPlatform(THRID_lOGIN_WECHAT);
                break;
            case R.id.email_loginBtn:
                // Flips the form: phone block visible and email block gone, or the reverse.
                isPhoneLogin=isPhoneLogin?false:true;
                if (isPhoneLogin) {
                    phoneRelative.setVisibility(View.VISIBLE);
                    emailRelative.setVisibility(View.GONE);
                }else {
                    phoneRelative.setVisibility(View.GONE);
                    emailRelative.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.qq_loginBtn:
                presenter.setThirdPlatform(THRID_lOGIN_QQ);
                break;
            case R.id.service_provision:
                // 1 and 2 select the page ServiceWebViewActivity shows, through the type extra.
                showeService(1);
                break;
            case R.id.privacy_policy:
                showeService(2);
                break;
        }
    }

    /**
     * Posts the number to NEW_REQUEST_CODE. The JSON-object success callback only logs error_no
     * and toasts that the number is already registered; the SMS is requested only from
     * onSuccessRegister. Errors show a generic data toast.
     */
    private void requestCode(final String phone) {
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this,true,"");
        httpRequestUtil.post(HttpConstant.NEW_REQUEST_CODE,
                HttpRequestParams.postMobile(phone),
                true, false, new HttpRequestInterface() {
                    @Override
                    public void onSuccess(JSONObject resultJsonObject) {
                        try {
                            int error_no=resultJsonObject.getInt("error_no");
                            LogUtil.e("TAG","----->onSuccess:" + error_no);
                            PromptUtil.showToastMessage("该手机号已被注册.", BindPhoneActivity.this, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String resultStr) {

                    }

                    @Override
                    public void onSuccess(JSONArray resultJsonArray) {

                    }

                    @Override
                    public void onSuccessRegister() {
                        sendVerificationCode(phone);
                    }

                    @Override
                    public void onError(String errorString) {
                        PromptUtil.showToastMessage("数据异常.", BindPhoneActivity.this, false);
                    }
                });
    }

    //发送验证码倒计时60秒
    int min = 60;
    /**
     * min is the countdown in seconds for the send-code button, shared by the runnable and the SMS
     * handler; ticks are posted through this handler.
     */
    Handler handler = new Handler() {
    };
    /**
     * Each run decrements min, disables the button, shows the seconds left and reposts itself one
     * second later; at 0 it restores the label and re-enables the button. Started at 60 it shows
     * 59s at once, counts down to 0s, and the next tick restores the button about 60 seconds after
     * the start. Setting min to 0 ends the countdown at the next tick.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (min > 0) {
                min--;
                sendCodeText.setEnabled(false);
                sendCodeText.setText(min + "s");
                handler.postDelayed(timeRunnable, 1000);
            } else {
                sendCodeText.setText(getString(R.string.send_verification_code));
                sendCodeText.setEnabled(true);
            }
        }
    };

    /**
     * init MobSDK to send VerificationCode to user's phone
     * and object the eventHandler
     *
     **/
    private void initMOBSDK() {
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        // 创建EventHandler对象
        eventHandler = new EventHandler() {
            // Called by SMSSDK for both code requests and code checks; a Throwable in data marks
            // failure, anything else success.
            public void afterEvent(int event, int result, Object data) {
                // The body is moved to the UI thread because it touches views, toasts and the
                // countdown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data instanceof Throwable) {
                            Throwable throwable = (Throwable) data;
                            throwable.getMessage();
                            // Failure stops any running countdown at its next tick.
                            min=0;
                            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){//发送验证码失败
                                PromptUtil.showToastMessage("验证码发送失败",BindPhoneActivity.this,false);
                            }else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){//验证验证码失败
                                PromptUtil.showToastMessage("验证码输入错误，请重新输入",BindPhoneActivity.this,false);
                            }
                        } else {
                            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//发送验证码成功，可在此更新页面
                                PromptUtil.showToastMessage("验证码发送成功，请注意查收",BindPhoneActivity.this,false);
                                // Resets to 60 and starts the countdown at once.
                                min=60;
                                timeRunnable.run();
                            }else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){//验证验证码成功，可在此更新页面
                                PromptUtil.showToastMessage("验证码校验成功",BindPhoneActivity.this,false);
                                Hawk.remove("path");
                                Hawk.remove("clipPath");
                                Hawk.remove("remove");
                                // Phone registration: true marks the phone path, the email
                                // argument is empty and the phone number takes the slot the email
                                // path uses for the nickname.
                                presenter.goReister(true,getApplicationContext(),
                                        "",
                                        userPhoneEdit.getText().toString(),
                                        userPasswordEt.getText().toString());
                            }
                        }
                    }
                });
            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * App client presenter sendVerificationCode and invoke the
     * SMSSDK's send the sms to the user's phone.
     * @param phoneNum the user's phone
     */
    private void sendVerificationCode(String phoneNum){
        // Requests a code for the number with a fixed +86 country code; the outcome arrives in the
        // event handler as EVENT_GET_VERIFICATION_CODE.
        SMSSDK.getVerificationCode("+86", phoneNum, new OnSendMessageHandler() {
            @Override
            public boolean onSendMessage(String s, String s1) {
                return false;
            }
        });
    }

    /**
     * submit the user's verification code to SMSSDK to
     * check
     * @param phoneNum user's phone number
     * @param code the validation code
     */
    private void submitVerificationCode(String phoneNum,String code){
        // The result comes back to the event handler as EVENT_SUBMIT_VERIFICATION_CODE, which
        // starts registration on success.
        SMSSDK.submitVerificationCode("+86",phoneNum,code);
    }

    private void showeService(int type){
        Intent intent=new Intent(this, ServiceWebViewActivity.class);
        // Any type other than 1 or 2 starts the page with no type extra.
        if (type==1) {
            intent.putExtra("type",1);
        }else if (type==2){
            intent.putExtra("type",2);
        }
        startActivity(intent);
    }

    //RX的相关
    /**监听输入的数据*/
    public void subView(EditText view, final int type) {
        // Each text change becomes a trimmed String; empty text hides the field's status icons,
        // anything else goes to presenterDoValidate. RxTextView.textChanges also emits the current
        // text on subscribe, so empty fields start with their icons hidden.
        compositeSubscription.add(RxTextView.textChanges(view).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return new StringBuilder(charSequence).toString();
            }
        })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        string=string.trim();
                        if (string.length()==0) {
                            goneView(type);
                        }else {
                            presenterDoValidate(string,type);
                        }
                    }
                }));
    }

    /**
     * Shows the first icon and hides the second; used for every right/error and open/closed pair.
     */
    public void changeVisibale(ImageView visibale,ImageView gone){
        visibale.setVisibility(View.VISIBLE);
        gone.setVisibility(View.GONE);
    }

    public void presenterDoValidate(String string,int status){
        // The confirm-password code has no case here; the confirm text is checked from the
        // password case instead.
        switch (status) {
            case TO_VALIDATE_EMAIL:
                presenter.volidateEmail(string);
                break;
            case TO_VALIDATE_USER_NAME:
                presenter.volidateUserName(string);
                break;
            case TO_VALIDATE_PASSWORD:
                // Refreshes the eye icon, resets the confirm flag to false, validates the
                // password, then passes the confirm text to the presenter again if that field is
                // not empty.
                showPasswordUI();
                if (passworConfirmdDisplay) {
                    showConfirmPasswordUI(false);
                }

                presenter.volidatPassword(string);
                if (!userConfirmPasswordEt.getText().toString().equals("")) {
                    presenter.confirmPassword(userConfirmPasswordEt.getText().toString());
                }
                break;
        }
    }

    public void goneView(int validateStaute) {
        // Hides both icons of the field, so an empty field shows neither state.
        switch (validateStaute) {
            case TO_VALIDATE_EMAIL:
                emailErrorImageView.setVisibility(View.GONE);
                emailRightImageView.setVisibility(View.GONE);
                break;
            case TO_VALIDATE_USER_NAME:
                usernameErrorImageView.setVisibility(View.GONE);
                usernameRightImageView.setVisibility(View.GONE);
                break;
            case TO_VALIDATE_PASSWORD:
                passwordCloseImageView.setVisibility(View.GONE);
                passwordOpenImageView.setVisibility(View.GONE);
                break;
            case TO_VALIDATE_CONFIRM_PASSWORD:
                confirmPasswordCloseImageView.setVisibility(View.GONE);
                confirmPasswordOpenImageView.setVisibility(View.GONE);
                break;
        }
    }

    private void checkInternet() {
        // A network state of 0 opens a reminder dialog with the check_wifi text; other states show
        // nothing.
        if (IntenetUtil.getNetworkState(this) == 0) {
            remindDilog = new RemindDilog(this, 1);
            remindDilog.setString(getString(R.string.check_wifi));
            remindDilog.showDialog();
        }
    }
}
