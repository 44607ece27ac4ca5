/*
 * Binds HelpActivity's five view fields by id from a root view, with no click handling; the
 * one-argument constructor uses the window's decor view. Each lookup throws if the id is missing
 * or the view has the wrong type, and unbind clears the fields and fails if it is called again.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.TransitionProgress;
import com.tencent.smtt.sdk.WebView;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // commonTbLl is declared as a plain View, so no type check applies to the toolbar container.
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.webViewProgress = Utils.findRequiredViewAsType(source, R.id.tp_webView_progress, "field 'webViewProgress'", TransitionProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the exception above.
    this.target = null;

    target.llRoot = null;
    target.commonTbLl = null;
    target.webView = null;
    target.swipeRefresh = null;
    target.webViewProgress = null;
  }
}
