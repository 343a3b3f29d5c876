/*
 * Binds a DiscoverWebViewActivity for ButterKnife: it creates the
 * DiscoverWebViewActivity_ViewBinding that performs every lookup and returns it as the Unbinder.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverWebViewActivity_ViewBinder implements ViewBinder<DiscoverWebViewActivity> {
  @Override public Unbinder bind(Finder finder, DiscoverWebViewActivity target, Object source) {
    return new DiscoverWebViewActivity_ViewBinding<>(target, finder, source);
  }
}
