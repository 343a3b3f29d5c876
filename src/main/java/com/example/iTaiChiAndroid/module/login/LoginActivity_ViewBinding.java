/*
 * ButterKnife binding for LoginActivity: its fields by R.id, and onClick on the ids its @OnClick
 * names.
 */
package com.example.iTaiChiAndroid.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

/**
 * Fills twenty-one view fields of LoginActivity from source and attaches a click listener to
 * thirteen views, all forwarding to the single target.onClick(View); unbind() reverses both and
 * throws if called a second time. Views that are both a field and a click target are looked up
 * twice, which yields the same view.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these thirteen private fields holds one view that receives a listener below, kept only
   * so unbind() can detach it without another lookup.
   */
  private View view2131493060;

  private View view2131493061;

  private View view2131493068;

  private View view2131493414;

  private View view2131493069;

  private View view2131493417;

  private View view2131493166;

  private View view2131493419;

  private View view2131493167;

  private View view2131493415;

  private View view2131493416;

  private View view2131493168;

  private View view2131493165;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not of the given class, so
    // a layout change shows up here at bind time; the message string names the field.
    target.emailStatusRightImageView = finder.findRequiredViewAsType(source, R.id.email_status_right, "field 'emailStatusRightImageView'", ImageView.class);
    target.emailStatusErrorImageView = finder.findRequiredViewAsType(source, R.id.email_status_error, "field 'emailStatusErrorImageView'", ImageView.class);
    target.passwordStatusOpenImageView = finder.findRequiredViewAsType(source, R.id.password_status_open, "field 'passwordStatusOpenImageView'", ImageView.class);
    target.passwordStatusCloseImageView = finder.findRequiredViewAsType(source, R.id.password_status_close, "field 'passwordStatusCloseImageView'", ImageView.class);
    target.userPasswordEt = finder.findRequiredViewAsType(source, R.id.user_password, "field 'userPasswordEt'", EditText.class);
    target.userEmailEt = finder.findRequiredViewAsType(source, R.id.user_email, "field 'userEmailEt'", EditText.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.phoneRelative = finder.findRequiredViewAsType(source, R.id.phone_relative, "field 'phoneRelative'", RelativeLayout.class);
    target.emailRelative = finder.findRequiredViewAsType(source, R.id.email_relative, "field 'emailRelative'", RelativeLayout.class);
    target.userPasswordRelative = finder.findRequiredViewAsType(source, R.id.user_password_relative, "field 'userPasswordRelative'", RelativeLayout.class);
    // Of the six social buttons bound here, five get click listeners below; lineLoginBtn is
    // assigned but never given one, so taps on it do not reach onClick through this binding.
    target.wechatLoginBtn = finder.findRequiredViewAsType(source, R.id.wechat_loginBtn, "field 'wechatLoginBtn'", ImageButton.class);
    target.qqLoginBtn = finder.findRequiredViewAsType(source, R.id.qq_loginBtn, "field 'qqLoginBtn'", ImageButton.class);
    target.sinaLoginBtn = finder.findRequiredViewAsType(source, R.id.sina_loginBtn, "field 'sinaLoginBtn'", ImageButton.class);
    target.facebookLoginBtn = finder.findRequiredViewAsType(source, R.id.facebook_loginBtn, "field 'facebookLoginBtn'", ImageButton.class);
    target.lineLoginBtn = finder.findRequiredViewAsType(source, R.id.line_loginBtn, "field 'lineLoginBtn'", ImageButton.class);
    target.twitterLoginBtn = finder.findRequiredViewAsType(source, R.id.twitter_loginBtn, "field 'twitterLoginBtn'", ImageButton.class);
    target.emailLoginBtn = finder.findRequiredViewAsType(source, R.id.email_loginBtn, "field 'emailLoginBtn'", ImageButton.class);
    // userPhoneEdit, the two text inputs above, the toolbar title and the three RelativeLayouts
    // are fields only; no listener is attached to them.
    target.userPhoneEdit = finder.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhoneEdit'", EditText.class);
    target.forgotText = finder.findRequiredViewAsType(source, R.id.forgot_text, "field 'forgotText'", TextView.class);
    target.loginRegister = finder.findRequiredViewAsType(source, R.id.login_register, "field 'loginRegister'", TextView.class);
    target.goLoginBtn = finder.findRequiredViewAsType(source, R.id.go_login_btn, "field 'goLoginBtn'", Button.class);
    // From here each id is looked up again with findRequiredView, wrapped in a
    // DebouncingOnClickListener that drops rapid repeat clicks, and the view is remembered in its
    // own field for unbind().
    View view;
    // The email status icons were already bound as ImageView fields; this second lookup returns
    // the same view and only adds the click handler.
    view = finder.findRequiredView(source, R.id.email_status_error, "method 'onClick'");
    view2131493060 = view;
    // doClick runs only for clicks the debouncer lets through; target is final so the anonymous
    // class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email_status_right, "method 'onClick'");
    view2131493061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both password status icons, open and close, route to the same onClick, which receives the
    // tapped view as its argument.
    view = finder.findRequiredView(source, R.id.password_status_open, "method 'onClick'");
    view2131493068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // forgot_text sits between the two password icons here; the order of these blocks has no
    // effect on behaviour because each is independent.
    view = finder.findRequiredView(source, R.id.forgot_text, "method 'onClick'");
    view2131493414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_status_close, "method 'onClick'");
    view2131493069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Social login buttons facebook, sina, twitter, wechat and qq each get a listener in this
    // order, interleaved with the form buttons below.
    view = finder.findRequiredView(source, R.id.facebook_loginBtn, "method 'onClick'");
    view2131493417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sina_loginBtn, "method 'onClick'");
    view2131493166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.twitter_loginBtn, "method 'onClick'");
    view2131493419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_loginBtn, "method 'onClick'");
    view2131493167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // go_login_btn and login_register, also bound as fields above, share the same onClick as every
    // other clickable view here.
    view = finder.findRequiredView(source, R.id.go_login_btn, "method 'onClick'");
    view2131493415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register, "method 'onClick'");
    view2131493416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_loginBtn, "method 'onClick'");
    view2131493168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // email_loginBtn is the last listener; unlike line_loginBtn it is wired for clicks.
    view = finder.findRequiredView(source, R.id.email_loginBtn, "method 'onClick'");
    view2131493165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here because the last line sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twenty-one fields so the activity holds no views after unbinding; reading them
    // later gives null rather than a detached view.
    target.emailStatusRightImageView = null;
    target.emailStatusErrorImageView = null;
    target.passwordStatusOpenImageView = null;
    target.passwordStatusCloseImageView = null;
    target.userPasswordEt = null;
    target.userEmailEt = null;
    target.toolbarTitle = null;
    target.phoneRelative = null;
    target.emailRelative = null;
    target.userPasswordRelative = null;
    target.wechatLoginBtn = null;
    target.qqLoginBtn = null;
    target.sinaLoginBtn = null;
    target.facebookLoginBtn = null;
    target.lineLoginBtn = null;
    target.twitterLoginBtn = null;
    target.emailLoginBtn = null;
    target.userPhoneEdit = null;
    target.forgotText = null;
    target.loginRegister = null;
    target.goLoginBtn = null;

    // Listeners are removed in the order they were added; each anonymous listener captures target,
    // so leaving one attached would keep the activity reachable from its view.
    view2131493060.setOnClickListener(null);
    view2131493060 = null;
    view2131493061.setOnClickListener(null);
    view2131493061 = null;
    view2131493068.setOnClickListener(null);
    view2131493068 = null;
    view2131493414.setOnClickListener(null);
    view2131493414 = null;
    view2131493069.setOnClickListener(null);
    view2131493069 = null;
    view2131493417.setOnClickListener(null);
    view2131493417 = null;
    view2131493166.setOnClickListener(null);
    view2131493166 = null;
    view2131493419.setOnClickListener(null);
    view2131493419 = null;
    view2131493167.setOnClickListener(null);
    view2131493167 = null;
    view2131493415.setOnClickListener(null);
    view2131493415 = null;
    view2131493416.setOnClickListener(null);
    view2131493416 = null;
    view2131493168.setOnClickListener(null);
    view2131493168 = null;
    view2131493165.setOnClickListener(null);
    view2131493165 = null;

    // Cleared last; this is the value the guard at the top tests.
    this.target = null;
  }
}
