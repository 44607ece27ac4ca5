/*
 * Looks up the refresh layout, the list and the loading view by id in the given view tree and
 * stores them in a FragmentTaShelf's fields; unbind nulls them again.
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

public class FragmentTaShelf_ViewBinding implements Unbinder {
  private FragmentTaShelf target;

  @UiThread
  public FragmentTaShelf_ViewBinding(FragmentTaShelf target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent, naming the field in the message, and the
    // first two casts fail if the view types differ.
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentTaShelf target = this.target;
    // target is cleared first, so a repeated unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swlRefresh = null;
    target.rvContent = null;
    target.loadingV = null;
  }
}
