/*
 * Connects GiveCoinActivity's toolbar and pager fields to their layout views and clears them again
 * on unbind. A missing view or a wrong type fails binding.
 */
package com.ralnelin.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ReaderViewPager;

public class GiveCoinActivity_ViewBinding implements Unbinder {
  private GiveCoinActivity target;

  @UiThread
  public GiveCoinActivity_ViewBinding(GiveCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveCoinActivity_ViewBinding(GiveCoinActivity target, View source) {
    this.target = target;

    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    // The pager is checked to be a ReaderViewPager because setupViews calls setScrollable on it.
    target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ReaderViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveCoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTbLl = null;
    target.vp_Content = null;
  }
}
