/*
 * Binds UserFindPwdActivity's code button, reset button, toolbar and the two four-element arrays
 * of inputs and labels, and routes clicks on both buttons to onMenuClick. The one-argument
 * constructor looks views up in the window's decor view, so it must run after setContentView.
 * unbind nulls every bound field, removes both click listeners, and throws if the bindings were
 * already cleared.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class UserFindPwdActivity_ViewBinding implements Unbinder {
  private UserFindPwdActivity target;

  /**
   * Held only so unbind can remove the click listeners after the activity's button fields are
   * gone.
   */
  private View viewBtGetAuthCode;

  private View viewBtUsrRegister;

  @UiThread
  public UserFindPwdActivity_ViewBinding(UserFindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFindPwdActivity_ViewBinding(final UserFindPwdActivity target, View source) {
    this.target = target;

    View view;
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
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    // Every lookup is required, so a missing id or wrong type fails here and none can be null; the
    // array therefore keeps all four inputs in the listed order that the activity's indexes 0 to 3
    // rely on.
    target.edViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ed_Mobile, "field 'edViews'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.ed_AuthCode, "field 'edViews'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edViews'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.affirm_password, "field 'edViews'", EditText.class));
    // Labels are listed in the same order as the inputs above.
    target.tvViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvAuthCode, "field 'tvViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvNewPwd, "field 'tvViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_GetAuthCode = null;
    target.bt_usr_register = null;
    target.commonToolbar = null;
    target.edViews = null;
    target.tvViews = null;

    // The listeners are removed through the saved views because the activity's button fields were
    // nulled just above.
    viewBtGetAuthCode.setOnClickListener(null);
    viewBtGetAuthCode = null;
    viewBtUsrRegister.setOnClickListener(null);
    viewBtUsrRegister = null;
  }
}
