/*
 * Binds LoginPasswordActivity's annotated fields to views found by id under a root view, and sends
 * clicks on the login button, the agreement icon and the find-password link to onMenuClick. The
 * one-argument constructor uses the window's decor view as that root. Views with listeners are
 * kept so unbind can detach them. unbind clears the activity's fields and works only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  private LoginPasswordActivity activity;

  private View loginBtView;

  private View ivAgreeView;

  private View findPwdView;

  @UiThread
  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_usr_login, "field 'loginBt' and method 'onMenuClick'");
    activity.loginBt = Utils.castView(view, R.id.bt_usr_login, "field 'loginBt'", Button.class);
    loginBtView = view;
    // The clicked view goes on to onMenuClick, where its id selects the branch; the other two
    // click targets below follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMenuClick(v);
      }
    });
    activity.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onMenuClick'");
    activity.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    ivAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMenuClick(v);
      }
    });
    activity.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_FindPwd, "method 'onMenuClick'");
    findPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMenuClick(v);
      }
    });
    // Argument order makes edViews[0] the username field and edViews[1] the password field,
    // matching how the activity indexes them; tvViews likewise holds tvPwd, then tvAccount.
    activity.edViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edViews'", EditText.class), Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edViews'", EditText.class));
    activity.tvViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPasswordActivity activity = this.activity;
    // A second call throws, because the first call set activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.loginBt = null;
    activity.commonToolbar = null;
    activity.ivAgree = null;
    activity.tvAgreement = null;
    activity.edViews = null;
    activity.tvViews = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to the activity.
    loginBtView.setOnClickListener(null);
    loginBtView = null;
    ivAgreeView.setOnClickListener(null);
    ivAgreeView = null;
    findPwdView.setOnClickListener(null);
    findPwdView = null;
  }
}
