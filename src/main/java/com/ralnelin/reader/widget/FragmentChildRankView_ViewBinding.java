/*
 * Binds the rank image and three rank text views of a FragmentChildRankView from a source view in
 * the constructor, and clears them again in unbind. The binder keeps the target until unbind and
 * then drops it, so a second unbind fails with IllegalStateException instead of running twice.
 */
package com.ralnelin.reader.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

/**
 * Binder for FragmentChildRankView. Each id must be in the layout, because findRequiredView
 * throws when a view is missing.
 */
public class FragmentChildRankView_ViewBinding implements Unbinder {
  private FragmentChildRankView target;

  @UiThread
  public FragmentChildRankView_ViewBinding(FragmentChildRankView target, View source) {
    this.target = target;
    // Each lookup casts the found view to the field's type, so a view of another type under this
    // id fails here.
    target.iv_RankImg = Utils.findRequiredViewAsType(source, R.id.iv_RankImg, "field 'iv_RankImg'", ImageView.class);
    target.tv_Rank1 = Utils.findRequiredViewAsType(source, R.id.tv_Rank1, "field 'tv_Rank1'", TextView.class);
    target.tv_Rank2 = Utils.findRequiredViewAsType(source, R.id.tv_Rank2, "field 'tv_Rank2'", TextView.class);
    target.tv_Rank3 = Utils.findRequiredViewAsType(source, R.id.tv_Rank3, "field 'tv_Rank3'", TextView.class);
  }

  /**
   * Drops the view references so the target no longer holds the views once unbound.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentChildRankView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_RankImg = null;
    target.tv_Rank1 = null;
    target.tv_Rank2 = null;
    target.tv_Rank3 = null;
  }
}
