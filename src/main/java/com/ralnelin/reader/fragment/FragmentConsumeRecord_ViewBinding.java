/*
 * Binds the list, loading view and swipe-to-refresh layout of a FragmentConsumeRecord from its
 * inflated layout, then clears those fields again on unbind.
 */
package com.ralnelin.reader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentConsumeRecord_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private FragmentConsumeRecord target;

  @UiThread
  public FragmentConsumeRecord_ViewBinding(FragmentConsumeRecord target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so a broken
    // layout fails at bind time instead of leaving a null field.
    target.rv_Consume = Utils.findRequiredViewAsType(source, R.id.rv_Consume, "field 'rv_Consume'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentConsumeRecord target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_Consume = null;
    target.loadingV = null;
    target.swlRefresh = null;
  }
}
