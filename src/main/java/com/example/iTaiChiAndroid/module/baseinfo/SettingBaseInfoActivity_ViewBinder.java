/*
 * Gives ButterKnife the binder for SettingBaseInfoActivity: bind creates a
 * SettingBaseInfoActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.example.iTaiChiAndroid.module.baseinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingBaseInfoActivity_ViewBinder implements ViewBinder<SettingBaseInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingBaseInfoActivity target, Object source) {
    return new SettingBaseInfoActivity_ViewBinding<>(target, finder, source);
  }
}
