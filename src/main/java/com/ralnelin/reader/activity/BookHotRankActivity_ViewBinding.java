/*
 * Fills BookHotRankActivity's four view fields from its layout by id, and clears them again in
 * unbind. Every lookup is required and typed where the field has a specific class, so a missing id
 * or a wrong view class fails at construction. No listeners are attached, so unbind only nulls the
 * fields.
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

public class BookHotRankActivity_ViewBinding implements Unbinder {
  private BookHotRankActivity target;

  @UiThread
  public BookHotRankActivity_ViewBinding(BookHotRankActivity target) {
    // Looks up views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookHotRankActivity_ViewBinding(BookHotRankActivity target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rvRank = Utils.findRequiredViewAsType(source, R.id.rvRank, "field 'rvRank'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookHotRankActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.rvRank = null;
    target.loadingV = null;
    target.commonToolbar = null;
  }
}
