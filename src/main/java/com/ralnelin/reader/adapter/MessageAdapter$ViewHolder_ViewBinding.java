/*
 * Binds the message text, date and delete icon of one message row into a
 * MessageAdapter.ViewHolder, looking each view up by id and failing on a missing or mistyped view.
 * unbind releases the holder and nulls all three fields.
 */
package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_Message = Utils.findRequiredViewAsType(source, R.id.tv_Message, "field 'tv_Message'", TextView.class);
    target.tv_MessageDate = Utils.findRequiredViewAsType(source, R.id.tv_MessageDate, "field 'tv_MessageDate'", TextView.class);
    target.iv_DeleteMessage = Utils.findRequiredViewAsType(source, R.id.iv_DeleteMessage, "field 'iv_DeleteMessage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind hit the null check above and throw.
    this.target = null;

    target.tv_Message = null;
    target.tv_MessageDate = null;
    target.iv_DeleteMessage = null;
  }
}
