/*
 * Looks up the four TextViews of the agreement layout by id and assigns them to the dialog's
 * fields, then clears them again on unbind. ButterKnife.bind in the dialog creates this object,
 * and unbind is its only release path.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class UserInstructionDialog_ViewBinding implements Unbinder {
  private UserInstructionDialog target;

  @UiThread
  public UserInstructionDialog_ViewBinding(UserInstructionDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and names
    // the quoted field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInstruction = Utils.findRequiredViewAsType(source, R.id.tv_instruction, "field 'tvInstruction'", TextView.class);
    target.tvDisagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInstructionDialog target = this.target;
    // Clearing target first makes a second unbind fail at once instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's hold on the destroyed views.
    target.tvTitle = null;
    target.tvInstruction = null;
    target.tvDisagree = null;
    target.tvAgree = null;
  }
}
