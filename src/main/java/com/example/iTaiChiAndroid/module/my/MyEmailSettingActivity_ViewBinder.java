/*
 * Hands Butter Knife a MyEmailSettingActivity_ViewBinding built for the given activity and view
 * source, and returns it as the Unbinder that later releases those bindings.
 */
package com.example.iTaiChiAndroid.module.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ConstantConditions")
public final class MyEmailSettingActivity_ViewBinder implements ViewBinder<MyEmailSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, MyEmailSettingActivity target, Object source) {
    return new MyEmailSettingActivity_ViewBinding<>(target, finder, source);
  }
}
