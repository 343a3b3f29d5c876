package com.example.iTaiChiAndroid.module.baseinfo;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

/**
 * Connects one SettingBaseInfoActivity (or subclass) to its layout: the constructor looks up each
 * view, stores it in the target's fields and attaches click handlers, and unbind undoes all of
 * that.
 */
public class SettingBaseInfoActivity_ViewBinding<T extends SettingBaseInfoActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is what the guard in unbind checks to detect a
   * second call.
   */
  protected T target;

  /**
   * Only the seven clickable views are kept here, because unbind must reach them again to remove
   * their listeners; the title and the two groups need no such cleanup.
   */
  private View trainTargetOneView;

  private View trainTargetTwoView;

  private View trainTargetThreeView;

  private View trainBaseOneView;

  private View trainBaseTwoView;

  private View trainBaseThreeView;

  private View trainNextBtnView;

  /**
   * The finder resolves every id against source, and each required lookup fails if the id is
   * absent, so a layout missing any of these ten views cannot be bound.
   */
  public SettingBaseInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is fetched untyped first so the same instance can be both cast into the typed field
    // and saved for listener removal; the description string names the field and the method for
    // error messages.
    view = finder.findRequiredView(source, R.id.train_target_one, "field 'trainTargetOne' and method 'onClick'");
    target.trainTargetOne = finder.castView(view, R.id.train_target_one, "field 'trainTargetOne'", RadioButton.class);
    trainTargetOneView = view;
    // All seven listeners forward to the same target.onClick, so that method must tell the views
    // apart by the View it receives, for example by its id; the debouncing base class drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_target_two, "field 'trainTargetTwo' and method 'onClick'");
    target.trainTargetTwo = finder.castView(view, R.id.train_target_two, "field 'trainTargetTwo'", RadioButton.class);
    trainTargetTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_target_three, "field 'trainTargetThree' and method 'onClick'");
    target.trainTargetThree = finder.castView(view, R.id.train_target_three, "field 'trainTargetThree'", RadioButton.class);
    trainTargetThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The groups are bound as fields only and get no listener, so selection changes inside them
    // reach the activity only through the radio buttons' clicks.
    target.trainTargetGroup = finder.findRequiredViewAsType(source, R.id.train_target_group, "field 'trainTargetGroup'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.train_base_one, "field 'trainBaseOne' and method 'onClick'");
    target.trainBaseOne = finder.castView(view, R.id.train_base_one, "field 'trainBaseOne'", RadioButton.class);
    trainBaseOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_base_two, "field 'trainBaseTwo' and method 'onClick'");
    target.trainBaseTwo = finder.castView(view, R.id.train_base_two, "field 'trainBaseTwo'", RadioButton.class);
    trainBaseTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_base_three, "field 'trainBaseThree' and method 'onClick'");
    target.trainBaseThree = finder.castView(view, R.id.train_base_three, "field 'trainBaseThree'", RadioButton.class);
    trainBaseThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.trainBaseGroup = finder.findRequiredViewAsType(source, R.id.train_base_group, "field 'trainBaseGroup'", RadioGroup.class);
    // The next button shares the same onClick entry point as the six radio buttons.
    view = finder.findRequiredView(source, R.id.train_next_btn, "field 'trainNextBtn' and method 'onClick'");
    target.trainNextBtn = finder.castView(view, R.id.train_next_btn, "field 'trainNextBtn'", Button.class);
    trainNextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the field into a local before the check means a second unbind call throws
    // IllegalStateException instead of touching null fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields stops the activity from holding onto views after unbinding.
    target.toolbarTitle = null;
    target.trainTargetOne = null;
    target.trainTargetTwo = null;
    target.trainTargetThree = null;
    target.trainTargetGroup = null;
    target.trainBaseOne = null;
    target.trainBaseTwo = null;
    target.trainBaseThree = null;
    target.trainBaseGroup = null;
    target.trainNextBtn = null;

    // Each anonymous listener captures target, so it is detached from its view before the
    // reference is dropped; otherwise the view would keep the activity reachable through it.
    trainTargetOneView.setOnClickListener(null);
    trainTargetOneView = null;
    trainTargetTwoView.setOnClickListener(null);
    trainTargetTwoView = null;
    trainTargetThreeView.setOnClickListener(null);
    trainTargetThreeView = null;
    trainBaseOneView.setOnClickListener(null);
    trainBaseOneView = null;
    trainBaseTwoView.setOnClickListener(null);
    trainBaseTwoView = null;
    trainBaseThreeView.setOnClickListener(null);
    trainBaseThreeView = null;
    trainNextBtnView.setOnClickListener(null);
    trainNextBtnView = null;

    // Done last, so the binder is marked cleared only after every field and listener has been
    // reset.
    this.target = null;
  }
}
