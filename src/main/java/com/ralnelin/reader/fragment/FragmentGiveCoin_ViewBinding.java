/*
 * Binds FragmentGiveCoin's list, loading view and refresh layout by id, failing if any of them is
 * missing or of the wrong type, and nulls them again on unbind.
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

public class FragmentGiveCoin_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private FragmentGiveCoin target;

  @UiThread
  public FragmentGiveCoin_ViewBinding(FragmentGiveCoin target, View source) {
    this.target = target;

    // Uses the same ids as FragmentConsumeRecord's binding, so both layouts must provide
    // rv_Consume, v_loading and swl_Refresh.
    target.rv_Consume = Utils.findRequiredViewAsType(source, R.id.rv_Consume, "field 'rv_Consume'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGiveCoin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_Consume = null;
    target.loadingV = null;
    target.swlRefresh = null;
  }
}
