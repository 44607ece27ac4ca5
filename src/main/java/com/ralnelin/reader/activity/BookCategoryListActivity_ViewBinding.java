/*
 * Binds the category list activity's list, toolbar, sort tabs, tab labels and underlines,
 * select-panel toggle and tab bar to its fields by id, and connects click listeners. The three
 * tabs go to onMenuClick and the toggle goes to OnShowOrHideClick. Every lookup is required, so a
 * layout missing one of these ids makes binding throw with the field name in the message. unbind
 * clears every field and listener once; calling it a second time throws.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookCategoryListActivity_ViewBinding implements Unbinder {
  private BookCategoryListActivity target;

  /**
   * Views that were given click listeners are kept so unbind can remove exactly those listeners.
   * Views bound only as fields need no entry.
   */
  private View llClickView;

  private View llNumView;

  private View llLatestView;

  private View tvSelectPanelView;

  @UiThread
  public BookCategoryListActivity_ViewBinding(BookCategoryListActivity target) {
    // Given only the activity, every id is looked up under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCategoryListActivity_ViewBinding(BookCategoryListActivity target, View source) {
    this.target = target;

    View view;
    target.bookStoreRv = Utils.findRequiredViewAsType(source, R.id.rv_book_store, "field 'bookStoreRv'", RecyclerView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.common_toolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'common_toolbar'", LinearLayout.class);
    // The message names both the field and the handler, so a missing view reports what depends on
    // it. castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llClick, "field 'llClick' and method 'onMenuClick'");
    target.llClick = Utils.castView(view, R.id.llClick, "field 'llClick'", LinearLayout.class);
    llClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All three tabs share onMenuClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNum, "field 'llNum' and method 'onMenuClick'");
    target.llNum = Utils.castView(view, R.id.llNum, "field 'llNum'", LinearLayout.class);
    llNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLatest, "field 'llLatest' and method 'onMenuClick'");
    target.llLatest = Utils.castView(view, R.id.llLatest, "field 'llLatest'", LinearLayout.class);
    llLatestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.tvClick = Utils.findRequiredViewAsType(source, R.id.tvClick, "field 'tvClick'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvLatest = Utils.findRequiredViewAsType(source, R.id.tvLatest, "field 'tvLatest'", TextView.class);
    target.lineClick = Utils.findRequiredView(source, R.id.lineClick, "field 'lineClick'");
    target.lineNum = Utils.findRequiredView(source, R.id.lineNum, "field 'lineNum'");
    target.lineLatest = Utils.findRequiredView(source, R.id.lineLatest, "field 'lineLatest'");
    view = Utils.findRequiredView(source, R.id.tv_select_panel, "field 'tvSelectPanel' and method 'OnShowOrHideClick'");
    target.tvSelectPanel = Utils.castView(view, R.id.tv_select_panel, "field 'tvSelectPanel'", TextView.class);
    tvSelectPanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The toggle handler takes no view argument, so the clicked view is not passed on.
        target.OnShowOrHideClick();
      }
    });
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared first, so a second call hits the null
    // check and throws.
    BookCategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookStoreRv = null;
    target.viewBg = null;
    target.common_toolbar = null;
    target.llClick = null;
    target.llNum = null;
    target.llLatest = null;
    target.tvClick = null;
    target.tvNum = null;
    target.tvLatest = null;
    target.lineClick = null;
    target.lineNum = null;
    target.lineLatest = null;
    target.tvSelectPanel = null;
    target.rlTab = null;

    // Removing the listeners stops the stored views from calling handlers on an activity whose
    // fields are now null.
    llClickView.setOnClickListener(null);
    llClickView = null;
    llNumView.setOnClickListener(null);
    llNumView = null;
    llLatestView.setOnClickListener(null);
    llLatestView = null;
    tvSelectPanelView.setOnClickListener(null);
    tvSelectPanelView = null;
  }
}
