/*
 * Attaches AccountLogoutInfoActivity's toolbar, seven input fields and submit button to the views
 * of its layout, and sends submit taps to onMenuClick through a debouncing listener. unbind clears
 * all nine fields, removes the listener and fails on a second call.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AccountLogoutInfoActivity_ViewBinding implements Unbinder {
  private AccountLogoutInfoActivity target;

  /**
   * Held here so unbind can detach the submit listener after the activity's fields have been
   * nulled.
   */
  private View submitView;

  @UiThread
  public AccountLogoutInfoActivity_ViewBinding(AccountLogoutInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLogoutInfoActivity_ViewBinding(final AccountLogoutInfoActivity target, View source) {
    this.target = target;

    View view;
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.edAccountId = Utils.findRequiredViewAsType(source, R.id.ed_account_id, "field 'edAccountId'", EditText.class);
    target.edAccountNickname = Utils.findRequiredViewAsType(source, R.id.ed_account_nickname, "field 'edAccountNickname'", EditText.class);
    target.edAccountSex = Utils.findRequiredViewAsType(source, R.id.ed_account_sex, "field 'edAccountSex'", EditText.class);
    target.edAccountCoolRemaind = Utils.findRequiredViewAsType(source, R.id.ed_account_cool_remaind, "field 'edAccountCoolRemaind'", EditText.class);
    target.edAccountTicketRemaind = Utils.findRequiredViewAsType(source, R.id.ed_account_ticket_remaind, "field 'edAccountTicketRemaind'", EditText.class);
    target.edAccountIntegralNum = Utils.findRequiredViewAsType(source, R.id.ed_account_integral_num, "field 'edAccountIntegralNum'", EditText.class);
    target.edAccountLogoutReason = Utils.findRequiredViewAsType(source, R.id.ed_account_logout_reason, "field 'edAccountLogoutReason'", EditText.class);
    // The submit view is looked up once and used twice: for the field, after a checked cast to
    // TextView, and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_account_logout_info_submit, "field 'tvAccountLogoutInfoSubmit' and method 'onMenuClick'");
    target.tvAccountLogoutInfoSubmit = Utils.castView(view, R.id.tv_account_logout_info_submit, "field 'tvAccountLogoutInfoSubmit'", TextView.class);
    submitView = view;
    // Debouncing drops rapid repeat taps, so one burst of taps is not handled as several submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLogoutInfoActivity target = this.target;
    // target is nulled before the fields, so a second unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTbLl = null;
    target.edAccountId = null;
    target.edAccountNickname = null;
    target.edAccountSex = null;
    target.edAccountCoolRemaind = null;
    target.edAccountTicketRemaind = null;
    target.edAccountIntegralNum = null;
    target.edAccountLogoutReason = null;
    target.tvAccountLogoutInfoSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
