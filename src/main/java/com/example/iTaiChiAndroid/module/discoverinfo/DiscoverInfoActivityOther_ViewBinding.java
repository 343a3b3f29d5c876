/*
 * ButterKnife binding for DiscoverInfoActivityOther: the refresh list, toolbar title and back image.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.example.iTaiChiAndroid.R;

/**
 * Assigns three view fields of DiscoverInfoActivityOther from source at construction, with no
 * click listeners, and unbind() nulls them again; a second unbind() throws.
 */
public class DiscoverInfoActivityOther_ViewBinding<T extends DiscoverInfoActivityOther> implements Unbinder {
  protected T target;

  public DiscoverInfoActivityOther_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; list_refresh_1 must be
    // a PullToRefreshListView.
    target.listRefresh = finder.findRequiredViewAsType(source, R.id.list_refresh_1, "field 'listRefresh'", PullToRefreshListView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listRefresh = null;
    target.toolbarTitle = null;
    target.backImg = null;

    // Clearing target last is what makes any later unbind() fail at the null check.
    this.target = null;
  }
}
