/*
 * Wires a CompleteInfoActivity's views from source into its fields: the toolbar title, the avatar
 * image, the nickname edit text and the next button. Clicks on the avatar and on the button both
 * go to target.onClick. unbind reverses this by nulling those fields, removing both listeners and
 * dropping the target, so each binding can be cleared once.
 */
package com.example.iTaiChiAndroid.module.completeinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;

public class CompleteInfoActivity_ViewBinding<T extends CompleteInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the avatar's click listener.
   */
  private View view2131493196;

  private View view2131493198;

  public CompleteInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // findRequiredView fails when the id is missing; the quoted text names the field and method
    // that needed it.
    view = finder.findRequiredView(source, R.id.setAvatar, "field 'setAvatar' and method 'onClick'");
    target.setAvatar = finder.castView(view, R.id.setAvatar, "field 'setAvatar'", ImageView.class);
    view2131493196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userNickNmaeEt = finder.findRequiredViewAsType(source, R.id.complete_user_email, "field 'userNickNmaeEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.next_btn_goto_gender, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.next_btn_goto_gender, "field 'nextBtn'", Button.class);
    view2131493198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.setAvatar = null;
    target.userNickNmaeEt = null;
    target.nextBtn = null;

    view2131493196.setOnClickListener(null);
    view2131493196 = null;
    view2131493198.setOnClickListener(null);
    view2131493198 = null;

    this.target = null;
  }
}
