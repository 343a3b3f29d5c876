/*
 * Binds twelve views of the NewTabTwoActivity layout onto fields of that activity, and later
 * clears them. The constructor looks up each id in the given source through the Finder and casts
 * it to the field's type. unbind sets the same fields back to null. The constructor must run
 * before unbind, and unbind can succeed only once per binding.
 */
package com.example.iTaiChiAndroid.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.view.CustomTextView;

/**
 * T is bounded by NewTabTwoActivity so that the fields assigned below resolve on it; target is
 * held only from construction until unbind.
 */
public class NewTabTwoActivity_ViewBinding<T extends NewTabTwoActivity> implements Unbinder {
  protected T target;

  public NewTabTwoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if an id is missing from source, or its view is not of the named
    // class, findRequiredViewAsType fails rather than leaving the field null. The quoted string
    // names the field in that failure. Note that the swipe layout goes into new_main_swipe_fresh
    // although its id is new_history_swipe_fresh.
    target.totalFinishTimesTxt = finder.findRequiredViewAsType(source, R.id.totalFinishTimes, "field 'totalFinishTimesTxt'", CustomTextView.class);
    target.totalCumulativeDaysTxt = finder.findRequiredViewAsType(source, R.id.totalCumulativeDays, "field 'totalCumulativeDaysTxt'", CustomTextView.class);
    target.totalConsumeCaloriesTxt = finder.findRequiredViewAsType(source, R.id.totalConsumeCalories, "field 'totalConsumeCaloriesTxt'", CustomTextView.class);
    target.totalCumulativeTrainingTimeTxt = finder.findRequiredViewAsType(source, R.id.totalCumulativeTrainingTime, "field 'totalCumulativeTrainingTimeTxt'", CustomTextView.class);
    target.centerUpPage = finder.findRequiredViewAsType(source, R.id.history_center_up_img, "field 'centerUpPage'", TextView.class);
    target.centerDownPage = finder.findRequiredViewAsType(source, R.id.history_center_down_img, "field 'centerDownPage'", TextView.class);
    target.history_center_head_text = finder.findRequiredViewAsType(source, R.id.history_center_head_text, "field 'history_center_head_text'", TextView.class);
    target.history_center_child_text = finder.findRequiredViewAsType(source, R.id.history_center_child_text, "field 'history_center_child_text'", TextView.class);
    target.history_center_data_text = finder.findRequiredViewAsType(source, R.id.history_center_data_text, "field 'history_center_data_text'", TextView.class);
    target.new_history_disday_year = finder.findRequiredViewAsType(source, R.id.new_history_disday_year, "field 'new_history_disday_year'", TextView.class);
    target.new_history_disday_week = finder.findRequiredViewAsType(source, R.id.new_history_disday_week, "field 'new_history_disday_week'", TextView.class);
    target.new_main_swipe_fresh = finder.findRequiredViewAsType(source, R.id.new_history_swipe_fresh, "field 'new_main_swipe_fresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalFinishTimesTxt = null;
    target.totalCumulativeDaysTxt = null;
    target.totalConsumeCaloriesTxt = null;
    target.totalCumulativeTrainingTimeTxt = null;
    target.centerUpPage = null;
    target.centerDownPage = null;
    target.history_center_head_text = null;
    target.history_center_child_text = null;
    target.history_center_data_text = null;
    target.new_history_disday_year = null;
    target.new_history_disday_week = null;
    target.new_main_swipe_fresh = null;

    // Clearing the reference last releases the activity and makes the null check above reject any
    // repeated call.
    this.target = null;
  }
}
