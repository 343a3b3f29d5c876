/*
 * The entry point ButterKnife.bind uses for MyActivity; it creates the MyActivity_ViewBinding that
 * does all the lookups and click wiring.
 */
package com.example.iTaiChiAndroid.module.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyActivity_ViewBinder implements ViewBinder<MyActivity> {
  @Override public Unbinder bind(Finder finder, MyActivity target, Object source) {
    return new MyActivity_ViewBinding<>(target, finder, source);
  }
}
