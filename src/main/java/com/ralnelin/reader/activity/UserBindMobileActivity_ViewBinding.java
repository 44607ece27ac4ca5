/*
 * Connects UserBindMobileActivity's back button, loading bar, mobile and code fields and two
 * action buttons to its fields, and sends clicks on the back button, loading bar, code button and
 * bind button to onMenuClick. The one-argument constructor searches the window's decor view, so
 * the content view must already be set, as onCreate does before ButterKnife.bind. Each clickable
 * view is also kept in a field of this class so unbind can remove its listener; unbind throws if
 * called a second time.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class UserBindMobileActivity_ViewBinding implements Unbinder {
  private UserBindMobileActivity target;

  /**
   * One reference per view that gets a listener; unbind nulls the activity's fields first, so
   * these are what it uses to detach the listeners.
   */
  private View viewBtBack;

  private View viewPbLoading;

  private View viewBtGetAuthCode;

  private View viewBtUsrRegister;

  @UiThread
  public UserBindMobileActivity_ViewBinding(UserBindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBindMobileActivity_ViewBinding(final UserBindMobileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'backBt' and method 'onMenuClick'");
    target.backBt = Utils.castView(view, R.id.bt_back, "field 'backBt'", ImageButton.class);
    viewBtBack = view;
    // ButterKnife's DebouncingOnClickListener collapses clicks in quick succession into one
    // doClick, so a fast double tap does not run onMenuClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pb_loading, "field 'loadingPb' and method 'onMenuClick'");
    target.loadingPb = Utils.castView(view, R.id.pb_loading, "field 'loadingPb'", ProgressBar.class);
    viewPbLoading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // The two text fields have no click method, so they are bound by type without keeping a
    // separate view reference.
    target.ed_Mobile = Utils.findRequiredViewAsType(source, R.id.ed_Mobile, "field 'ed_Mobile'", EditText.class);
    target.ed_AuthCode = Utils.findRequiredViewAsType(source, R.id.ed_AuthCode, "field 'ed_AuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_GetAuthCode, "field 'bt_GetAuthCode' and method 'onMenuClick'");
    target.bt_GetAuthCode = Utils.castView(view, R.id.bt_GetAuthCode, "field 'bt_GetAuthCode'", Button.class);
    viewBtGetAuthCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_usr_register, "field 'bt_usr_register' and method 'onMenuClick'");
    target.bt_usr_register = Utils.castView(view, R.id.bt_usr_register, "field 'bt_usr_register'", Button.class);
    viewBtUsrRegister = view;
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
    UserBindMobileActivity target = this.target;
    // Copying target into a local lets the fields be cleared after this.target is nulled; a
    // repeated unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBt = null;
    target.loadingPb = null;
    target.ed_Mobile = null;
    target.ed_AuthCode = null;
    target.bt_GetAuthCode = null;
    target.bt_usr_register = null;

    viewBtBack.setOnClickListener(null);
    viewBtBack = null;
    viewPbLoading.setOnClickListener(null);
    viewPbLoading = null;
    viewBtGetAuthCode.setOnClickListener(null);
    viewBtGetAuthCode = null;
    viewBtUsrRegister.setOnClickListener(null);
    viewBtUsrRegister = null;
  }
}
