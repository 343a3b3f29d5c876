/*
 * Binds MyEmailSettingActivity's annotated fields to views found in the source and routes clicks
 * on the avatar, email row, edit and sign-out views to the activity's single onClick. The four
 * clickable views are also kept in fields so unbind can detach their listeners. unbind nulls every
 * bound field and the target, and a second call throws IllegalStateException.
 */
package com.example.iTaiChiAndroid.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

@SuppressWarnings("ConstantConditions")
public class MyEmailSettingActivity_ViewBinding<T extends MyEmailSettingActivity> implements Unbinder {
  protected T target;

  private View view2131493188;

  private View view2131493500;

  private View view2131493644;

  private View view2131493503;

  /**
   * findRequiredView fails when a view is missing, and castView checks the view's type. Each
   * listener is a DebouncingOnClickListener, which ignores rapid repeat clicks before forwarding
   * to onClick.
   */
  public MyEmailSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.complete_user_avatar, "field 'completeUserAvatar' and method 'onClick'");
    target.completeUserAvatar = finder.castView(view, R.id.complete_user_avatar, "field 'completeUserAvatar'", ImageView.class);
    view2131493188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bound_email, "field 'boundEmail' and method 'onClick'");
    target.boundEmail = finder.castView(view, R.id.bound_email, "field 'boundEmail'", LinearLayout.class);
    view2131493500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and type-checked in a single call.
    target.userMan = finder.findRequiredViewAsType(source, R.id.user_man, "field 'userMan'", ImageView.class);
    target.userWoman = finder.findRequiredViewAsType(source, R.id.user_woman, "field 'userWoman'", ImageView.class);
    target.userIsNotActivity = finder.findRequiredViewAsType(source, R.id.user_is_not_activity, "field 'userIsNotActivity'", ImageView.class);
    target.userEmailText = finder.findRequiredViewAsType(source, R.id.user_email_text, "field 'userEmailText'", TextView.class);
    target.userNickname = finder.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userResume = finder.findRequiredViewAsType(source, R.id.user_resume, "field 'userResume'", TextView.class);
    target.userCity = finder.findRequiredViewAsType(source, R.id.user_city, "field 'userCity'", TextView.class);
    view = finder.findRequiredView(source, R.id.me_setting_edit, "field 'meSettingIcon' and method 'onClick'");
    target.meSettingIcon = finder.castView(view, R.id.me_setting_edit, "field 'meSettingIcon'", TextView.class);
    view2131493644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'onClick'");
    target.loginOut = finder.castView(view, R.id.login_out, "field 'loginOut'", TextView.class);
    view2131493503 = view;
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
    // target doubles as the bound flag: it becomes null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.completeUserAvatar = null;
    target.boundEmail = null;
    target.userMan = null;
    target.userWoman = null;
    target.userIsNotActivity = null;
    target.userEmailText = null;
    target.userNickname = null;
    target.userResume = null;
    target.userCity = null;
    target.meSettingIcon = null;
    target.loginOut = null;

    // Detaching the listeners matters because each anonymous listener captures target, and the
    // views would otherwise keep the activity reachable.
    view2131493188.setOnClickListener(null);
    view2131493188 = null;
    view2131493500.setOnClickListener(null);
    view2131493500 = null;
    view2131493503.setOnClickListener(null);
    view2131493503 = null;
    view2131493644.setOnClickListener(null);
    view2131493644 = null;

    this.target = null;
  }
}
