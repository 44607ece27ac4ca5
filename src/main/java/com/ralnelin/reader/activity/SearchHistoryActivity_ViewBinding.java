/*
 * Connects SearchHistoryActivity to its layout. Each annotated field is filled with the required
 * view of that id from the given root. iv_banner, ivClear and iv_clear_history each get a click
 * listener that calls OnMenuClick. The one-argument constructor searches the window's decor view,
 * so the content view must already be set. unbind undoes both steps.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

import me.kaede.tagview.TagView;

public class SearchHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind sees null and throws.
   */
  private SearchHistoryActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View clearView;

  private View bannerView;

  private View clearHistoryView;

  @UiThread
  public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHistoryActivity_ViewBinding(final SearchHistoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails here with a message naming the field.
    target.rv_Hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_Hot'", RecyclerView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TagView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'toolbar'", Toolbar.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivBanner' and method 'OnMenuClick'");
    target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    bannerView = view;
    // The debouncing wrapper drops quick repeat clicks before they reach OnMenuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMenuClick(v);
      }
    });
    // ivClear has no field of its own; only its click is bound. SearchHistoryActivity looks it up
    // again from the toolbar.
    view = Utils.findRequiredView(source, R.id.ivClear, "method 'OnMenuClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'OnMenuClick'");
    clearHistoryView = view;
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
    SearchHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_Hot = null;
    target.tagView = null;
    target.toolbar = null;
    target.rlHistory = null;
    target.llHot = null;
    target.ivBanner = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    bannerView.setOnClickListener(null);
    bannerView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
