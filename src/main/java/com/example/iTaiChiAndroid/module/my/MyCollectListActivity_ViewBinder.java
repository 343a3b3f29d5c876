/*
 * Hands Butter Knife a MyCollectListActivity_ViewBinding built for the given activity and view
 * source, and returns it as the Unbinder that later releases those bindings.
 */
package com.example.iTaiChiAndroid.module.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ConstantConditions")
public final class MyCollectListActivity_ViewBinder implements ViewBinder<MyCollectListActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCollectListActivity target, Object source) {
    return new MyCollectListActivity_ViewBinding<>(target, finder, source);
  }
}
