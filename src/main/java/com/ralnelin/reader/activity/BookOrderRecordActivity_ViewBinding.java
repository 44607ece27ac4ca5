/*
 * Binds the four views of BookOrderRecordActivity (refresh layout, list, loading view, toolbar
 * container) from a view tree, and unbind nulls them once.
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

public class BookOrderRecordActivity_ViewBinding implements Unbinder {
  private BookOrderRecordActivity target;

  @UiThread
  public BookOrderRecordActivity_ViewBinding(BookOrderRecordActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookOrderRecordActivity_ViewBinding(BookOrderRecordActivity target, View source) {
    this.target = target;

    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.rv_OrderRecord = Utils.findRequiredViewAsType(source, R.id.recyclerView_Content, "field 'rv_OrderRecord'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookOrderRecordActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swlRefresh = null;
    target.rv_OrderRecord = null;
    target.loadingV = null;
    target.commonTbLl = null;
  }
}
