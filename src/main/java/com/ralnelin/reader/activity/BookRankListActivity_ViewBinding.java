/*
 * Binds the rank-list screen's views and its error-panel click handler to fields of
 * BookRankListActivity, and later undoes that binding. The constructor looks up each required view
 * by id in the source hierarchy and stores it in the matching target field. unbind nulls those
 * fields and removes the click listener. unbind can run only once, because the first call clears
 * the target and a second call throws.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookRankListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where setting it to null marks the bindings as cleared.
   */
  private BookRankListActivity target;

  /**
   * Kept separately so unbind can still detach the listener after the activity's rlError field has
   * been nulled.
   */
  private View rlErrorView;

  @UiThread
  public BookRankListActivity_ViewBinding(BookRankListActivity target) {
    // With no explicit source view, the window's decor view is searched, so the activity's content
    // view must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRankListActivity_ViewBinding(final BookRankListActivity target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_ErrorMsg, "field 'tvErrorMsg'", TextView.class);
    // The view is fetched untyped first because it serves both as a field and as a click source;
    // the description string only feeds the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_Error, "field 'rlError' and method 'onClick'");
    target.rlError = Utils.castView(view, R.id.rl_Error, "field 'rlError'", RelativeLayout.class);
    rlErrorView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession
    // before forwarding to the activity's no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankListActivity target = this.target;
    // Guards against a second unbind on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rvContent = null;
    target.swlRefresh = null;
    target.tvErrorMsg = null;
    target.rlError = null;
    target.loadingV = null;
    target.commonTbLl = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    rlErrorView.setOnClickListener(null);
    rlErrorView = null;
  }
}
