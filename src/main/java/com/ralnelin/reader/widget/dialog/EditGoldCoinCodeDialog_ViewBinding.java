/*
 * Binds EditGoldCoinCodeDialog's code field to the view with id ed_GoldGoinCode, throwing if that
 * view is missing, and nulls the field again on unbind, which may run only once.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class EditGoldCoinCodeDialog_ViewBinding implements Unbinder {
  private EditGoldCoinCodeDialog target;

  @UiThread
  public EditGoldCoinCodeDialog_ViewBinding(EditGoldCoinCodeDialog target, View source) {
    this.target = target;

    target.ed_GoldCoinCode = Utils.findRequiredViewAsType(source, R.id.ed_GoldGoinCode, "field 'ed_GoldCoinCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGoldCoinCodeDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_GoldCoinCode = null;
  }
}
