/*
 * Lets ButterKnife bind a SpeedHourHolder by building a SpeedHourHolder_ViewBinding, which assigns
 * the holder's views and is returned as the Unbinder that later clears them.
 */
package com.example.iTaiChiAndroid.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SpeedHourHolder_ViewBinder implements ViewBinder<SpeedHourHolder> {
  @Override
  public Unbinder bind(Finder finder, SpeedHourHolder target, Object source) {
    return new SpeedHourHolder_ViewBinding<>(target, finder, source);
  }
}
