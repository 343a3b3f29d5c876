/*
 * Butter Knife entry point for FamousListActivity: bind returns a FamousListActivity_ViewBinding
 * that binds the activity's views from source.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamousListActivity_ViewBinder implements ViewBinder<FamousListActivity> {
  @Override
  public Unbinder bind(Finder finder, FamousListActivity target, Object source) {
    return new FamousListActivity_ViewBinding<>(target, finder, source);
  }
}
