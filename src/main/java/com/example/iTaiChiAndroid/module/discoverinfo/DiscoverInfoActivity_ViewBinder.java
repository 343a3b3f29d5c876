/*
 * Connects ButterKnife to DiscoverInfoActivity: bind returns a new
 * DiscoverInfoActivity_ViewBinding, built from the target, finder and source, as the Unbinder for
 * those bindings.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverInfoActivity_ViewBinder implements ViewBinder<DiscoverInfoActivity> {
  @Override public Unbinder bind(Finder finder, DiscoverInfoActivity target, Object source) {
    return new DiscoverInfoActivity_ViewBinding<>(target, finder, source);
  }
}
