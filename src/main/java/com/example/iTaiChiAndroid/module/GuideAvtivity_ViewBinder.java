/*
 * Gives ButterKnife a factory for GuideAvtivity: bind creates the GuideAvtivity_ViewBinding that
 * does the lookups and returns it as the Unbinder.
 */
package com.example.iTaiChiAndroid.module;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideAvtivity_ViewBinder implements ViewBinder<GuideAvtivity> {
  @Override
  public Unbinder bind(Finder finder, GuideAvtivity target, Object source) {
    return new GuideAvtivity_ViewBinding<>(target, finder, source);
  }
}
