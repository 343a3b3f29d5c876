/*
 * ButterKnife binding for MyWebViewActivity: the toolbar views and the web view.
 */
package com.example.iTaiChiAndroid.module.my;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

/**
 * Holds the activity as target between construction and unbind(). All six views are looked up in
 * the constructor, so the layout must contain every id or construction throws.
 */
public class MyWebViewActivity_ViewBinding<T extends MyWebViewActivity> implements Unbinder {
  protected T target;

  public MyWebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookups run in this order and stop at the first missing or mistyped view, whose field
    // name appears in the exception text. Fields assigned before that point keep their views.
    target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.discoverIconFavoriteImg = finder.findRequiredViewAsType(source, R.id.discover_icon_favorite_img, "field 'discoverIconFavoriteImg'", ImageView.class);
    target.meSettingIcon = finder.findRequiredViewAsType(source, R.id.me_setting_icon, "field 'meSettingIcon'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.discoverWebview = finder.findRequiredViewAsType(source, R.id.discover_webview, "field 'discoverWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the method ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to all six views. After unbind() the activity must not use
    // these fields.
    target.backImg = null;
    target.toolbarTitle = null;
    target.discoverIconFavoriteImg = null;
    target.meSettingIcon = null;
    target.toolbar = null;
    target.discoverWebview = null;

    this.target = null;
  }
}
