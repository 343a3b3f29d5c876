/*
 * ButterKnife view binder for SpeedHideTilView: bind passes the target, finder and source to a new
 * SpeedHideTilView_ViewBinding and returns it as the Unbinder.
 */
package com.example.iTaiChiAndroid.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpeedHideTilView_ViewBinder implements ViewBinder<SpeedHideTilView> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(Finder finder, SpeedHideTilView target, Object source) {
    return new SpeedHideTilView_ViewBinding<>(target, finder, source);
  }
}
