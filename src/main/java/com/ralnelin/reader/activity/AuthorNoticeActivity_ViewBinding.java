/*
 * Looks up the notice screen's toolbar, list, loading view and refresh layout, and stores them in
 * the activity's fields. unbind sets those fields back to null, and it may be called only once.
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

public class AuthorNoticeActivity_ViewBinding implements Unbinder {
  private AuthorNoticeActivity target;

  @UiThread
  public AuthorNoticeActivity_ViewBinding(AuthorNoticeActivity target) {
    // The decor view is used as the root, so ids are looked up across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorNoticeActivity_ViewBinding(AuthorNoticeActivity target, View source) {
    this.target = target;

    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorNoticeActivity target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTbLl = null;
    target.rvNotice = null;
    target.loadingV = null;
    target.swl_Refresh = null;
  }
}
