/*
 * Fills BookListTopicActivity's list, swipe layout, loading view and toolbar fields from its
 * layout by id, and clears them in unbind. Every lookup is required, and the RecyclerView and
 * SwipeRefreshLayout lookups also check the class, so a layout without these ids fails at
 * construction. No listeners are set here, so unbind has only fields to null.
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

public class BookListTopicActivity_ViewBinding implements Unbinder {
  private BookListTopicActivity target;

  @UiThread
  public BookListTopicActivity_ViewBinding(BookListTopicActivity target) {
    // Looks up views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookListTopicActivity_ViewBinding(BookListTopicActivity target, View source) {
    this.target = target;

    target.rvBookList = Utils.findRequiredViewAsType(source, R.id.rvBookList, "field 'rvBookList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookListTopicActivity target = this.target;
    // Unbinding twice throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBookList = null;
    target.swipeRefresh = null;
    target.loadingV = null;
    target.commonToolbar = null;
  }
}
