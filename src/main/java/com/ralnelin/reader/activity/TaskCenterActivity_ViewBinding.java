/*
 * Binds TaskCenterActivity's toolbar, banner image, two task lists, new-user task container and
 * divider from a root view into the activity's fields, and sends banner clicks to the activity's
 * onClick. The one-argument constructor uses the window's decor view as that root, so it must run
 * after the content view is set. unbind clears the fields and the banner listener and may run only
 * once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  /**
   * Kept so unbind can still detach the banner's click listener after the activity's ivBanner
   * field has been nulled.
   */
  private View viewIvBanner;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    // The view is looked up once and reused for both the typed field and the click listener, and
    // the message names both bindings if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivBanner' and method 'onClick'");
    target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    viewIvBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvNewUserTask = Utils.findRequiredViewAsType(source, R.id.rv_new_user_task, "field 'rvNewUserTask'", RecyclerView.class);
    target.rvUsualTask = Utils.findRequiredViewAsType(source, R.id.rv_usual_task, "field 'rvUsualTask'", RecyclerView.class);
    target.llNewUserTask = Utils.findRequiredViewAsType(source, R.id.ll_new_user_task, "field 'llNewUserTask'", LinearLayout.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTbLl = null;
    target.ivBanner = null;
    target.rvNewUserTask = null;
    target.rvUsualTask = null;
    target.llNewUserTask = null;
    target.vDivider = null;

    viewIvBanner.setOnClickListener(null);
    viewIvBanner = null;
  }
}
