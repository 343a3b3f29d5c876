/*
 * Connects ButterKnife to DiscoverInfoActivityOther: bind returns a new
 * DiscoverInfoActivityOther_ViewBinding, built from the target, finder and source, as the Unbinder
 * for those bindings.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverInfoActivityOther_ViewBinder implements ViewBinder<DiscoverInfoActivityOther> {
  @Override public Unbinder bind(Finder finder, DiscoverInfoActivityOther target, Object source) {
    return new DiscoverInfoActivityOther_ViewBinding<>(target, finder, source);
  }
}
