/*
 * Fills RewardGiftDialog's gift name TextView and gift ImageView from the layout and nulls them on
 * unbind. A missing id or a wrong view type throws during construction, so the layout must contain
 * both ids.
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

public class RewardGiftDialog_ViewBinding implements Unbinder {
  private RewardGiftDialog target;

  @UiThread
  public RewardGiftDialog_ViewBinding(RewardGiftDialog target, View source) {
    this.target = target;

    target.tvRewardGift = Utils.findRequiredViewAsType(source, R.id.tv_reward_gift, "field 'tvRewardGift'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardGiftDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRewardGift = null;
    target.ivGift = null;
  }
}
