/*
 * Butter Knife entry point for NewTabOneActivity: bind builds a NewTabOneActivity_ViewBinding,
 * which looks up the views in source through finder, and returns it as the Unbinder.
 */
package com.example.iTaiChiAndroid.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewTabOneActivity_ViewBinder implements ViewBinder<NewTabOneActivity> {
  @Override public Unbinder bind(Finder finder, NewTabOneActivity target, Object source) {
    return new NewTabOneActivity_ViewBinding<>(target, finder, source);
  }
}
