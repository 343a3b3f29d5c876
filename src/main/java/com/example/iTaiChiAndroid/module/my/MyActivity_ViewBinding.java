/*
 * Binds MyActivity's view fields to the views of its layout and wires the clickable ones to
 * MyActivity.onClick. The constructor looks up each view by id and casts it to the field's type.
 * For clickable views it also keeps a private reference, so unbind can detach the listener later.
 * unbind clears every injected field and listener and can run only once. Each description string
 * passed to the finder names the field and method for the error raised when a view is missing or
 * has the wrong type.
 */
package com.example.iTaiChiAndroid.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

public class MyActivity_ViewBinding<T extends MyActivity> implements Unbinder {
  /**
   * The activity receiving the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; there is one such field for each view with a
   * click binding.
   */
  private View meSettingIconView;

  private View toolbarView;

  private View myAvatarView;

  private View userCollectView;

  private View bodyInfoView;

  private View trainHistoryView;

  private View trainLevelView;

  private View goMyBadgeView;

  private View goMyInfoView;

  public MyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // TextView. A layout change that drops one of these ids therefore fails at bind time rather
    // than later.
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Clickable views are fetched once and cast separately, because the same View object is needed
    // both for the typed field and for the stored listener reference.
    view = finder.findRequiredView(source, R.id.me_setting_icon, "field 'meSettingIcon' and method 'onClick'");
    target.meSettingIcon = finder.castView(view, R.id.me_setting_icon, "field 'meSettingIcon'", ImageView.class);
    meSettingIconView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a runnable posted after
    // the previous click has run, so a fast double tap does not open a screen twice. doClick
    // forwards to the single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onClick'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding get only a typed lookup and no stored reference.
    target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.my_avatar, "field 'myAvatar' and method 'onClick'");
    target.myAvatar = finder.castView(view, R.id.my_avatar, "field 'myAvatar'", ImageView.class);
    myAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myNickname = finder.findRequiredViewAsType(source, R.id.my_nickname, "field 'myNickname'", TextView.class);
    target.myResume = finder.findRequiredViewAsType(source, R.id.my_resume, "field 'myResume'", TextView.class);
    target.discoverIconFavoriteImg = finder.findRequiredViewAsType(source, R.id.discover_icon_favorite_img, "field 'discoverIconFavoriteImg'", ImageView.class);
    target.myMe = finder.findRequiredViewAsType(source, R.id.my_me, "field 'myMe'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.user_collect, "field 'userCollect' and method 'onClick'");
    target.userCollect = finder.castView(view, R.id.user_collect, "field 'userCollect'", LinearLayout.class);
    userCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.body_info, "field 'bodyInfo' and method 'onClick'");
    target.bodyInfo = finder.castView(view, R.id.body_info, "field 'bodyInfo'", LinearLayout.class);
    bodyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_history, "field 'trainHistory' and method 'onClick'");
    target.trainHistory = finder.castView(view, R.id.train_history, "field 'trainHistory'", LinearLayout.class);
    trainHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_level, "field 'trainLevel' and method 'onClick'");
    target.trainLevel = finder.castView(view, R.id.train_level, "field 'trainLevel'", LinearLayout.class);
    trainLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_my_badge, "field 'goMyBadge' and method 'onClick'");
    target.goMyBadge = finder.castView(view, R.id.go_my_badge, "field 'goMyBadge'", LinearLayout.class);
    goMyBadgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_my_info, "field 'goMyInfo' and method 'onClick'");
    target.goMyInfo = finder.castView(view, R.id.go_my_info, "field 'goMyInfo'", LinearLayout.class);
    goMyInfoView = view;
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
    // A second unbind finds target already null and fails here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, MyActivity's view fields are null, so any MyActivity code that runs after unbind
    // sees null views.
    target.toolbarTitle = null;
    target.meSettingIcon = null;
    target.toolbar = null;
    target.backImg = null;
    target.myAvatar = null;
    target.myNickname = null;
    target.myResume = null;
    target.discoverIconFavoriteImg = null;
    target.myMe = null;
    target.userCollect = null;
    target.bodyInfo = null;
    target.trainHistory = null;
    target.trainLevel = null;
    target.goMyBadge = null;
    target.goMyInfo = null;

    // The listeners reach the activity through their captured target, so removing them cuts the
    // link from the views back to the activity.
    meSettingIconView.setOnClickListener(null);
    meSettingIconView = null;
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    myAvatarView.setOnClickListener(null);
    myAvatarView = null;
    userCollectView.setOnClickListener(null);
    userCollectView = null;
    bodyInfoView.setOnClickListener(null);
    bodyInfoView = null;
    trainHistoryView.setOnClickListener(null);
    trainHistoryView = null;
    trainLevelView.setOnClickListener(null);
    trainLevelView = null;
    goMyBadgeView.setOnClickListener(null);
    goMyBadgeView = null;
    goMyInfoView.setOnClickListener(null);
    goMyInfoView = null;

    // Cleared last, which marks this binding as used for the check at the top.
    this.target = null;
  }
}
