/*
 * Fills the four view fields of SystemMessageNoticeActivity from a root view, which defaults to
 * the window's decor view, and clears them in unbind. No click handlers are attached. A missing id
 * or a view of the wrong type throws during construction, and the message names the field.
 */
package com.ralnelin.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class SystemMessageNoticeActivity_ViewBinding implements Unbinder {
  private SystemMessageNoticeActivity target;

  @UiThread
  public SystemMessageNoticeActivity_ViewBinding(SystemMessageNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageNoticeActivity_ViewBinding(SystemMessageNoticeActivity target, View source) {
    this.target = target;

    target.rvSystemMessage = Utils.findRequiredViewAsType(source, R.id.rvSystemMessage, "field 'rvSystemMessage'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws at the check above.
    this.target = null;

    target.rvSystemMessage = null;
    target.loadingV = null;
    target.swl_Refresh = null;
    target.commonTbLl = null;
  }
}
