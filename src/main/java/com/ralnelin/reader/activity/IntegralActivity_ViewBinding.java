/*
 * Connects IntegralActivity's bound fields to views in its window and routes clicks from eight
 * views to the activity's onClick. The constructor looks up each id under the source view, casts
 * it to the field's type and assigns it. ButterKnife's required lookups throw, naming the field,
 * when an id is missing or has the wrong type. Views with a click handler are also kept here so
 * unbind can detach their listeners. unbind clears the activity's view fields and these
 * references, and a second call throws.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ShapedImageView;

public class IntegralActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. unbind sets it to null and uses that null to detect a
   * repeated call.
   */
  private IntegralActivity target;

  /**
   * The views below are held only so unbind can remove their listeners. The three privilege rows
   * have no field on the activity at all.
   */
  private View editView;

  private View integralRuleView;

  private View changeAccountView;

  private View backView;

  private View logoutView;

  private View coolRowView;

  private View recommendRowView;

  private View dissRowView;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field assignment and a listener.
    View view;
    target.userFace = Utils.findRequiredViewAsType(source, R.id.user_face, "field 'userFace'", ShapedImageView.class);
    // The description names both the field and the method, so a failed lookup reports every member
    // that depends on this view.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // first, so a quick double tap does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.userGreetings = Utils.findRequiredViewAsType(source, R.id.user_greetings, "field 'userGreetings'", TextView.class);
    target.userInfoRl = Utils.findRequiredViewAsType(source, R.id.user_info_rl, "field 'userInfoRl'", RelativeLayout.class);
    target.tvCurrentVip = Utils.findRequiredViewAsType(source, R.id.tv_current_vip, "field 'tvCurrentVip'", TextView.class);
    target.tvNextVip = Utils.findRequiredViewAsType(source, R.id.tv_next_vip, "field 'tvNextVip'", TextView.class);
    target.tvIntegralToday = Utils.findRequiredViewAsType(source, R.id.tv_integral_today, "field 'tvIntegralToday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.integral_rule, "field 'integralRule' and method 'onClick'");
    target.integralRule = Utils.castView(view, R.id.integral_rule, "field 'integralRule'", TextView.class);
    integralRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIntegralCoolNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_cool_num, "field 'tvIntegralCoolNum'", TextView.class);
    target.tvIntegralRecommendNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_recommend_num, "field 'tvIntegralRecommendNum'", TextView.class);
    target.tvIntegralDissNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_diss_num, "field 'tvIntegralDissNum'", TextView.class);
    target.tvIntegralCool = Utils.findRequiredViewAsType(source, R.id.tv_integral_cool, "field 'tvIntegralCool'", TextView.class);
    target.tvIntegralRecommend = Utils.findRequiredViewAsType(source, R.id.tv_integral_recommend, "field 'tvIntegralRecommend'", TextView.class);
    target.tvIntegralDiss = Utils.findRequiredViewAsType(source, R.id.tv_integral_diss, "field 'tvIntegralDiss'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_integral_change_account, "field 'tvIntegralChangeAccount' and method 'onClick'");
    target.tvIntegralChangeAccount = Utils.castView(view, R.id.tv_integral_change_account, "field 'tvIntegralChangeAccount'", TextView.class);
    changeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLevelNext = Utils.findRequiredViewAsType(source, R.id.tv_level_next, "field 'tvLevelNext'", TextView.class);
    target.seekBarVip = Utils.findRequiredViewAsType(source, R.id.sb_vip, "field 'seekBarVip'", SeekBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral_logout, "field 'tvIntegralLogout' and method 'onClick'");
    target.tvIntegralLogout = Utils.castView(view, R.id.tv_integral_logout, "field 'tvIntegralLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for clicks only: the activity has no field for this row, so only the local reference
    // is kept.
    view = Utils.findRequiredView(source, R.id.rl_integral_cool, "method 'onClick'");
    coolRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_integral_recommend, "method 'onClick'");
    recommendRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_integral_diss, "method 'onClick'");
    dissRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    // A repeated unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call reaches the guard above.
    this.target = null;

    // Nulling these drops the activity's references to the views; code that reads them after
    // onDestroy sees null.
    target.userFace = null;
    target.tvEdit = null;
    target.userNameTv = null;
    target.tvUserLevel = null;
    target.userGreetings = null;
    target.userInfoRl = null;
    target.tvCurrentVip = null;
    target.tvNextVip = null;
    target.tvIntegralToday = null;
    target.integralRule = null;
    target.tvIntegralCoolNum = null;
    target.tvIntegralRecommendNum = null;
    target.tvIntegralDissNum = null;
    target.tvIntegralCool = null;
    target.tvIntegralRecommend = null;
    target.tvIntegralDiss = null;
    target.tvIntegralChangeAccount = null;
    target.tvLevelNext = null;
    target.seekBarVip = null;
    target.llContent = null;
    target.scrollView = null;
    target.toolbar = null;
    target.ivBack = null;
    target.tvIntegralLogout = null;

    // Removing each listener matters because the anonymous listeners hold the activity as target;
    // afterwards the views no longer reference it.
    editView.setOnClickListener(null);
    editView = null;
    integralRuleView.setOnClickListener(null);
    integralRuleView = null;
    changeAccountView.setOnClickListener(null);
    changeAccountView = null;
    backView.setOnClickListener(null);
    backView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    coolRowView.setOnClickListener(null);
    coolRowView = null;
    recommendRowView.setOnClickListener(null);
    recommendRowView = null;
    dissRowView.setOnClickListener(null);
    dissRowView = null;
  }
}
