/*
 * Implements ButterKnife's ViewBinder for NewTabTwoActivity by creating a
 * NewTabTwoActivity_ViewBinding from the target, finder and source and returning it as the
 * Unbinder.
 */
package com.example.iTaiChiAndroid.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewTabTwoActivity_ViewBinder implements ViewBinder<NewTabTwoActivity> {
  @Override
  public Unbinder bind(Finder finder, NewTabTwoActivity target, Object source) {
    return new NewTabTwoActivity_ViewBinding<>(target, finder, source);
  }
}
