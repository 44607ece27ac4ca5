/*
 * Binds the four welcome-screen views by id into the activity's fields, and unbind clears them
 * again. The one-argument constructor searches the window's decor view, so the content view must
 * already be set. Each lookup is required, so a layout without one of these ids fails at bind
 * time.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.wLayout = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'wLayout'", ImageView.class);
    target.iv_WelcomeLogo = Utils.findRequiredViewAsType(source, R.id.iv_WelcomeLogo, "field 'iv_WelcomeLogo'", ImageView.class);
    target.lin_WelcomeTime = Utils.findRequiredViewAsType(source, R.id.lin_WelcomeTime, "field 'lin_WelcomeTime'", LinearLayout.class);
    target.tv_welcomeTimer = Utils.findRequiredViewAsType(source, R.id.tv_welcomeTimer, "field 'tv_welcomeTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wLayout = null;
    target.iv_WelcomeLogo = null;
    target.lin_WelcomeTime = null;
    target.tv_welcomeTimer = null;
  }
}
