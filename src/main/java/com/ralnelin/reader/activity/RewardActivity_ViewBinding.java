/*
 * Wires RewardActivity's annotated fields to views found by id under a root view, and routes
 * clicks on tv_reward to onViewClick. Each lookup is required: a missing id or a view of the wrong
 * type throws at construction, and the error names the field. unbind reverses all of it by nulling
 * the fields and the click listener, and it may be called only once.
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

import com.google.android.material.tabs.TabLayout;
import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ReaderViewPager;

public class RewardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private RewardActivity target;
  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View rewardClickView;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.ivBookImage = Utils.findRequiredViewAsType(source, R.id.iv_BookImage, "field 'ivBookImage'", ImageView.class);
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    View view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onViewClick'");
    target.tvReward = Utils.castView(view, R.id.tv_reward, "field 'tvReward'", TextView.class);
    rewardClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before passing one
    // on to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvRemainder = Utils.findRequiredViewAsType(source, R.id.tv_remainder, "field 'tvRemainder'", TextView.class);
    target.tvRemainderNum = Utils.findRequiredViewAsType(source, R.id.tv_remainder_num, "field 'tvRemainderNum'", TextView.class);
    target.tvRemainderMore = Utils.findRequiredViewAsType(source, R.id.tv_remainder_more, "field 'tvRemainderMore'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tlTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_TabLayout, "field 'tlTabLayout'", TabLayout.class);
    target.vpReward = Utils.findRequiredViewAsType(source, R.id.vp_reward, "field 'vpReward'", ReaderViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbar = null;
    target.tvBookName = null;
    target.ivBookImage = null;
    target.tvRewardNum = null;
    target.tvReward = null;
    target.tvRemainder = null;
    target.tvRemainderNum = null;
    target.tvRemainderMore = null;
    target.ratingBar = null;
    target.tlTabLayout = null;
    target.vpReward = null;

    // Removes the listener so the view no longer calls back into the activity.
    rewardClickView.setOnClickListener(null);
    rewardClickView = null;
  }
}
