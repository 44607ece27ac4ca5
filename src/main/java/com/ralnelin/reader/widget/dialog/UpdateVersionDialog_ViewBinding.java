/*
 * Looks up the update dialog's three text views and assigns them to its fields, failing early if
 * any id is missing or has the wrong type. unbind clears the fields and throws if it is called
 * twice.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class UpdateVersionDialog_ViewBinding implements Unbinder {
  private UpdateVersionDialog target;

  @UiThread
  public UpdateVersionDialog_ViewBinding(UpdateVersionDialog target, View source) {
    this.target = target;

    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvUpdateDetail = Utils.findRequiredViewAsType(source, R.id.tv_update_detail, "field 'tvUpdateDetail'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateVersionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.tvVersionName = null;
    target.tvUpdateDetail = null;
    target.tvUpdate = null;
  }
}
