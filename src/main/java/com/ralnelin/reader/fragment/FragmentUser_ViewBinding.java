/*
 * Wires the FragmentUser layout to the fragment's fields and click handlers. The constructor looks
 * every view up in the inflated source, stores most of them on the target, and attaches debounced
 * click listeners that forward to onClickUserInfo, onViewClicked or onClickCard. Views that carry
 * a listener are also kept in this object's own fields, so unbind can detach them later. unbind is
 * meant to run once after the constructor: it clears the target's view fields and every listener,
 * and a second call throws.
 */
package com.ralnelin.reader.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ShapedImageView;

public class FragmentUser_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private FragmentUser target;

  /**
   * Each of these holds a clickable view only so unbind can remove its listener, including views
   * the target has no field for, such as rl_game_center or rl_UserFeedback.
   */
  private View userInfoRlView;

  private View rlWritingView;

  private View rlAboutUsView;

  private View tvRechargeTipView;

  private View tvUserLoginView;

  private View rlRaskView;

  private View rlGameCenterView;

  private View rlVideoAdvView;

  private View rlMyAccountView;

  private View llCoolView;

  private View llRecommendView;

  private View llDissView;

  private View rlUserFeedbackView;

  @UiThread
  public FragmentUser_ViewBinding(final FragmentUser target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once generically, then cast to the target
    // field's type, so one lookup serves both the field and the listener.
    View view;
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userGreetings = Utils.findRequiredViewAsType(source, R.id.user_greetings, "field 'userGreetings'", TextView.class);
    target.userMoreIv = Utils.findRequiredViewAsType(source, R.id.user_more_iv, "field 'userMoreIv'", ImageView.class);
    target.userFace = Utils.findRequiredViewAsType(source, R.id.user_face, "field 'userFace'", ShapedImageView.class);
    view = Utils.findRequiredView(source, R.id.user_info_rl, "field 'userInfoRl' and method 'onClickUserInfo'");
    target.userInfoRl = Utils.castView(view, R.id.user_info_rl, "field 'userInfoRl'", RelativeLayout.class);
    userInfoRlView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before its previous click has been
    // handled, then calls doClick; this one forwards to the fragment with no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Writing, "field 'rlWriting' and method 'onViewClicked'");
    target.rlWriting = Utils.castView(view, R.id.rl_Writing, "field 'rlWriting'", RelativeLayout.class);
    rlWritingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked is shared by many rows, so the fragment must tell them apart by the
        // clicked view passed as p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onClickCard'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickCard is likewise shared with tv_user_login and rl_UserFeedback and receives the
        // clicked view.
        target.onClickCard(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.user_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCurrentVip = Utils.findRequiredViewAsType(source, R.id.tv_current_vip, "field 'tvCurrentVip'", TextView.class);
    target.tvNextVip = Utils.findRequiredViewAsType(source, R.id.tv_next_vip, "field 'tvNextVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_Recharge_Tip, "field 'tvRechargeTip' and method 'onViewClicked'");
    target.tvRechargeTip = Utils.castView(view, R.id.tv_Recharge_Tip, "field 'tvRechargeTip'", TextView.class);
    tvRechargeTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoolCoin = Utils.findRequiredViewAsType(source, R.id.tv_cool_coin, "field 'tvCoolCoin'", TextView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvIntegration = Utils.findRequiredViewAsType(source, R.id.tv_integration, "field 'tvIntegration'", TextView.class);
    target.tvSignTask = Utils.findRequiredViewAsType(source, R.id.tv_sign_task, "field 'tvSignTask'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_login, "field 'tvUserLogin' and method 'onClickCard'");
    target.tvUserLogin = Utils.castView(view, R.id.tv_user_login, "field 'tvUserLogin'", TextView.class);
    tvUserLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rask, "field 'rlRask' and method 'onViewClicked'");
    target.rlRask = Utils.castView(view, R.id.rl_rask, "field 'rlRask'", RelativeLayout.class);
    rlRaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecommentTicket = Utils.findRequiredViewAsType(source, R.id.tv_recomment_ticket, "field 'tvRecommentTicket'", TextView.class);
    target.tvDissTicket = Utils.findRequiredViewAsType(source, R.id.tv_diss_ticket, "field 'tvDissTicket'", TextView.class);
    target.seekBarVip = Utils.findRequiredViewAsType(source, R.id.sb_vip, "field 'seekBarVip'", SeekBar.class);
    target.ivFeedbackPoint = Utils.findRequiredViewAsType(source, R.id.iv_prompt_dot, "field 'ivFeedbackPoint'", ImageView.class);
    // From here on, views get only a listener and no target field, so the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.rl_game_center, "method 'onViewClicked'");
    rlGameCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_adv, "method 'onViewClicked'");
    rlVideoAdvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_MyAccount, "method 'onViewClicked'");
    rlMyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cool, "method 'onViewClicked'");
    llCoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend, "method 'onViewClicked'");
    llRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diss, "method 'onViewClicked'");
    llDissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_UserFeedback, "method 'onClickCard'");
    rlUserFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCard(p0);
      }
    });
  }

  /**
   * Detaches everything the constructor attached. The target reference is cleared before anything
   * else, so a second call throws IllegalStateException instead of calling methods on view fields
   * that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentUser target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields that the constructor set are cleared; any other state on the target is left
    // alone.
    target.userNameTv = null;
    target.userGreetings = null;
    target.userMoreIv = null;
    target.userFace = null;
    target.userInfoRl = null;
    target.rlWriting = null;
    target.rlAboutUs = null;
    target.toolbar = null;
    target.tvCurrentVip = null;
    target.tvNextVip = null;
    target.tvRechargeTip = null;
    target.tvCoolCoin = null;
    target.tvGold = null;
    target.tvIntegration = null;
    target.tvSignTask = null;
    target.tvUserLogin = null;
    target.rlRask = null;
    target.tvRecommentTicket = null;
    target.tvDissTicket = null;
    target.seekBarVip = null;
    target.ivFeedbackPoint = null;

    // Removing each listener drops the view's reference to an anonymous listener that captured the
    // target, before the local reference is dropped as well.
    userInfoRlView.setOnClickListener(null);
    userInfoRlView = null;
    rlWritingView.setOnClickListener(null);
    rlWritingView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    tvRechargeTipView.setOnClickListener(null);
    tvRechargeTipView = null;
    tvUserLoginView.setOnClickListener(null);
    tvUserLoginView = null;
    rlRaskView.setOnClickListener(null);
    rlRaskView = null;
    rlGameCenterView.setOnClickListener(null);
    rlGameCenterView = null;
    rlVideoAdvView.setOnClickListener(null);
    rlVideoAdvView = null;
    rlMyAccountView.setOnClickListener(null);
    rlMyAccountView = null;
    llCoolView.setOnClickListener(null);
    llCoolView = null;
    llRecommendView.setOnClickListener(null);
    llRecommendView = null;
    llDissView.setOnClickListener(null);
    llDissView = null;
    rlUserFeedbackView.setOnClickListener(null);
    rlUserFeedbackView = null;
  }
}
