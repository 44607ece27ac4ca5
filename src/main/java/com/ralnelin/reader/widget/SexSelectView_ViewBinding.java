/*
 * Binds a SexSelectView to views under a source view. It fills the two underline fields and two
 * label fields, and makes both option containers call onMenuClick through debouncing click
 * listeners. unbind clears these once; a second call throws.
 */
package com.ralnelin.reader.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class SexSelectView_ViewBinding implements Unbinder {
  private SexSelectView target;

  private View viewManLinear;

  private View viewWomanLinear;

  @UiThread
  public SexSelectView_ViewBinding(SexSelectView target) {
    // This form searches the view itself; SexSelectView binds with headerView as the source
    // instead.
    this(target, target);
  }

  @UiThread
  public SexSelectView_ViewBinding(final SexSelectView target, View source) {
    this.target = target;

    View view;
    // Required lookups, so a header layout missing any of these ids fails binding.
    target.lineMan = Utils.findRequiredView(source, R.id.lineMan, "field 'lineMan'");
    target.lineWoman = Utils.findRequiredView(source, R.id.lineWoman, "field 'lineWoman'");
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manLinear, "method 'onMenuClick'");
    viewManLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.womanLinear, "method 'onMenuClick'");
    viewWomanLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SexSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated call fail at the check above.
    this.target = null;

    target.lineMan = null;
    target.lineWoman = null;
    target.tvMan = null;
    target.tvWoman = null;

    // Removing the listeners also drops their captured reference to the target.
    viewManLinear.setOnClickListener(null);
    viewManLinear = null;
    viewWomanLinear.setOnClickListener(null);
    viewWomanLinear = null;
  }
}
