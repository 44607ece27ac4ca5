/*
 * Fills BookIntegralRecordActivity's swipe layout, record list, loading view and toolbar fields
 * from its layout by id, and clears them in unbind. Each lookup is required, and the two typed
 * ones also check the view's class, so a mismatched layout fails as soon as binding runs. No
 * listeners are attached, so unbind only nulls the four fields.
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

public class BookIntegralRecordActivity_ViewBinding implements Unbinder {
  private BookIntegralRecordActivity target;

  @UiThread
  public BookIntegralRecordActivity_ViewBinding(BookIntegralRecordActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookIntegralRecordActivity_ViewBinding(BookIntegralRecordActivity target, View source) {
    this.target = target;

    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.rv_OrderRecord = Utils.findRequiredViewAsType(source, R.id.recyclerView_Content, "field 'rv_OrderRecord'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookIntegralRecordActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swlRefresh = null;
    target.rv_OrderRecord = null;
    target.loadingV = null;
    target.commonTbLl = null;
  }
}
