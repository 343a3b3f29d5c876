/*
 * ButterKnife binding for MyBadgeActivity: the badge grid, back image, title and badge count.
 */
package com.example.iTaiChiAndroid.module.my;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

/**
 * Looks up four views in source in the constructor and writes them into the activity's fields.
 * unbind() clears them again. Because the fields are assigned from this class, they cannot be
 * private in MyBadgeActivity.
 */
public class MyBadgeActivity_ViewBinding<T extends MyBadgeActivity> implements Unbinder {
  protected T target;

  public MyBadgeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, or if the view is not of the given
    // class. The quoted text names the field in that error. The view with id list_refresh_1 is
    // cast to GridView here.
    target.gridView = finder.findRequiredViewAsType(source, R.id.list_refresh_1, "field 'gridView'", GridView.class);
    target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.myBadgeNum = finder.findRequiredViewAsType(source, R.id.my_badge_num, "field 'myBadgeNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the end of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView = null;
    target.backImg = null;
    target.toolbarTitle = null;
    target.myBadgeNum = null;

    this.target = null;
  }
}
