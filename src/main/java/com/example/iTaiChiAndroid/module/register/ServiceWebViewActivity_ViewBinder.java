/*
 * When ButterKnife binds a ServiceWebViewActivity, returns a ServiceWebViewActivity_ViewBinding
 * that fills its view fields and later clears them.
 */
package com.example.iTaiChiAndroid.module.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceWebViewActivity_ViewBinder implements ViewBinder<ServiceWebViewActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ServiceWebViewActivity target, Object source) {
    return new ServiceWebViewActivity_ViewBinding<>(target, finder, source);
  }
}
