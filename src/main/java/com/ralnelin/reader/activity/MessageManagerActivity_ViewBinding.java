/*
 * Wires MessageManagerActivity to its layout. The constructor looks up four tip views and the
 * toolbar into the activity's fields. It also attaches a debouncing click listener to each of the
 * three message rows, and each listener calls onMenuClick with the tapped view. The row views are
 * kept here only so that unbind can detach their listeners; unbind works once, after which the
 * activity's view fields are null.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class MessageManagerActivity_ViewBinding implements Unbinder {
  private MessageManagerActivity target;

  private View replyView;

  private View noticeView;

  private View systemView;

  @UiThread
  public MessageManagerActivity_ViewBinding(MessageManagerActivity target) {
    // Searches the window's decor view, so the layout must already be set, or the required lookups
    // below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageManagerActivity_ViewBinding(final MessageManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing or the
    // view has another type, so a layout change shows up at bind time.
    target.iv_MessageReplyTip = Utils.findRequiredViewAsType(source, R.id.iv_MessageReplyTip, "field 'iv_MessageReplyTip'", ImageView.class);
    target.iv_MessageNoticeTip = Utils.findRequiredViewAsType(source, R.id.iv_MessageNoticeTip, "field 'iv_MessageNoticeTip'", ImageView.class);
    target.iv_MessageSystemTip = Utils.findRequiredViewAsType(source, R.id.iv_MessageSystemTip, "field 'iv_MessageSystemTip'", ImageView.class);
    target.tvMessageTip = Utils.findRequiredViewAsType(source, R.id.tvMessageTip, "field 'tvMessageTip'", TextView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    view = Utils.findRequiredView(source, R.id.rlMessageReply, "method 'onMenuClick'");
    replyView = view;
    // All three rows share onMenuClick, which receives the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMessageNotice, "method 'onMenuClick'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMessageSystem, "method 'onMenuClick'");
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageManagerActivity target = this.target;
    // The target is cleared before anything else, so a second call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_MessageReplyTip = null;
    target.iv_MessageNoticeTip = null;
    target.iv_MessageSystemTip = null;
    target.tvMessageTip = null;
    target.commonTbLl = null;

    // Removing the listeners stops the rows from keeping the activity reachable through the
    // anonymous listeners.
    replyView.setOnClickListener(null);
    replyView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    systemView.setOnClickListener(null);
    systemView = null;
  }
}
