/*
 * Assigns each of the holder's six view fields from the source through required, type-checked
 * Finder lookups, and keeps the holder so unbind can null those fields again. After unbind the
 * target reference is dropped, so a second unbind throws IllegalStateException.
 */
package com.example.iTaiChiAndroid.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

// Generated code from Butter Knife. Do not modify!
public class SpeedHourHolder_ViewBinding<T extends SpeedHourHolder> implements Unbinder {
  protected T target;

  public SpeedHourHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed; the quoted string names the field for the lookup's error
    // message.
    target.clickParent = finder.findRequiredViewAsType(source, R.id.recycler_item_two_parent, "field 'clickParent'", LinearLayout.class);
    target.itemImage = finder.findRequiredViewAsType(source, R.id.recycler_item_two_image, "field 'itemImage'", ImageView.class);
    target.itemName = finder.findRequiredViewAsType(source, R.id.recycler_item_two_name, "field 'itemName'", TextView.class);
    target.itemStatus = finder.findRequiredViewAsType(source, R.id.recycler_item_two_status, "field 'itemStatus'", TextView.class);
    target.itemCount = finder.findRequiredViewAsType(source, R.id.recycler_item_two_count, "field 'itemCount'", TextView.class);
    target.twoParentView = finder.findRequiredViewAsType(source, R.id.recycler_item_two_parents, "field 'twoParentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clickParent = null;
    target.itemImage = null;
    target.itemName = null;
    target.itemStatus = null;
    target.itemCount = null;
    target.twoParentView = null;

    // Dropping the target both releases the holder and makes the guard above reject any repeat
    // call.
    this.target = null;
  }
}
