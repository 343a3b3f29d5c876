/*
 * ButterKnife binding for MyCollectListActivity: the refresh list, toolbar title and empty text.
 */
package com.example.iTaiChiAndroid.module.my;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.example.iTaiChiAndroid.R;

/**
 * Binds the list, the title and the empty-text view into MyCollectListActivity's fields on
 * construction, and drops them in unbind().
 */
public class MyCollectListActivity_ViewBinding<T extends MyCollectListActivity> implements Unbinder {
  protected T target;

  public MyCollectListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The id list_refresh_1 is read as a PullToRefreshListView here. A missing view, or one of
    // another class, makes the lookup throw, with the quoted field name in the message.
    target.listRefresh = finder.findRequiredViewAsType(source, R.id.list_refresh_1, "field 'listRefresh'", PullToRefreshListView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.noDataText = finder.findRequiredViewAsType(source, R.id.noDataText, "field 'noDataText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind() is allowed: target is nulled at the end, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listRefresh = null;
    target.toolbarTitle = null;
    target.noDataText = null;

    this.target = null;
  }
}
