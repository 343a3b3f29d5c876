/*
 * Fills six view fields of a NewTabOneActivity from the source view tree and clears them again on
 * unbind; the binding keeps the target so unbind can run only once.
 */
package com.example.iTaiChiAndroid.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.view.CustomTextView;

public class NewTabOneActivity_ViewBinding<T extends NewTabOneActivity> implements Unbinder {
  protected T target;

  public NewTabOneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails at bind time, naming
    // the quoted field. Two fields use ids named differently from the field: main_center_tab and
    // main_title_name.
    target.totalCumulativeDays = finder.findRequiredViewAsType(source, R.id.totalCumulativeDays, "field 'totalCumulativeDays'", CustomTextView.class);
    target.totalConsumeCalories = finder.findRequiredViewAsType(source, R.id.totalConsumeCalories, "field 'totalConsumeCalories'", CustomTextView.class);
    target.totalFinishTimes = finder.findRequiredViewAsType(source, R.id.totalFinishTimes, "field 'totalFinishTimes'", CustomTextView.class);
    target.new_main_swipe_fresh = finder.findRequiredViewAsType(source, R.id.new_main_swipe_fresh, "field 'new_main_swipe_fresh'", SwipeRefreshLayout.class);
    target.mainTabLayout = finder.findRequiredViewAsType(source, R.id.main_center_tab, "field 'mainTabLayout'", TabLayout.class);
    target.txtMainTitleName = finder.findRequiredViewAsType(source, R.id.main_title_name, "field 'txtMainTitleName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalCumulativeDays = null;
    target.totalConsumeCalories = null;
    target.totalFinishTimes = null;
    target.new_main_swipe_fresh = null;
    target.mainTabLayout = null;
    target.txtMainTitleName = null;

    this.target = null;
  }
}
