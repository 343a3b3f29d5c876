/*
 * Butter Knife entry point for ClipPiactureAvtivity: bind creates a
 * ClipPiactureAvtivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.example.iTaiChiAndroid.module.clip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClipPiactureAvtivity_ViewBinder implements ViewBinder<ClipPiactureAvtivity> {
  @Override public Unbinder bind(Finder finder, ClipPiactureAvtivity target, Object source) {
    return new ClipPiactureAvtivity_ViewBinding<>(target, finder, source);
  }
}
