/*
 * Connects FontSettingActivity's view fields to the views in its layout and clears them again. The
 * constructor finds each view by id and checks its type, failing if a required view is absent.
 * unbind nulls every field and blocks a second call.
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
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FontSettingActivity_ViewBinding implements Unbinder {
  private FontSettingActivity target;

  @UiThread
  public FontSettingActivity_ViewBinding(FontSettingActivity target) {
    // An activity passes its window's decor view, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontSettingActivity_ViewBinding(FontSettingActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_ErrorMsg, "field 'tvErrorMsg'", TextView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_Error, "field 'rlError'", RelativeLayout.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSettingActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rvContent = null;
    target.swlRefresh = null;
    target.tvErrorMsg = null;
    target.rlError = null;
    target.commonTbLl = null;
  }
}
