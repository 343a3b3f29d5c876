/*
 * Binds a ForgotPasswordActivity to its layout for Butter Knife. The constructor looks up each
 * annotated view in source, assigns it to the matching field, and attaches debounced click
 * listeners to find_password, email_Btn and send_code_text that forward to the activity's onClick.
 * The three clickable views are also kept in fields of this binding so unbind can detach their
 * listeners. unbind clears every field and listener and then the target, so it may run only once.
 */
package com.example.iTaiChiAndroid.module.forgot;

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

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  protected T target;

  private View view2131493336;

  private View view2131493337;

  private View view2131493156;

  public ForgotPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field for that error.
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.userEmail = finder.findRequiredViewAsType(source, R.id.user_email, "field 'userEmail'", EditText.class);
    target.userPhone = finder.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.userCodeEdit = finder.findRequiredViewAsType(source, R.id.user_code_edit, "field 'userCodeEdit'", EditText.class);
    // Views that also take clicks are found once, then cast for the field and kept for unbind.
    view = finder.findRequiredView(source, R.id.find_password, "field 'finfPasswordBtn' and method 'onClick'");
    target.finfPasswordBtn = finder.castView(view, R.id.find_password, "field 'finfPasswordBtn'", Button.class);
    view2131493336 = view;
    // DebouncingOnClickListener drops further clicks until the first one is handled, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.emailStatusErrorImageView = finder.findRequiredViewAsType(source, R.id.email_status_error, "field 'emailStatusErrorImageView'", ImageView.class);
    target.emailStatusRightImageView = finder.findRequiredViewAsType(source, R.id.email_status_right, "field 'emailStatusRightImageView'", ImageView.class);
    target.emailRelative = finder.findRequiredViewAsType(source, R.id.email_relative, "field 'emailRelative'", RelativeLayout.class);
    target.phoneRelative = finder.findRequiredViewAsType(source, R.id.phone_relative, "field 'phoneRelative'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.email_Btn, "field 'emailBtn' and method 'onClick'");
    target.emailBtn = finder.castView(view, R.id.email_Btn, "field 'emailBtn'", ImageButton.class);
    view2131493337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_code_text, "field 'sendCodeText' and method 'onClick'");
    target.sendCodeText = finder.castView(view, R.id.send_code_text, "field 'sendCodeText'", TextView.class);
    view2131493156 = view;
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
    // A second unbind, or one after target was cleared, throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.userEmail = null;
    target.userPhone = null;
    target.userCodeEdit = null;
    target.finfPasswordBtn = null;
    target.toolbar = null;
    target.emailStatusErrorImageView = null;
    target.emailStatusRightImageView = null;
    target.emailRelative = null;
    target.phoneRelative = null;
    target.emailBtn = null;
    target.sendCodeText = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // listeners.
    view2131493336.setOnClickListener(null);
    view2131493336 = null;
    view2131493337.setOnClickListener(null);
    view2131493337 = null;
    view2131493156.setOnClickListener(null);
    view2131493156 = null;

    this.target = null;
  }
}
