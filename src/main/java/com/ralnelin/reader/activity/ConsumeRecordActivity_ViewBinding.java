/*
 * Binds the consume record activity's toolbar, tab layout and view pager fields from its window,
 * failing on a missing view. unbind nulls them and may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ReaderViewPager;

public class ConsumeRecordActivity_ViewBinding implements Unbinder {
  private ConsumeRecordActivity target;

  @UiThread
  public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target, View source) {
    this.target = target;

    // The toolbar field is a plain View, so it is found without a type cast.
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.tl_TabLayout = Utils.findRequiredViewAsType(source, R.id.tl_TabLayout, "field 'tl_TabLayout'", TabLayout.class);
    target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ReaderViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeRecordActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTbLl = null;
    target.tl_TabLayout = null;
    target.vp_Content = null;
  }
}
