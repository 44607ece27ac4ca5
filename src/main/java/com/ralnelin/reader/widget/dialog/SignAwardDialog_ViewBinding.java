/*
 * Looks up the seven views SignAwardDialog uses, namely the X5 WebView, three TextViews, two
 * ImageViews and the award LinearLayout, in the layout passed in and assigns them to the dialog's
 * fields. unbind sets those fields back to null. The WebView lookup expects the
 * com.tencent.smtt.sdk class, so a platform WebView under that id throws.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.tencent.smtt.sdk.WebView;

public class SignAwardDialog_ViewBinding implements Unbinder {
  private SignAwardDialog target;

  @UiThread
  public SignAwardDialog_ViewBinding(SignAwardDialog target, View source) {
    this.target = target;

    // Every lookup here is required, so a layout that lacks any one of these ids fails when the
    // binding is constructed.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvSignState = Utils.findRequiredViewAsType(source, R.id.tv_sign_state, "field 'tvSignState'", TextView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvSignAward = Utils.findRequiredViewAsType(source, R.id.tv_sign_award, "field 'tvSignAward'", TextView.class);
    target.tvSignRule = Utils.findRequiredViewAsType(source, R.id.tv_sign_rule, "field 'tvSignRule'", TextView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.llAward = Utils.findRequiredViewAsType(source, R.id.ll_award, "field 'llAward'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignAwardDialog target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvSignState = null;
    target.ivSign = null;
    target.tvSignAward = null;
    target.tvSignRule = null;
    target.ivCancel = null;
    target.llAward = null;
  }
}
