/*
 * Connects APPSettingActivity's annotated fields to the views of its layout and undoes that link
 * on demand. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each id in the given source, casts the view to the field's type and assigns it. unbind
 * nulls every field again and can succeed only once per binding object.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class APPSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; it is cleared first in unbind so a repeated call can be detected.
   */
  private APPSettingActivity target;

  @UiThread
  public APPSettingActivity_ViewBinding(APPSettingActivity target) {
    // Uses the whole window as the search root, so it must run after setContentView has installed
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public APPSettingActivity_ViewBinding(APPSettingActivity target, View source) {
    this.target = target;

    // Each id must be present in the layout. The quoted text names the field and appears in the
    // error raised when the view is missing or has the wrong type.
    target.tvFontSetting = Utils.findRequiredViewAsType(source, R.id.tv_font_setting, "field 'tvFontSetting'", TextView.class);
    target.tvSexSetting = Utils.findRequiredViewAsType(source, R.id.tv_sex_setting, "field 'tvSexSetting'", TextView.class);
    target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
    target.rl3D = Utils.findRequiredViewAsType(source, R.id.rl_3D, "field 'rl3D'", RelativeLayout.class);
    target.rlScroll = Utils.findRequiredViewAsType(source, R.id.rl_scroll, "field 'rlScroll'", RelativeLayout.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.rlNotification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    target.llCancleOrder = Utils.findRequiredViewAsType(source, R.id.ll_cancle_order, "field 'llCancleOrder'", LinearLayout.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.cbNormal = Utils.findRequiredViewAsType(source, R.id.cb_normal, "field 'cbNormal'", CheckBox.class);
    target.cb3D = Utils.findRequiredViewAsType(source, R.id.cb_3D, "field 'cb3D'", CheckBox.class);
    target.cbScroll = Utils.findRequiredViewAsType(source, R.id.cb_scroll, "field 'cbScroll'", CheckBox.class);
    target.cbUpdate = Utils.findRequiredViewAsType(source, R.id.cb_update, "field 'cbUpdate'", CheckBox.class);
    target.cbNotification = Utils.findRequiredViewAsType(source, R.id.cb_notification, "field 'cbNotification'", CheckBox.class);
    // The toolbar is kept as a plain View, so no cast is needed.
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    APPSettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references lets the activity's views be collected; any use of these
    // fields after unbind sees null.
    target.tvFontSetting = null;
    target.tvSexSetting = null;
    target.rlNormal = null;
    target.rl3D = null;
    target.rlScroll = null;
    target.tvOrder = null;
    target.rlUpdate = null;
    target.rlNotification = null;
    target.llCancleOrder = null;
    target.tvClearCache = null;
    target.cbNormal = null;
    target.cb3D = null;
    target.cbScroll = null;
    target.cbUpdate = null;
    target.cbNotification = null;
    target.commonTbLl = null;
  }
}
