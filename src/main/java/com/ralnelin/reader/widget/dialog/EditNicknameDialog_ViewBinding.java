/*
 * Connects an EditNicknameDialog to its layout: the constructor requires the ed_Nickname view in
 * source and assigns it to the dialog's field, and unbind() clears that field.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class EditNicknameDialog_ViewBinding implements Unbinder {
  private EditNicknameDialog target;

  @UiThread
  public EditNicknameDialog_ViewBinding(EditNicknameDialog target, View source) {
    this.target = target;

    target.ed_Nickname = Utils.findRequiredViewAsType(source, R.id.ed_Nickname, "field 'ed_Nickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNicknameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind() throws rather than clearing twice.
    this.target = null;

    target.ed_Nickname = null;
  }
}
