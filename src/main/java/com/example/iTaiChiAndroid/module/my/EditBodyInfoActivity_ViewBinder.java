/*
 * Connects the ButterKnife lookup to EditBodyInfoActivity by creating its binding object for the
 * given target and view source.
 */
package com.example.iTaiChiAndroid.module.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditBodyInfoActivity_ViewBinder implements ViewBinder<EditBodyInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, EditBodyInfoActivity target, Object source) {
    return new EditBodyInfoActivity_ViewBinding<>(target, finder, source);
  }
}
