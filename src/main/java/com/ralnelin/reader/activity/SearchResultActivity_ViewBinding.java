/*
 * Connects SearchResultActivity to its layout. lv_search, v_loading and search_toolbar fill the
 * activity's fields. List item clicks go to onListItemClick and ivClear clicks go to OnMenuClick.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set. unbind nulls the fields and removes both listeners, and it throws if run twice.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View searchListView;

  private View clearView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // The list view is kept both as the field and as searchListView, so unbind can detach its item
    // listener.
    view = Utils.findRequiredView(source, R.id.lv_search, "field 'searchLv' and method 'onListItemClick'");
    target.searchLv = Utils.castView(view, R.id.lv_search, "field 'searchLv'", ListView.class);
    searchListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onListItemClick(parent, itemView, position, id);
      }
    });
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'toolbar'", Toolbar.class);
    // ivClear is bound only for its click. The activity looks it up again from the toolbar to
    // control the clear button's visibility.
    view = Utils.findRequiredView(source, R.id.ivClear, "method 'OnMenuClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind hits the check above.
    this.target = null;

    target.searchLv = null;
    target.loadingV = null;
    target.toolbar = null;

    ((AdapterView<?>) searchListView).setOnItemClickListener(null);
    searchListView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
