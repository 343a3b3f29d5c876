/*
 * The constructor copies views from source into GuideAvtivity's fields by id and gives the three
 * buttons debouncing click listeners that forward to target.onClick. unbind reverses every step.
 * The binding keeps the target and the three button views so it can later clear their listeners.
 * Because unbind nulls target, a second unbind throws. The required lookups fail with the given
 * description when an id is missing from the layout.
 */
package com.example.iTaiChiAndroid.module;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.iTaiChiAndroid.R;

public class GuideAvtivity_ViewBinding<T extends GuideAvtivity> implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the marker that bindings are already cleared.
   */
  protected T target;

  /**
   * The three button views are kept only so unbind can remove their listeners.
   */
  private View guidRegisterBtnView;

  private View guidLoginBtnView;

  private View guidSkipBtnView;

  public GuideAvtivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    View view;
    // The description names both the field and the method, so a missing-view error says what
    // needed the view.
    view = finder.findRequiredView(source, R.id.guid_register_btn, "field 'guidRegisterBtn' and method 'onClick'");
    target.guidRegisterBtn = finder.castView(view, R.id.guid_register_btn, "field 'guidRegisterBtn'", Button.class);
    guidRegisterBtnView = view;
    // A debouncing listener ignores repeat clicks until it re-enables itself, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guid_login_btn, "field 'guidLoginBtn' and method 'onClick'");
    target.guidLoginBtn = finder.castView(view, R.id.guid_login_btn, "field 'guidLoginBtn'", Button.class);
    guidLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.guid_skip_btn, "field 'guidSkipBtn' and method 'onClick'");
    target.guidSkipBtn = finder.castView(view, R.id.guid_skip_btn, "field 'guidSkipBtn'", Button.class);
    guidSkipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bannerOther = finder.findRequiredViewAsType(source, R.id.banner_other, "field 'bannerOther'", BGABanner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before anything is cleared, so a second call fails fast instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.guidRegisterBtn = null;
    target.guidLoginBtn = null;
    target.guidSkipBtn = null;
    target.bannerOther = null;

    // Removing the listeners stops the button views from keeping the activity reachable through
    // the anonymous listener classes.
    guidRegisterBtnView.setOnClickListener(null);
    guidRegisterBtnView = null;
    guidLoginBtnView.setOnClickListener(null);
    guidLoginBtnView = null;
    guidSkipBtnView.setOnClickListener(null);
    guidSkipBtnView = null;

    this.target = null;
  }
}
