/*
 * ButterKnife binding for DownloadMissionActivity: it assigns the list, refresh and error views to
 * the activity's fields and makes the error layout call onClick, which reloads the missions.
 * unbind clears those fields and the listener, and throws if it is called twice.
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

public class DownloadMissionActivity_ViewBinding implements Unbinder {
  private DownloadMissionActivity target;

  private View errorView;

  @UiThread
  public DownloadMissionActivity_ViewBinding(DownloadMissionActivity target) {
    // Searches the window decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadMissionActivity_ViewBinding(final DownloadMissionActivity target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_ErrorMsg, "field 'tvErrorMsg'", TextView.class);
    // One lookup serves both the rlError field and the click handler, and castView then checks
    // that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_Error, "field 'rlError' and method 'onClick'");
    // This is the same view object that setupViews later detaches from the root and uses as the
    // adapter's empty view, so taps on the empty view still reload.
    target.rlError = Utils.castView(view, R.id.rl_Error, "field 'rlError'", RelativeLayout.class);
    errorView = view;
    // Rapid repeated taps are debounced, so a burst of taps starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadMissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rvContent = null;
    target.swlRefresh = null;
    target.tvErrorMsg = null;
    target.rlError = null;

    // Detaching the listener stops the error view from calling back into the activity after
    // unbind.
    errorView.setOnClickListener(null);
    errorView = null;
  }
}
