/*
 * ButterKnife binding for DiscoverInfoActivity: the toolbar title, back image and refresh list.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.example.iTaiChiAndroid.R;

/**
 * Binds the same three ids as DiscoverInfoActivityOther's binding, in a different order, to
 * DiscoverInfoActivity's fields; no listeners are set, so unbind() only nulls fields.
 */
public class DiscoverInfoActivity_ViewBinding<T extends DiscoverInfoActivity> implements Unbinder {
  protected T target;

  public DiscoverInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts, failing at bind time rather than at first use
    // if a view is missing or of the wrong class.
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.listRefresh = finder.findRequiredViewAsType(source, R.id.list_refresh_1, "field 'listRefresh'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.backImg = null;
    target.listRefresh = null;

    this.target = null;
  }
}
