/*
 * Binds AccountLogoutActivity's toolbar and account manager row, and sends taps on that row to
 * onMenuOnClick through a debouncing listener. unbind clears the fields and the listener, and
 * throws if called twice.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AccountLogoutActivity_ViewBinding implements Unbinder {
  private AccountLogoutActivity target;

  /**
   * Held apart from the activity's field so unbind can still remove the click listener after the
   * activity's references are nulled.
   */
  private View accountManagerView;

  @UiThread
  public AccountLogoutActivity_ViewBinding(AccountLogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLogoutActivity_ViewBinding(final AccountLogoutActivity target, View source) {
    this.target = target;

    View view;
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    view = Utils.findRequiredView(source, R.id.rl_account_manager, "field 'rlAccountManager' and method 'onMenuOnClick'");
    target.rlAccountManager = Utils.castView(view, R.id.rl_account_manager, "field 'rlAccountManager'", RelativeLayout.class);
    accountManagerView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not start the
    // next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLogoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTbLl = null;
    target.rlAccountManager = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // class.
    accountManagerView.setOnClickListener(null);
    accountManagerView = null;
  }
}
