/*
 * Creates the view binding object that attaches MyInfoSettingActivity's annotated views and click
 * handlers to its target.
 */
package com.example.iTaiChiAndroid.module.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInfoSettingActivity_ViewBinder implements ViewBinder<MyInfoSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, MyInfoSettingActivity target, Object source) {
    return new MyInfoSettingActivity_ViewBinding<>(target, finder, source);
  }
}
