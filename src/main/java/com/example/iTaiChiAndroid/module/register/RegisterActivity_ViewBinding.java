/*
 * Binds the views of a registration screen to fields of a RegisterActivity in the ButterKnife
 * style. The constructor looks up each view by resource id through the Finder and casts it to the
 * field's type. For clickable views it also installs a debouncing click listener that forwards to
 * the activity's single onClick. The binding keeps its own references to those clickable views so
 * that unbind can detach their listeners. unbind then clears every bound field and the target; a
 * second call throws.
 */
package com.example.iTaiChiAndroid.module.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

/**
 * Generic over T so the same binding can fill the fields of RegisterActivity or any subclass of
 * it.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, and unbind uses that null as its "already
   * cleared" signal.
   */
  protected T target;

  /**
   * These private View fields hold only the views that received a click listener. Views bound only
   * as fields have no entry here, because unbind has no listener to remove from them.
   */
  private View emailErrorView;

  private View emailRightView;

  private View usernameErrorView;

  private View usernameRightView;

  private View passwordOpenView;

  private View passwordCloseView;

  private View goRegiterView;

  private View wechatLoginView;

  private View qqLoginView;

  private View sinaLoginView;

  private View emailLoginView;

  private View confirmPasswordRelativeView;

  private View serviceProvisionView;

  private View privacyPolicyView;

  private View sendCodeTextView;

  /**
   * Every lookup is "required", so a missing id or a view of the wrong class stops construction
   * with an error. The quoted field/method string is used only to build that error message; it
   * plays no part in a successful binding.
   */
  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused scratch variable for each clickable view, found once and then used for both the field
    // and the listener.
    View view;
    // Views that need no click handling are found and cast in a single call.
    target.userEmailEt = finder.findRequiredViewAsType(source, R.id.user_email, "field 'userEmailEt'", EditText.class);
    target.userNameEt = finder.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNameEt'", EditText.class);
    target.userPasswordEt = finder.findRequiredViewAsType(source, R.id.user_password, "field 'userPasswordEt'", EditText.class);
    target.userConfirmPasswordEt = finder.findRequiredViewAsType(source, R.id.user_confirm_password, "field 'userConfirmPasswordEt'", EditText.class);
    // A clickable view is fetched as a plain View first and cast afterwards, because the same
    // instance is stored in the activity field, kept in a private field and given a listener.
    view = finder.findRequiredView(source, R.id.email_status_error, "field 'emailErrorImageView' and method 'onClick'");
    target.emailErrorImageView = finder.castView(view, R.id.email_status_error, "field 'emailErrorImageView'", ImageView.class);
    emailErrorView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, which protects actions such as registering from firing twice. All clickable views
    // share target.onClick, so that method must tell them apart by the id of the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, so it keeps a reference to
        // the activity for as long as it stays attached to the view.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email_status_right, "field 'emailRightImageView' and method 'onClick'");
    target.emailRightImageView = finder.castView(view, R.id.email_status_right, "field 'emailRightImageView'", ImageView.class);
    emailRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.username_status_error, "field 'usernameErrorImageView' and method 'onClick'");
    target.usernameErrorImageView = finder.castView(view, R.id.username_status_error, "field 'usernameErrorImageView'", ImageView.class);
    usernameErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.username_status_right, "field 'usernameRightImageView' and method 'onClick'");
    target.usernameRightImageView = finder.castView(view, R.id.username_status_right, "field 'usernameRightImageView'", ImageView.class);
    usernameRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_status_open, "field 'passwordOpenImageView' and method 'onClick'");
    target.passwordOpenImageView = finder.castView(view, R.id.password_status_open, "field 'passwordOpenImageView'", ImageView.class);
    passwordOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_status_close, "field 'passwordCloseImageView' and method 'onClick'");
    target.passwordCloseImageView = finder.castView(view, R.id.password_status_close, "field 'passwordCloseImageView'", ImageView.class);
    passwordCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm-password open/close icons are bound as fields only. No listener is attached to
    // them here, unlike the password icons above.
    target.confirmPasswordOpenImageView = finder.findRequiredViewAsType(source, R.id.confirm_password_status_open, "field 'confirmPasswordOpenImageView'", ImageView.class);
    target.confirmPasswordCloseImageView = finder.findRequiredViewAsType(source, R.id.confirm_password_status_close, "field 'confirmPasswordCloseImageView'", ImageView.class);
    // The id and field name spell it "regiter". They must match the layout and activity exactly as
    // written.
    view = finder.findRequiredView(source, R.id.go_regiter_btn, "field 'goRegiterBtn' and method 'onClick'");
    target.goRegiterBtn = finder.castView(view, R.id.go_regiter_btn, "field 'goRegiterBtn'", Button.class);
    goRegiterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_loginBtn, "field 'wechatLoginBtn' and method 'onClick'");
    target.wechatLoginBtn = finder.castView(view, R.id.wechat_loginBtn, "field 'wechatLoginBtn'", ImageButton.class);
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_loginBtn, "field 'qqLoginBtn' and method 'onClick'");
    target.qqLoginBtn = finder.castView(view, R.id.qq_loginBtn, "field 'qqLoginBtn'", ImageButton.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sina_loginBtn, "field 'sinaLoginBtn' and method 'onClick'");
    target.sinaLoginBtn = finder.castView(view, R.id.sina_loginBtn, "field 'sinaLoginBtn'", ImageButton.class);
    sinaLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email_loginBtn, "field 'emailLoginBtn' and method 'onClick'");
    target.emailLoginBtn = finder.castView(view, R.id.email_loginBtn, "field 'emailLoginBtn'", ImageButton.class);
    emailLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Layout containers and the toolbar title are bound for field access only.
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // emailRelative is cast to LinearLayout while the other "Relative" containers are cast to
    // RelativeLayout. Each class must match the layout XML, or castView fails.
    target.emailRelative = finder.findRequiredViewAsType(source, R.id.email_relative, "field 'emailRelative'", LinearLayout.class);
    target.usernameRelative = finder.findRequiredViewAsType(source, R.id.username_relative, "field 'usernameRelative'", RelativeLayout.class);
    target.userPasswordRelative = finder.findRequiredViewAsType(source, R.id.user_password_relative, "field 'userPasswordRelative'", RelativeLayout.class);
    // Here the whole confirm-password container is clickable, not an icon inside it.
    view = finder.findRequiredView(source, R.id.confirm_password_relative, "field 'confirmPasswordRelative' and method 'onClick'");
    target.confirmPasswordRelative = finder.castView(view, R.id.confirm_password_relative, "field 'confirmPasswordRelative'", RelativeLayout.class);
    confirmPasswordRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingImg = finder.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.service_provision, "field 'serviceProvision' and method 'onClick'");
    target.serviceProvision = finder.castView(view, R.id.service_provision, "field 'serviceProvision'", TextView.class);
    serviceProvisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onClick'");
    target.privacyPolicy = finder.castView(view, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone and verification-code inputs and their status icons are bound as fields only. In
    // this group, only sendCodeText gets a click listener.
    target.userPhoneEdit = finder.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhoneEdit'", EditText.class);
    target.userCodeEdit = finder.findRequiredViewAsType(source, R.id.user_code_edit, "field 'userCodeEdit'", EditText.class);
    target.phoneStatusError = finder.findRequiredViewAsType(source, R.id.phone_status_error, "field 'phoneStatusError'", ImageView.class);
    target.phoneStatusRight = finder.findRequiredViewAsType(source, R.id.phone_status_right, "field 'phoneStatusRight'", ImageView.class);
    target.phoneRelative = finder.findRequiredViewAsType(source, R.id.phone_relative, "field 'phoneRelative'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.send_code_text, "field 'sendCodeText' and method 'onClick'");
    target.sendCodeText = finder.castView(view, R.id.send_code_text, "field 'sendCodeText'", TextView.class);
    sendCodeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all bindings in a fixed order: guard against a repeat call, null the activity's fields,
   * detach and drop the listeners, then null the target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the activity sees null in each of these fields. Code that runs after unbind
    // must not dereference them.
    target.userEmailEt = null;
    target.userNameEt = null;
    target.userPasswordEt = null;
    target.userConfirmPasswordEt = null;
    target.emailErrorImageView = null;
    target.emailRightImageView = null;
    target.usernameErrorImageView = null;
    target.usernameRightImageView = null;
    target.passwordOpenImageView = null;
    target.passwordCloseImageView = null;
    target.confirmPasswordOpenImageView = null;
    target.confirmPasswordCloseImageView = null;
    target.goRegiterBtn = null;
    target.wechatLoginBtn = null;
    target.qqLoginBtn = null;
    target.sinaLoginBtn = null;
    target.emailLoginBtn = null;
    target.toolbarTitle = null;
    target.emailRelative = null;
    target.usernameRelative = null;
    target.userPasswordRelative = null;
    target.confirmPasswordRelative = null;
    target.loadingImg = null;
    target.serviceProvision = null;
    target.privacyPolicy = null;
    target.userPhoneEdit = null;
    target.userCodeEdit = null;
    target.phoneStatusError = null;
    target.phoneStatusRight = null;
    target.phoneRelative = null;
    target.sendCodeText = null;

    // Removing each listener breaks the reference from the view to the activity that the captured
    // target creates.
    emailErrorView.setOnClickListener(null);
    emailErrorView = null;
    emailRightView.setOnClickListener(null);
    emailRightView = null;
    usernameErrorView.setOnClickListener(null);
    usernameErrorView = null;
    usernameRightView.setOnClickListener(null);
    usernameRightView = null;
    passwordOpenView.setOnClickListener(null);
    passwordOpenView = null;
    passwordCloseView.setOnClickListener(null);
    passwordCloseView = null;
    goRegiterView.setOnClickListener(null);
    goRegiterView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    sinaLoginView.setOnClickListener(null);
    sinaLoginView = null;
    emailLoginView.setOnClickListener(null);
    emailLoginView = null;
    confirmPasswordRelativeView.setOnClickListener(null);
    confirmPasswordRelativeView = null;
    serviceProvisionView.setOnClickListener(null);
    serviceProvisionView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    sendCodeTextView.setOnClickListener(null);
    sendCodeTextView = null;

    // Cleared last, so the null check at the top of unbind fails on any later call.
    this.target = null;
  }
}
