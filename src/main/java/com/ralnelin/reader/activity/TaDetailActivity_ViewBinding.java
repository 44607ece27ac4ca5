/*
 * Binds the profile screen's views to TaDetailActivity's fields and clears them again. The
 * constructor looks up each id in the given root view, by default the window's decor view, and
 * fails if a view is missing or of the wrong type; the four medal views are gathered into one
 * array. unbind nulls the same fields so the activity stops holding its views.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ListenerSetBitmapImageView;
import com.ralnelin.reader.widget.ReaderViewPager;

public class TaDetailActivity_ViewBinding implements Unbinder {
  private TaDetailActivity target;

  @UiThread
  public TaDetailActivity_ViewBinding(TaDetailActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaDetailActivity_ViewBinding(TaDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the layout or the view has another type,
    // naming the field in the message.
    target.ivTaImage = Utils.findRequiredViewAsType(source, R.id.iv_ta_image, "field 'ivTaImage'", ListenerSetBitmapImageView.class);
    target.tvTaName = Utils.findRequiredViewAsType(source, R.id.tv_ta_name, "field 'tvTaName'", TextView.class);
    target.llTaIconPanel = Utils.findRequiredViewAsType(source, R.id.ll_TaIconPanel, "field 'llTaIconPanel'", LinearLayout.class);
    target.vipLevelIv = Utils.findRequiredViewAsType(source, R.id.iv_vip_level, "field 'vipLevelIv'", ImageView.class);
    target.rlUserDetail = Utils.findRequiredViewAsType(source, R.id.rl_user_detail, "field 'rlUserDetail'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.vpDetail = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'vpDetail'", ReaderViewPager.class);
    // Array order follows the ids Medal1 to Medal4, the order in which showMedals fills medal
    // URLs.
    target.iv_Medals = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_Medal1, "field 'iv_Medals'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_Medal2, "field 'iv_Medals'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_Medal3, "field 'iv_Medals'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_Medal4, "field 'iv_Medals'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TaDetailActivity target = this.target;
    // A second unbind fails fast; target is cleared first so the binding holds no reference to the
    // activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTaImage = null;
    target.tvTaName = null;
    target.llTaIconPanel = null;
    target.vipLevelIv = null;
    target.rlUserDetail = null;
    target.toolbar = null;
    target.tabs = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.vpDetail = null;
    target.iv_Medals = null;
  }
}
