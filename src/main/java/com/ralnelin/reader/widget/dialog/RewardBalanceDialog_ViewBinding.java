/*
 * Looks up RewardBalanceDialog's cancel and recharge TextViews in the given layout and stores them
 * on the dialog, then clears those fields on unbind. The two calls pair up once per view lifetime.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class RewardBalanceDialog_ViewBinding implements Unbinder {
  private RewardBalanceDialog target;

  @UiThread
  public RewardBalanceDialog_ViewBinding(RewardBalanceDialog target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardBalanceDialog target = this.target;
    // Clearing target first makes unbind single-use, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvRecharge = null;
  }
}
