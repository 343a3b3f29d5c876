/*
 * Runs the login screen, where the user signs in with either a phone number or an email address
 * plus a password, and a button switches between the two modes. Text-change streams on the email
 * and password fields feed the register presenter's validators, which call back
 * showEmailValidation; the eye icons switch password masking. The login button checks
 * connectivity, validates the fields locally, then hands the credentials to the login presenter,
 * which calls back gotoMainPage or showRemider. Views must be bound before initView runs, and the
 * subscriptions it creates are released in onDestroy.
 */
package com.example.iTaiChiAndroid.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.iTaiChiAndroid.MainActivity;
import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.base.util.IntenetUtil;
import com.example.iTaiChiAndroid.base.util.PromptUtil;
import com.example.iTaiChiAndroid.base.util.StringUtil;
import com.example.iTaiChiAndroid.module.GuideAvtivity;
import com.example.iTaiChiAndroid.module.MyBaseActivity;
import com.example.iTaiChiAndroid.module.forgot.ForgotPasswordActivity;
import com.example.iTaiChiAndroid.module.register.RegisterActivity;
import com.example.iTaiChiAndroid.module.register.RegisterContract;
import com.example.iTaiChiAndroid.module.register.RegisterPresenter;
import com.example.iTaiChiAndroid.uitls.ErreoReminde;
import com.example.iTaiChiAndroid.uitls.RemindDilog;
import com.jakewharton.rxbinding.widget.RxTextView;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class LoginActivity extends MyBaseActivity implements LoginContract.View,
    RegisterContract.View {


  /**
   * Mode keys passed to subView, presenterDoValidate and goneView to choose which field's
   * validator and status icons are used.
   */
  static final int TO_VALIDATE_EMAIL = 0;//email状态
  static final int TO_VALIDATE_PASSWORD = 1;//password状态
  static final String THRID_lOGIN_WECHAT = "wechat";
  static final String THRID_lOGIN_QQ = "qq";
  static final String THRID_lOGIN_SINA = "sina";
  static final String THRID_lOGIN_FACEBOOK = "facebook";
  static final String THRID_lOGIN_LINE = "line";
  static final String THRID_lOGIN_TWITTER = "twitter";
  static final String THRID_lOGIN_GOOLE = "google+'";

  public static int ERROR_NO_EAMIL = 10000;// 邮箱有效错误
  public static int CONFIR_PASSWORD_NOT_NULL = 2;

  /**
   * Holds both text-change subscriptions; it is created in initView and unsubscribed in onDestroy,
   * so onDestroy relies on initView having run.
   */
  CompositeSubscription compositeSubscription;
  @BindView(R.id.email_status_right)
  ImageView emailStatusRightImageView;
  @BindView(R.id.email_status_error)
  ImageView emailStatusErrorImageView;
  @BindView(R.id.password_status_open)
  ImageView passwordStatusOpenImageView;
  @BindView(R.id.password_status_close)
  ImageView passwordStatusCloseImageView;
  @BindView(R.id.user_password)
  EditText  userPasswordEt;
  @BindView(R.id.user_email)
  EditText userEmailEt;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.phone_relative)
  RelativeLayout phoneRelative;
  @BindView(R.id.email_relative)
  RelativeLayout emailRelative;
  @BindView(R.id.user_password_relative)
  RelativeLayout userPasswordRelative;
  @BindView(R.id.wechat_loginBtn)
  ImageButton wechatLoginBtn;
  @BindView(R.id.qq_loginBtn)
  ImageButton qqLoginBtn;
  @BindView(R.id.sina_loginBtn)
  ImageButton sinaLoginBtn;
  @BindView(R.id.facebook_loginBtn)
  ImageButton facebookLoginBtn;
  @BindView(R.id.line_loginBtn)
  ImageButton lineLoginBtn;
  @BindView (R.id.twitter_loginBtn)
  ImageButton twitterLoginBtn;
  @BindView(R.id.email_loginBtn)
  ImageButton emailLoginBtn;
  @BindView(R.id.user_phone)
  EditText userPhoneEdit;

  @BindView(R.id.forgot_text)
  TextView forgotText;
  @BindView(R.id.login_register)
  TextView loginRegister;
  @BindView(R.id.go_login_btn)
  Button goLoginBtn;


  RemindDilog remindDilog;

  /**
   * True while the password is shown unmasked; showPasswordUI reads it to pick the eye icon, and
   * only the two eye clicks change it.
   */
  private boolean passwordDisplay = false;
  ErreoReminde erreoReminde;

  LoginContract.Presenter presenter;

  RegisterContract.Presenter registerPresenter;

  /**
   * Taken from the launching intent; when true, leaving by either back path also opens
   * GuideAvtivity.
   */
  boolean isSkipGuideActivity = false;
  /**
   * Starts in phone mode; it decides which input group loginEvent reads and is flipped by the
   * email_loginBtn click.
   */
  private boolean isPhoneLogin = true;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_activity);

    isSkipGuideActivity = getIntent().getBooleanExtra("isSkipGuideActivity", false);
    // Binding has to precede initView, which reads and subscribes to the bound fields.
    ButterKnife.bind(this);
    initPresenter();
    initView();
    // Shows the no-network dialog at startup; the same check runs again on every login tap.
    checkInternet();
  }

  public void initPresenter() {
    // The register presenter is used here only for the email and password checks in
    // presenterDoValidate.
    registerPresenter = new RegisterPresenter(this, this, this);
    presenter = new LoginPresenter(this, this, this);
  }

  public void initView() {
    // A null result leaves the email field empty; any other value prefills it.
    String emailString = presenter.showEmail();
    if (emailString != null) {
      userEmailEt.setText(emailString);
    }
    // Must exist before the two subView calls below add their subscriptions to it.
    compositeSubscription = new CompositeSubscription();
    toolbarTitle.setText(getString(R.string.login));
    subView(userEmailEt, TO_VALIDATE_EMAIL);
    subView(userPasswordEt, TO_VALIDATE_PASSWORD);

  }

  public void subView(EditText view, final int validateStatus) {
    compositeSubscription.add(RxTextView.textChanges(view)
        .map(new Func1<CharSequence, String>() {
          @Override
          public String call(CharSequence charSequence) {
            // Turns each emitted CharSequence into a String copy before it reaches the subscriber.
            return new StringBuilder(charSequence).toString();
          }
        })
        .subscribe(new Action1<String>() {
          @Override
          public void call(String text) {
            // Non-empty text is validated; clearing a field hides both of its status icons, so an
            // empty password shows no eye.
            if (text.length() != 0) {
              presenterDoValidate(text, validateStatus);
            } else {
              goneView(validateStatus);
            }
          }
        })
    );
  }

  /**
   * 用来切换是否显示
   */
  public void changeVisibale(ImageView visibleImage, ImageView goneImage) {
    // Callers always pass a pair of icons for one field, so afterwards exactly one of the pair is
    // visible.
    visibleImage.setVisibility(View.VISIBLE);
    goneImage.setVisibility(View.GONE);
  }


  /*根据状态调用对应的校验*/
  public void presenterDoValidate(String text, int validateStatus) {
    switch (validateStatus) {
      case TO_VALIDATE_EMAIL:
        registerPresenter.volidateEmail(text);
        break;
      case TO_VALIDATE_PASSWORD:
        // Refreshes the eye icon first, so typing into an empty password field makes it reappear
        // in its current open or closed state.
        showPasswordUI();
        registerPresenter.volidatPassword(text);
        break;
      default:
        break;
    }
  }

  /**
   * 隐藏UI组件
   *
   * @param which
   */
  public void goneView(int which) {
    switch (which) {
      case TO_VALIDATE_EMAIL:
        emailStatusErrorImageView.setVisibility(View.GONE);
        emailStatusRightImageView.setVisibility(View.GONE);
        break;
      case TO_VALIDATE_PASSWORD:
        passwordStatusOpenImageView.setVisibility(View.GONE);
        passwordStatusCloseImageView.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the text-change callbacks from reaching views after the activity is destroyed.
    compositeSubscription.unsubscribe();
  }

  @Override
  public void showEmailValidation(boolean isValid) {
    //切换email校验图标
    if (isValid) {
      // Valid shows the check icon and hides the error icon; invalid does the reverse.
      changeVisibale(emailStatusRightImageView, emailStatusErrorImageView);
    } else {
      changeVisibale(emailStatusErrorImageView, emailStatusRightImageView);
    }
  }


  @Override
  public void showUsernameValidation(boolean isValid) {

  }

  @Override
  public void showPasswordUI() {
    //眼睛显示未开
    if (passwordDisplay) {
      // Open eye while the text is unmasked, closed eye while it is masked.
      changeVisibale(passwordStatusOpenImageView, passwordStatusCloseImageView);
    } else {
      changeVisibale(passwordStatusCloseImageView, passwordStatusOpenImageView);
    }
  }

  @Override
  public void showConfirmPasswordUI(boolean isValid) {

  }

  @OnClick({R.id.email_status_error, R.id.email_status_right, R.id.password_status_open, R.id.forgot_text,
      R.id.password_status_close, R.id.facebook_loginBtn, R.id.sina_loginBtn, R.id.twitter_loginBtn,
      R.id.wechat_loginBtn, R.id.go_login_btn, R.id.login_register, R.id.qq_loginBtn, R.id.email_loginBtn})
  public void onClick(View view) {
    switch (view.getId()) {
      //切换EditText显示方式,只受开眼和闭眼监听
      case R.id.password_status_open:
        // Tapping the open eye masks the text again; the cursor is moved to the end so it stays
        // after the last character once the transformation changes.
        passwordDisplay = false;
        userPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPasswordUI();
        userPasswordEt.setSelection(userPasswordEt.getText().length());
        break;
      case R.id.password_status_close:
        passwordDisplay = true;
        // Tapping the closed eye shows the text unmasked and records that state for
        // showPasswordUI.
        userPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        showPasswordUI();
        userPasswordEt.setSelection(userPasswordEt.getText().length());
        break;

      case R.id.email_loginBtn:
        //记录当前栏位，进行切换
        isPhoneLogin = isPhoneLogin ? false : true;
        if (isPhoneLogin) {
          phoneRelative.setVisibility(View.VISIBLE);
          emailRelative.setVisibility(View.GONE);
          emailLoginBtn.setImageResource(R.drawable.login_icon_email);
        } else {
          phoneRelative.setVisibility(View.GONE);
          emailRelative.setVisibility(View.VISIBLE);
          emailLoginBtn.setImageResource(R.drawable.login_icon_phone);
        }
        break;
      //登录页面下方第三方登录按钮
      case R.id.wechat_loginBtn:
        Log.e("sdk", "wechat_loginBtn");
        // Each third-party button only passes its platform key to the presenter.
        presenter.setThirdPlatform(THRID_lOGIN_WECHAT);
        break;
      case R.id.sina_loginBtn:
        presenter.setThirdPlatform(THRID_lOGIN_SINA);
        break;
      case R.id.facebook_loginBtn:
        presenter.setThirdPlatform(THRID_lOGIN_FACEBOOK);
        break;
      case R.id.qq_loginBtn:
        presenter.setThirdPlatform(THRID_lOGIN_QQ);
        break;
      case R.id.forgot_text:
        Intent intent = new Intent();
        intent.setClass(this, ForgotPasswordActivity.class);
        startActivity(intent);
        break;

      case R.id.login_register:
        Intent loginRegister = new Intent(this, RegisterActivity.class);
        startActivity(loginRegister);
        // Finishing here means back from the register screen does not return to this one.
        finish();
        break;
      //登录点击事件
      case R.id.go_login_btn:
        // The connectivity check only shows a dialog; loginEvent runs either way.
        checkInternet();
        loginEvent();
        break;

    }

  }

  /*
  *login event
  * */
  private void loginEvent() {
    // Checks run in order and stop at the first failure: phone empty, phone format, password
    // empty, password rule; for phone "123" the format toast is shown and the password is not
    // examined.
    if (isPhoneLogin) {
      String phone = userPhoneEdit.getText().toString().trim();
      if (StringUtil.isEmpty(phone)) {
        PromptUtil.showToastMessage("手机号不能为空", this, false);
      } else if (!StringUtil.isMobileNO(phone)) {
        PromptUtil.showToastMessage("手机号格式输入有误", this, false);
      } else if (StringUtil.isEmpty(userPasswordEt.getText().toString().trim())) {
        showRemider(CONFIR_PASSWORD_NOT_NULL);
      } else if (!StringUtil.passwordValidation(userPasswordEt.getText().toString().trim())) {
        showRemider(5);
      } else {
        // The trimmed phone is sent, but the password is passed as typed, without the trim used in
        // the checks above.
        presenter.Login(true, phone, userPasswordEt.getText().toString());
      }
    } else {
      // Email mode checks only that the email is non-empty; its format is reflected separately by
      // the status icons.
      if (StringUtil.isEmpty(userEmailEt.getText().toString().trim())) {
        showRemider(6);
      } else if (StringUtil.isEmpty(userPasswordEt.getText().toString().trim())) {
        showRemider(CONFIR_PASSWORD_NOT_NULL);
      } else if (!StringUtil.passwordValidation(userPasswordEt.getText().toString().trim())) {
        showRemider(5);
      } else {
        // Email and password are both passed as typed here.
        presenter.Login(false,userEmailEt.getText().toString(), userPasswordEt.getText().toString());
      }
    }
  }

  /*
  *check internet and connet
  * */
  private void checkInternet() {
    // A network state of 0 builds and shows a new check_wifi dialog each time this runs.
    if (IntenetUtil.getNetworkState(this) == 0) {
      remindDilog  = new RemindDilog(this, 1);
      remindDilog.setString(getString(R.string.check_wifi));
      remindDilog.showDialog();
    }
  }

  @Override
  public void gotoMainPage() {
    Intent gotoSkip = new Intent(this, MainActivity.class);
    startActivity(gotoSkip);
    // Posts the Integer 100 on the default EventBus; it reaches any subscriber registered there
    // for that event type.
    EventBus.getDefault().post(100);
    // Finishing keeps back navigation from the main page from landing on the login screen.
    finish();
  }

  @Override
  public void showRemider(int errorCode) {
    // Builds an ErreoReminde from the code and this activity; the field keeps only the most recent
    // one.
    erreoReminde = new ErreoReminde(errorCode, this);
  }

  @Override
  public String getPasswordContext() {

    return null;
  }

  @Override
  public String getEmailContext() {

    return null;
  }

  @Override
  public String getNickNameContext() {
    return null;
  }

  @Override
  public void registerCanClick() {

  }


  @Override
  public void visibaleLoading(Boolean isLoading) {

  }

  @Override
  public void gotoCompletetPage() {

  }

  @Override
  public void goBack(View v) {
    // Runs the base back handling first, then opens the guide when this screen was opened with the
    // skip flag.
    super.goBack(v);
    if (isSkipGuideActivity) {
      startActivity(new Intent(this, GuideAvtivity.class));
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back press, with repeat count 0, is handled here and consumed; held-key
    // repeats and other keys get the default handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      finish();
      if (isSkipGuideActivity) {
        startActivity(new Intent(this, GuideAvtivity.class));
      }
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }
}
