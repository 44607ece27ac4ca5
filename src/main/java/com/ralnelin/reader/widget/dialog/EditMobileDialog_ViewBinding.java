/*
 * Connects an EditMobileDialog to its layout: the constructor looks up five views in source by id
 * and stores them in the dialog's fields, and unbind() later drops those references. Construction
 * comes first, and unbind() may run only once.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class EditMobileDialog_ViewBinding implements Unbinder {
  private EditMobileDialog target;

  @UiThread
  public EditMobileDialog_ViewBinding(EditMobileDialog target, View source) {
    this.target = target;

    // Each lookup is required, so an absent id or a view of another type stops binding with an
    // exception whose text names the field.
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", EditText.class);
    target.edSmsCode = Utils.findRequiredViewAsType(source, R.id.ed_smsCode, "field 'edSmsCode'", EditText.class);
    target.btGetAuthCode = Utils.findRequiredViewAsType(source, R.id.bt_GetAuthCode, "field 'btGetAuthCode'", Button.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMobileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind() throw instead of running again.
    this.target = null;

    target.edMobile = null;
    target.edSmsCode = null;
    target.btGetAuthCode = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
