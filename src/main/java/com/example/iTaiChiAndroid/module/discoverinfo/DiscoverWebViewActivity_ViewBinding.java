/*
 * Looks up each view that DiscoverWebViewActivity declares with @BindView in the given source and
 * assigns it to the matching field. It also wires the share and favourite icons to the activity's
 * onClick. unbind reverses all of this and can run only once per binding.
 */
package com.example.iTaiChiAndroid.module.discoverinfo;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

public class DiscoverWebViewActivity_ViewBinding<T extends DiscoverWebViewActivity> implements Unbinder {
  protected T target;

  private View meSettingIconView;

  private View discoverIconFavoriteImgView;

  /**
   * The findRequired lookups fail at bind time if an id is missing from the layout or the view has
   * the wrong type. The quoted string names the field in that error.
   */
  public DiscoverWebViewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mFullscreenContainer = finder.findRequiredViewAsType(source, R.id.fullscreen_custom_content, "field 'mFullscreenContainer'", FrameLayout.class);
    target.mContentView = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mContentView'", FrameLayout.class);
    target.discoverWebview = finder.findRequiredViewAsType(source, R.id.discover_webview, "field 'discoverWebview'", WebView.class);
    View view;
    // Each clickable view is found once and then cast, and it is kept in a field so unbind can
    // remove its listener.
    view = finder.findRequiredView(source, R.id.me_setting_icon, "field 'meSettingIcon' and method 'onClick'");
    target.meSettingIcon = finder.castView(view, R.id.me_setting_icon, "field 'meSettingIcon'", ImageView.class);
    meSettingIconView = view;
    // DebouncingOnClickListener drops a rapid second tap that arrives before the first has been
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.discover_icon_favorite_img, "field 'discoverIconFavoriteImg' and method 'onClick'");
    target.discoverIconFavoriteImg = finder.castView(view, R.id.discover_icon_favorite_img, "field 'discoverIconFavoriteImg'", ImageView.class);
    discoverIconFavoriteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFullscreenContainer = null;
    target.mContentView = null;
    target.discoverWebview = null;
    target.meSettingIcon = null;
    target.discoverIconFavoriteImg = null;
    target.backImg = null;
    target.toolbarTitle = null;
    target.toolbar = null;

    // Listeners are cleared so the views stop holding the activity through target.
    meSettingIconView.setOnClickListener(null);
    meSettingIconView = null;
    discoverIconFavoriteImgView.setOnClickListener(null);
    discoverIconFavoriteImgView = null;

    this.target = null;
  }
}
