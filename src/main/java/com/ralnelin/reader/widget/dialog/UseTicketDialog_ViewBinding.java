/*
 * Binds the ticket dialog's five views to its fields from a root view, failing at once with the
 * field name if an id is missing or the view has another type. unbind clears those fields and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class UseTicketDialog_ViewBinding implements Unbinder {
  private UseTicketDialog target;

  @UiThread
  public UseTicketDialog_ViewBinding(UseTicketDialog target, View source) {
    this.target = target;

    // The dialog wires its own cancel and confirm clicks, so this binding sets no listener and
    // removes none in unbind.
    target.ivTicketType = Utils.findRequiredViewAsType(source, R.id.iv_ticket_type, "field 'ivTicketType'", ImageView.class);
    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
    target.tvTicketDetail = Utils.findRequiredViewAsType(source, R.id.tv_ticket_detail, "field 'tvTicketDetail'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseTicketDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTicketType = null;
    target.tvTicketType = null;
    target.tvTicketDetail = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
