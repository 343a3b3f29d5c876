/*
 * Factory that ButterKnife calls for NewTabThreeActivity; every bind call returns a new
 * NewTabThreeActivity_ViewBinding for the given target and source.
 */
package com.example.iTaiChiAndroid.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewTabThreeActivity_ViewBinder implements ViewBinder<NewTabThreeActivity> {
  @Override
  public Unbinder bind(Finder finder, NewTabThreeActivity target, Object source) {
    return new NewTabThreeActivity_ViewBinding<>(target, finder, source);
  }
}
