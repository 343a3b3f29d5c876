/*
 * ButterKnife binding for FamousListActivity: the toolbar title and refresh list.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.example.iTaiChiAndroid.R;

/**
 * Binds FamousListActivity's toolbar title and pull-to-refresh list from source; unlike the
 * discover screens it takes no back image, and it sets no listeners.
 */
public class FamousListActivity_ViewBinding<T extends FamousListActivity> implements Unbinder {
  protected T target;

  public FamousListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups fail fast with an exception naming the field if the layout lacks the id.
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.listRefresh = finder.findRequiredViewAsType(source, R.id.list_refresh_1, "field 'listRefresh'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.listRefresh = null;

    // After this the binding holds nothing, and any further unbind() throws.
    this.target = null;
  }
}
