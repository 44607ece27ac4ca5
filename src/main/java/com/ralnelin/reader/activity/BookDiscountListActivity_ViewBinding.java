/*
 * Connects BookDiscountListActivity's view fields to views in its layout by id, routes ListView
 * item clicks to onListItemClick, and undoes both in unbind. Every lookup is required, so a layout
 * missing one of the ids fails at construction with a message naming the field. The ListView is
 * also kept in viewBookStoreLv, so unbind can detach its click listener after the target's fields
 * are cleared.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookDiscountListActivity_ViewBinding implements Unbinder {
  private BookDiscountListActivity target;

  private View viewBookStoreLv;

  @UiThread
  public BookDiscountListActivity_ViewBinding(BookDiscountListActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDiscountListActivity_ViewBinding(final BookDiscountListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_book_store, "field 'bookStoreLv' and method 'onListItemClick'");
    target.bookStoreLv = Utils.castView(view, R.id.lv_book_store, "field 'bookStoreLv'", ListView.class);
    // Keeps the ListView apart from target.bookStoreLv, because unbind nulls that field before it
    // removes the listener.
    viewBookStoreLv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onListItemClick(parent, itemView, position, id);
      }
    });
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDiscountListActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookStoreLv = null;
    target.swl_Refresh = null;
    target.loadingV = null;

    ((AdapterView<?>) viewBookStoreLv).setOnItemClickListener(null);
    viewBookStoreLv = null;
  }
}
