/*
 * Binds three RelativeLayout rows from a popup layout to fields on ReadModeSelectPopupWin and
 * sends clicks on each row to its onMenuClick. For each id, the constructor finds the required
 * view, casts it, stores it in the target and here, then sets a debouncing click listener. unbind
 * clears the target fields and the listeners, and it throws if called a second time.
 */
package com.ralnelin.reader.readpage;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ReadModeSelectPopupWin_ViewBinding implements Unbinder {
  private ReadModeSelectPopupWin target;

  /**
   * These views are kept so that unbind can remove their click listeners.
   */
  private View viewReadModeScroll;

  private View viewReadModeLeftRight;

  private View viewReadModeFangzhen;

  @UiThread
  public ReadModeSelectPopupWin_ViewBinding(final ReadModeSelectPopupWin target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.read_mode_scroll, "field 'read_mode_scroll' and method 'onMenuClick'");
    target.read_mode_scroll = Utils.castView(view, R.id.read_mode_scroll, "field 'read_mode_scroll'", RelativeLayout.class);
    viewReadModeScroll = view;
    // DebouncingOnClickListener drops clicks that follow too quickly; all three rows share
    // onMenuClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_mode_left_right, "field 'read_mode_left_right' and method 'onMenuClick'");
    target.read_mode_left_right = Utils.castView(view, R.id.read_mode_left_right, "field 'read_mode_left_right'", RelativeLayout.class);
    viewReadModeLeftRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_mode_fangzhen, "field 'read_mode_fangzhen' and method 'onMenuClick'");
    target.read_mode_fangzhen = Utils.castView(view, R.id.read_mode_fangzhen, "field 'read_mode_fangzhen'", RelativeLayout.class);
    viewReadModeFangzhen = view;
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
    ReadModeSelectPopupWin target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target is cleared before the fields, so any repeat call hits the check above.
    this.target = null;

    target.read_mode_scroll = null;
    target.read_mode_left_right = null;
    target.read_mode_fangzhen = null;

    viewReadModeScroll.setOnClickListener(null);
    viewReadModeScroll = null;
    viewReadModeLeftRight.setOnClickListener(null);
    viewReadModeLeftRight = null;
    viewReadModeFangzhen.setOnClickListener(null);
    viewReadModeFangzhen = null;
  }
}
