/*
 * Binds the views of a NewTabThreeActivity layout to that activity's fields and later releases
 * them. The constructor stores the activity in target, then looks up each view by resource id
 * through the given Finder and assigns it to the matching field. unbind sets the same fields back
 * to null and then clears target, so it can succeed only once after construction. The target field
 * is the only state the two methods share.
 */
package com.example.iTaiChiAndroid.activity;

import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.iTaiChiAndroid.R;
import com.example.iTaiChiAndroid.view.RoundedImageView;

public class NewTabThreeActivity_ViewBinding<T extends NewTabThreeActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled in; it stays non-null from construction until
   * unbind, and null afterwards marks the bindings as released.
   */
  protected T target;

  /**
   * The Finder decides how to search source for each id. findRequiredViewAsType fails with an
   * exception when the id is absent or the view cannot be cast to the requested class, and the
   * quoted description names the field in that error. A failure stops the constructor partway, so
   * fields assigned before it keep their views and later ones stay untouched.
   */
  public NewTabThreeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is independent of the others, so their order does not matter. A new binding
    // needs a line here and a matching null assignment in unbind.
    target.startBtn = finder.findRequiredViewAsType(source, R.id.startBtn, "field 'startBtn'", Button.class);
    target.video_detail_buttom = finder.findRequiredViewAsType(source, R.id.video_detail_buttom, "field 'video_detail_buttom'", LinearLayout.class);
    target.video_base_buttom = finder.findRequiredViewAsType(source, R.id.video_base_buttom, "field 'video_base_buttom'", LinearLayout.class);
    target.detail_download_btn_back = finder.findRequiredViewAsType(source, R.id.detail_download_btn_back, "field 'detail_download_btn_back'", TextView.class);
    // The field name and the resource id differ here (bottomAlertDialog and bottom_alert_dialog),
    // so a search for this view must use the id rather than the field name.
    target.bottomAlertDialog = finder.findRequiredViewAsType(source, R.id.bottom_alert_dialog, "field 'bottomAlertDialog'", LinearLayout.class);
    target.detail_buttom_start = finder.findRequiredViewAsType(source, R.id.detail_buttom_start, "field 'detail_buttom_start'", TextView.class);
    target.detail_buttom_start_1 = finder.findRequiredViewAsType(source, R.id.detail_buttom_start_1, "field 'detail_buttom_start1'", TextView.class);
    target.finishTimeText = finder.findRequiredViewAsType(source, R.id.finishTimeText, "field 'finishTimeText'", TextView.class);
    target.finishDayText = finder.findRequiredViewAsType(source, R.id.finishDayText, "field 'finishDayText'", TextView.class);
    target.finishConsumeText = finder.findRequiredViewAsType(source, R.id.finishConsumeText, "field 'finishConsumeText'", TextView.class);
    target.trainAllTime = finder.findRequiredViewAsType(source, R.id.trainAllTime, "field 'trainAllTime'", TextView.class);
    target.two_item_name = finder.findRequiredViewAsType(source, R.id.two_item_name, "field 'two_item_name'", TextView.class);
    target.courseNextNotice = finder.findRequiredViewAsType(source, R.id.courseNextNotice, "field 'courseNextNotice'", TextView.class);
    target.hotModuleText = finder.findRequiredViewAsType(source, R.id.hotModuleText, "field 'hotModuleText'", TextView.class);
    target.new_three_activity_img = finder.findRequiredViewAsType(source, R.id.new_three_activity_img, "field 'new_three_activity_img'", ImageView.class);
    // downLinear is bound to the id video_download_buttom, not to an id derived from its own name.
    target.downLinear = finder.findRequiredViewAsType(source, R.id.video_download_buttom, "field 'downLinear'", LinearLayout.class);
    // The ProgressBar comes from the id progressBarXml.
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBarXml, "field 'progressBar'", ProgressBar.class);
    target.detail_line_btn_line = finder.findRequiredViewAsType(source, R.id.detail_line_btn_line, "field 'detail_line_btn_line'", LinearLayout.class);
    // downText is bound to the id download_text.
    target.downText = finder.findRequiredViewAsType(source, R.id.download_text, "field 'downText'", TextView.class);
    target.video_startPlay_buttom = finder.findRequiredViewAsType(source, R.id.video_startPlay_buttom, "field 'video_startPlay_buttom'", LinearLayout.class);
    target.detail_line_btn_downloads = finder.findRequiredViewAsType(source, R.id.detail_line_btn_downloads, "field 'detail_line_btn_downloads'", ImageView.class);
    target.detail_line_btn_download = finder.findRequiredViewAsType(source, R.id.detail_line_btn_download, "field 'detail_line_btn_download'", TextView.class);
    target.video_line_play_btn = finder.findRequiredViewAsType(source, R.id.video_line_play_btn, "field 'video_line_play_btn'", LinearLayout.class);
    target.video_lien_sdk_play = finder.findRequiredViewAsType(source, R.id.video_lien_sdk_play, "field 'video_lien_sdk_play'", LinearLayout.class);
    target.new_three_item_up = finder.findRequiredViewAsType(source, R.id.new_three_item_up, "field 'new_three_item_up'", TextView.class);
    target.new_three_item_down = finder.findRequiredViewAsType(source, R.id.new_three_item_down, "field 'new_three_item_down'", TextView.class);
    target.video_startPlay_buttom_s = finder.findRequiredViewAsType(source, R.id.video_startPlay_buttom_s, "field 'video_startPlay_buttom_s'", Button.class);
    // The cast is to the project's RoundedImageView, so the layout element with this id must be
    // that class or a subclass. Declaring it as a plain ImageView in the layout would make this
    // lookup fail.
    target.item_up_view_icon = finder.findRequiredViewAsType(source, R.id.item_up_view_icon, "field 'item_up_view_icon'", RoundedImageView.class);
    target.item_up_view_name = finder.findRequiredViewAsType(source, R.id.item_up_view_name, "field 'item_up_view_name'", TextView.class);
    target.item_up_view_status = finder.findRequiredViewAsType(source, R.id.item_up_view_status, "field 'item_up_view_status'", TextView.class);
    target.item_up_view_count = finder.findRequiredViewAsType(source, R.id.item_up_view_count, "field 'item_up_view_count'", TextView.class);
    target.item_down_view_icon = finder.findRequiredViewAsType(source, R.id.item_down_view_icon, "field 'item_down_view_icon'", RoundedImageView.class);
    target.item_down_view_name = finder.findRequiredViewAsType(source, R.id.item_down_view_name, "field 'item_down_view_name'", TextView.class);
    target.item_down_view_status = finder.findRequiredViewAsType(source, R.id.item_down_view_status, "field 'item_down_view_status'", TextView.class);
    target.item_down_view_count = finder.findRequiredViewAsType(source, R.id.item_down_view_count, "field 'item_down_view_count'", TextView.class);
    // The up and down slots each bind two containers, one under a three_null id and one under a
    // three_video id. Both must exist in the layout even if only one is shown at a time.
    target.three_null_up_view = finder.findRequiredViewAsType(source, R.id.three_null_up_view, "field 'three_null_up_view'", LinearLayout.class);
    target.three_null_down_view = finder.findRequiredViewAsType(source, R.id.three_null_down_view, "field 'three_null_down_view'", LinearLayout.class);
    target.three_video_up_view = finder.findRequiredViewAsType(source, R.id.three_video_up_view, "field 'three_video_up_view'", LinearLayout.class);
    target.three_video_down_view = finder.findRequiredViewAsType(source, R.id.three_video_down_view, "field 'three_video_down_view'", LinearLayout.class);
    target.detail_line_btn_back = finder.findRequiredViewAsType(source, R.id.detail_line_btn_back, "field 'detail_line_btn_back'", TextView.class);
    target.back_img = finder.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    target.me_setting_icon = finder.findRequiredViewAsType(source, R.id.me_setting_icon, "field 'me_setting_icon'", ImageView.class);
    target.new_three_center_view = finder.findRequiredViewAsType(source, R.id.new_three_center_view, "field 'new_three_center_view'", LinearLayout.class);
    // The TabLayout comes from the support design library and is found under desc_center_tab. The
    // layout must use that same widget class for the cast to succeed.
    target.descTablayout = finder.findRequiredViewAsType(source, R.id.desc_center_tab, "field 'descTablayout'", TabLayout.class);
  }

  /**
   * Releases the view references so the activity no longer points at its views once this returns.
   */
  @Override
  public void unbind() {
    // Copies the field to a local so the null check and all assignments below act on the same
    // activity. A second call finds null here and throws IllegalStateException instead of silently
    // doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Sets to null the same fields that the constructor assigned, one for one. A field left out
    // here would keep its view reachable from the activity after unbind.
    target.startBtn = null;
    target.video_detail_buttom = null;
    target.video_base_buttom = null;
    target.detail_download_btn_back = null;
    target.bottomAlertDialog = null;
    target.detail_buttom_start = null;
    target.detail_buttom_start_1 = null;
    target.finishTimeText = null;
    target.finishDayText = null;
    target.finishConsumeText = null;
    target.trainAllTime = null;
    target.two_item_name = null;
    target.courseNextNotice = null;
    target.hotModuleText = null;
    target.new_three_activity_img = null;
    target.downLinear = null;
    target.progressBar = null;
    target.detail_line_btn_line = null;
    target.downText = null;
    target.video_startPlay_buttom = null;
    target.detail_line_btn_downloads = null;
    target.detail_line_btn_download = null;
    target.video_line_play_btn = null;
    target.video_lien_sdk_play = null;
    target.new_three_item_up = null;
    target.new_three_item_down = null;
    target.video_startPlay_buttom_s = null;
    target.item_up_view_icon = null;
    target.item_up_view_name = null;
    target.item_up_view_status = null;
    target.item_up_view_count = null;
    target.item_down_view_icon = null;
    target.item_down_view_name = null;
    target.item_down_view_status = null;
    target.item_down_view_count = null;
    target.three_null_up_view = null;
    target.three_null_down_view = null;
    target.three_video_up_view = null;
    target.three_video_down_view = null;
    target.detail_line_btn_back = null;
    target.back_img = null;
    target.me_setting_icon = null;
    target.new_three_center_view = null;
    target.descTablayout = null;

    // target is cleared only after every field has been released. This drops the binding's own
    // reference to the activity and makes any later unbind call fail the null check above.
    this.target = null;
  }
}
