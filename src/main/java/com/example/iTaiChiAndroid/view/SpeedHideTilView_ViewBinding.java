/*
 * ButterKnife binding for SpeedHideTilView: the course strip RecyclerView.
 */
package com.example.iTaiChiAndroid.view;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

/**
 * Binds SpeedHideTilView's single RecyclerView from source by id. The lookup throws if the view is
 * absent or not a RecyclerView, and unbind() clears the field again.
 */
public class SpeedHideTilView_ViewBinding<T extends SpeedHideTilView> implements Unbinder {
  protected T target;

  public SpeedHideTilView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerViewTwo = finder.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() works once. target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewTwo = null;

    this.target = null;
  }
}
