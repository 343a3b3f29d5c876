/*
 * Lets ButterKnife bind a CompleteInfoActivity: bind builds a CompleteInfoActivity_ViewBinding,
 * which wires the views when constructed and is returned as the Unbinder.
 */
package com.example.iTaiChiAndroid.module.completeinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompleteInfoActivity_ViewBinder implements ViewBinder<CompleteInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, CompleteInfoActivity target, Object source) {
    return new CompleteInfoActivity_ViewBinding<>(target, finder, source);
  }
}
