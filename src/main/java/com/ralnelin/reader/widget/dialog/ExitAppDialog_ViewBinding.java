/*
 * Connects an ExitAppDialog to its layout: the constructor requires the cancel and confirm text
 * views in source and assigns them to the dialog's fields, and unbind() clears them.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ExitAppDialog_ViewBinding implements Unbinder {
  private ExitAppDialog target;

  @UiThread
  public ExitAppDialog_ViewBinding(ExitAppDialog target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, ends binding with an exception naming the
    // field.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSure = null;
  }
}
