/*
 * Connects EditBodyInfoActivity's annotated fields and its onClick handler to views in the layout.
 * The constructor looks up each view by id, assigns it to the activity's field and gives the five
 * editable rows a click listener that forwards to the activity's onClick. It keeps those five row
 * views so unbind can later remove their listeners and null every field.
 */
package com.example.iTaiChiAndroid.module.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

public class EditBodyInfoActivity_ViewBinding<T extends EditBodyInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind is detected through this null.
   */
  protected T target;

  /**
   * The five row views are kept only so unbind can detach their click listeners.
   */
  private View weightView;

  private View chestView;

  private View waistView;

  private View hipView;

  private View heightView;

  /**
   * Any required view missing from the layout makes the lookup throw with the quoted description,
   * so layout and fields must stay in step.
   */
  public EditBodyInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.editWeight = finder.findRequiredViewAsType(source, R.id.edit_weight, "field 'editWeight'", TextView.class);
    target.editChest = finder.findRequiredViewAsType(source, R.id.edit_chest, "field 'editChest'", TextView.class);
    target.editWaistline = finder.findRequiredViewAsType(source, R.id.edit_waistline, "field 'editWaistline'", TextView.class);
    target.editHipline = finder.findRequiredViewAsType(source, R.id.edit_hipline, "field 'editHipline'", TextView.class);
    target.editHeight = finder.findRequiredViewAsType(source, R.id.edit_height, "field 'editHeight'", TextView.class);
    target.editBMI = finder.findRequiredViewAsType(source, R.id.edit_BMI, "field 'editBMI'", TextView.class);
    // The view is looked up once, then cast for the field and reused for the listener, since it
    // serves both the field and the onClick method.
    view = finder.findRequiredView(source, R.id.weightLinear, "field 'weightLinear' and method 'onClick'");
    target.weightLinear = finder.castView(view, R.id.weightLinear, "field 'weightLinear'", LinearLayout.class);
    weightView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a double
    // tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chestLinear, "field 'chestLinear' and method 'onClick'");
    target.chestLinear = finder.castView(view, R.id.chestLinear, "field 'chestLinear'", LinearLayout.class);
    chestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.waistLinear, "field 'waistLinear' and method 'onClick'");
    target.waistLinear = finder.castView(view, R.id.waistLinear, "field 'waistLinear'", LinearLayout.class);
    waistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hipLinear, "field 'hipLinear' and method 'onClick'");
    target.hipLinear = finder.castView(view, R.id.hipLinear, "field 'hipLinear'", LinearLayout.class);
    hipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.heightLinear, "field 'heightLinear' and method 'onClick'");
    target.heightLinear = finder.castView(view, R.id.heightLinear, "field 'heightLinear'", LinearLayout.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bmiLinear is bound as a field only, with no click listener, matching onClick's list of ids.
    target.bmiLinear = finder.findRequiredViewAsType(source, R.id.bmiLinear, "field 'bmiLinear'", LinearLayout.class);
  }

  /**
   * Clears every field, detaches the five listeners and drops the target so the activity's views
   * are no longer referenced.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.editWeight = null;
    target.editChest = null;
    target.editWaistline = null;
    target.editHipline = null;
    target.editHeight = null;
    target.editBMI = null;
    target.weightLinear = null;
    target.chestLinear = null;
    target.waistLinear = null;
    target.hipLinear = null;
    target.heightLinear = null;
    target.bmiLinear = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // callbacks into the activity.
    weightView.setOnClickListener(null);
    weightView = null;
    chestView.setOnClickListener(null);
    chestView = null;
    waistView.setOnClickListener(null);
    waistView = null;
    hipView.setOnClickListener(null);
    hipView = null;
    heightView.setOnClickListener(null);
    heightView = null;

    this.target = null;
  }
}
