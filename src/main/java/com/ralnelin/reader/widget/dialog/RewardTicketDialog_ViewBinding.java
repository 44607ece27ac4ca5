/*
 * Connects RewardTicketDialog's three TextViews and two ImageViews to views found by id in the
 * given layout. On unbind it releases all five, so the dialog holds no views after its view is
 * destroyed. Each lookup throws if its id is absent or the view has another type, and names the
 * field involved.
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

public class RewardTicketDialog_ViewBinding implements Unbinder {
  private RewardTicketDialog target;

  @UiThread
  public RewardTicketDialog_ViewBinding(RewardTicketDialog target, View source) {
    this.target = target;

    target.tvRewardTicket = Utils.findRequiredViewAsType(source, R.id.tv_reward_ticket, "field 'tvRewardTicket'", TextView.class);
    target.tvRewardIntegral = Utils.findRequiredViewAsType(source, R.id.tv_reward_integral, "field 'tvRewardIntegral'", TextView.class);
    target.tvRewardIntro = Utils.findRequiredViewAsType(source, R.id.tv_reward_intro, "field 'tvRewardIntro'", TextView.class);
    target.ivDiss = Utils.findRequiredViewAsType(source, R.id.iv_diss, "field 'ivDiss'", ImageView.class);
    target.ivTicket = Utils.findRequiredViewAsType(source, R.id.iv_ticket, "field 'ivTicket'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardTicketDialog target = this.target;
    // Nulling target before the fields makes unbind usable once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRewardTicket = null;
    target.tvRewardIntegral = null;
    target.tvRewardIntro = null;
    target.ivDiss = null;
    target.ivTicket = null;
  }
}
