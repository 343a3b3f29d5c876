/*
 * Binds seventeen views found by id in a source object to fields of the target activity, and
 * routes clicks on eight of them to the activity's single onClick handler. The constructor does
 * every lookup and attaches every listener at once, and unbind later undoes both. The eight
 * clickable views are also kept in private fields, so their listeners can still be removed after
 * the target's fields have been cleared. An instance is single-use: once unbind has run, the
 * binding holds no target and a second call throws.
 */
package com.example.iTaiChiAndroid.module.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

public class MyInfoSettingActivity_ViewBinding<T extends MyInfoSettingActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that it
   * already ran.
   */
  protected T target;

  /**
   * Private reference to a clickable view, kept so unbind can detach its listener without going
   * through the target's fields; the seven fields below play the same role for their views.
   */
  private View viewChangeAvatar;

  private View viewSettingSex;

  private View viewChangeBirthday;

  private View viewSettingResume;

  private View viewMeSave;

  private View viewChangeNickname;

  private View viewChangeCity;

  private View viewChangeResume;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws an exception naming the quoted
   * field if the id is not found in source, and castView throws if the view is not of the stated
   * class. A layout that lacks any of these ids therefore stops binding partway through.
   */
  public MyInfoSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view, so the same object is cast into the target field, stored
    // privately and given a listener.
    View view;
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    view = finder.findRequiredView(source, R.id.change_avatar, "field 'changeAvatar' and method 'onClick'");
    target.changeAvatar = finder.castView(view, R.id.change_avatar, "field 'changeAvatar'", LinearLayout.class);
    viewChangeAvatar = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners forward to the same method, which must tell the views apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    target.userNickname = finder.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userSex = finder.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", TextView.class);
    view = finder.findRequiredView(source, R.id.setting_sex, "field 'settingSex' and method 'onClick'");
    target.settingSex = finder.castView(view, R.id.setting_sex, "field 'settingSex'", LinearLayout.class);
    viewSettingSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userBirthday = finder.findRequiredViewAsType(source, R.id.user_birthday, "field 'userBirthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.change_birthday, "field 'changeBirthday' and method 'onClick'");
    target.changeBirthday = finder.castView(view, R.id.change_birthday, "field 'changeBirthday'", LinearLayout.class);
    viewChangeBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userCity = finder.findRequiredViewAsType(source, R.id.user_city, "field 'userCity'", TextView.class);
    view = finder.findRequiredView(source, R.id.setting_resume, "field 'settingResume' and method 'onClick'");
    // Unlike the other clickable views, this one is cast to an EditText, so its click handler
    // fires on taps on an editable field.
    target.settingResume = finder.castView(view, R.id.setting_resume, "field 'settingResume'", EditText.class);
    viewSettingResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_save, "field 'meSave' and method 'onClick'");
    target.meSave = finder.castView(view, R.id.me_save, "field 'meSave'", TextView.class);
    viewMeSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_nickname, "field 'changeNickname' and method 'onClick'");
    target.changeNickname = finder.castView(view, R.id.change_nickname, "field 'changeNickname'", LinearLayout.class);
    viewChangeNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_city, "field 'changeCity' and method 'onClick'");
    target.changeCity = finder.castView(view, R.id.change_city, "field 'changeCity'", LinearLayout.class);
    viewChangeCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_resume, "field 'changeResume' and method 'onClick'");
    target.changeResume = finder.castView(view, R.id.change_resume, "field 'changeResume'", LinearLayout.class);
    viewChangeResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last three views are bound to fields only and get no listener.
    target.textNum = finder.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.dialogText = finder.findRequiredViewAsType(source, R.id.dialogText, "field 'dialogText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second call, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.userAvatar = null;
    target.changeAvatar = null;
    target.userNickname = null;
    target.userSex = null;
    target.settingSex = null;
    target.userBirthday = null;
    target.changeBirthday = null;
    target.userCity = null;
    target.settingResume = null;
    target.meSave = null;
    target.changeNickname = null;
    target.changeCity = null;
    target.changeResume = null;
    target.textNum = null;
    target.backImg = null;
    target.dialogText = null;

    // Listeners are removed through the private references because the target fields were just set
    // to null; skipping this would leave each view holding a listener that refers to the activity.
    viewChangeAvatar.setOnClickListener(null);
    viewChangeAvatar = null;
    viewSettingSex.setOnClickListener(null);
    viewSettingSex = null;
    viewChangeBirthday.setOnClickListener(null);
    viewChangeBirthday = null;
    viewSettingResume.setOnClickListener(null);
    viewSettingResume = null;
    viewMeSave.setOnClickListener(null);
    viewMeSave = null;
    viewChangeNickname.setOnClickListener(null);
    viewChangeNickname = null;
    viewChangeCity.setOnClickListener(null);
    viewChangeCity = null;
    viewChangeResume.setOnClickListener(null);
    viewChangeResume = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
