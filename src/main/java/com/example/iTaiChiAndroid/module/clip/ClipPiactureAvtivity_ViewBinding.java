/*
 * ButterKnife binding for ClipPiactureAvtivity: its two buttons and crop layout, clicks to onClick.
 */
package com.example.iTaiChiAndroid.module.clip;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.module.clip.view.ClipImageLayout;

/**
 * Fills three view fields of the target from source at construction and wires both buttons to
 * target.onClick; unbind() undoes all of it and may run only once.
 */
public class ClipPiactureAvtivity_ViewBinding<T extends ClipPiactureAvtivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the listener; the target's own field is nulled separately.
   */
  private View clipPictureCancelView;

  private View clipPictureDoneView;

  public ClipPiactureAvtivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.clip_picture_cancel, "field 'clipPictureCancel' and method 'onClick'");
    target.clipPictureCancel = finder.castView(view, R.id.clip_picture_cancel, "field 'clipPictureCancel'", ImageButton.class);
    clipPictureCancelView = view;
    // The debouncing listener suppresses rapid repeat clicks; both buttons call the same
    // target.onClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clip_picture_done, "field 'clipPictureDone' and method 'onClick'");
    target.clipPictureDone = finder.castView(view, R.id.clip_picture_done, "field 'clipPictureDone'", ImageButton.class);
    clipPictureDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idClipImageLayout = finder.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'idClipImageLayout'", ClipImageLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clipPictureCancel = null;
    target.clipPictureDone = null;
    target.idClipImageLayout = null;

    // Each anonymous listener holds target, so detaching it stops the view from keeping the
    // activity reachable.
    clipPictureCancelView.setOnClickListener(null);
    clipPictureCancelView = null;
    clipPictureDoneView.setOnClickListener(null);
    clipPictureDoneView = null;

    this.target = null;
  }
}
