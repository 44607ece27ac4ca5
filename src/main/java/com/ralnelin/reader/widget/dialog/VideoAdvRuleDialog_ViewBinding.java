/*
 * Assigns the close icon from the dialog layout to VideoAdvRuleDialog.ivClose and nulls it on
 * unbind. The dialog keeps this object as its Unbinder.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class VideoAdvRuleDialog_ViewBinding implements Unbinder {
  private VideoAdvRuleDialog target;

  @UiThread
  public VideoAdvRuleDialog_ViewBinding(VideoAdvRuleDialog target, View source) {
    this.target = target;

    // Throws if iv_close is absent from the layout or is not an ImageView.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdvRuleDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
  }
}
