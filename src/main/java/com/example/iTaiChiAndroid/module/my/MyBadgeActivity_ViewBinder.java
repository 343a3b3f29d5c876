/*
 * The entry point ButterKnife.bind uses for MyBadgeActivity; it creates the
 * MyBadgeActivity_ViewBinding that does the view lookups.
 */
package com.example.iTaiChiAndroid.module.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyBadgeActivity_ViewBinder implements ViewBinder<MyBadgeActivity> {
  @Override public Unbinder bind(Finder finder, MyBadgeActivity target, Object source) {
    return new MyBadgeActivity_ViewBinding<>(target, finder, source);
  }
}
