/*
 * Wires GuideActivity's views from a root view into its fields and sends taps on the boy, girl and
 * next views to one onMenuClick handler, which must tell them apart by the View it receives. Both
 * constructors are marked for the UI thread, and the one-argument form uses the window's decor
 * view as the root. unbind reverses the work by clearing the fields and click listeners, and it
 * may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been nulled.
   */
  private View ivBoyView;

  private View ivGirlView;

  private View tvNextView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.iv_boy, "field 'iv_boy' and method 'onMenuClick'");
    target.iv_boy = Utils.castView(view, R.id.iv_boy, "field 'iv_boy'", ImageView.class);
    ivBoyView = view;
    // ButterKnife's debounced listener, so a burst of taps does not call onMenuClick once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_girl, "field 'iv_girl' and method 'onMenuClick'");
    target.iv_girl = Utils.castView(view, R.id.iv_girl, "field 'iv_girl'", ImageView.class);
    ivGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // The selection images are bound as fields only, with no click handling.
    target.iv_boy_sel = Utils.findRequiredViewAsType(source, R.id.iv_boy_sel, "field 'iv_boy_sel'", ImageView.class);
    target.iv_girl_sel = Utils.findRequiredViewAsType(source, R.id.iv_girl_sel, "field 'iv_girl_sel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onMenuClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_boy = null;
    target.iv_girl = null;
    target.iv_boy_sel = null;
    target.iv_girl_sel = null;
    target.tv_next = null;

    ivBoyView.setOnClickListener(null);
    ivBoyView = null;
    ivGirlView.setOnClickListener(null);
    ivGirlView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
