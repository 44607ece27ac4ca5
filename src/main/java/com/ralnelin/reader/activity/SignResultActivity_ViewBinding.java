/*
 * Connects SignResultActivity's annotated view fields and its click handler to views found under a
 * root view, and undoes this in unbind. The one-argument constructor uses the window's decor view
 * as that root. Every lookup is required: a missing id or a view of the wrong type throws during
 * construction, and the message names the field. Both clickable views forward to onViewClicked
 * through a debouncing listener. unbind clears target first, so a second call throws.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class SignResultActivity_ViewBinding implements Unbinder {
  private SignResultActivity target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  private View llUpdateView;

  private View signRecommendView;

  @UiThread
  public SignResultActivity_ViewBinding(SignResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignResultActivity_ViewBinding(SignResultActivity target, View source) {
    this.target = target;

    View view;
    target.signRecommendIv = Utils.findRequiredViewAsType(source, R.id.sign_recommend_iv, "field 'signRecommendIv'", ImageView.class);
    target.signRankTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_tv, "field 'signRankTv'", TextView.class);
    target.signIntroduceTv = Utils.findRequiredViewAsType(source, R.id.sign_introduce_tv, "field 'signIntroduceTv'", TextView.class);
    target.signBookName = Utils.findRequiredViewAsType(source, R.id.sign_book_name, "field 'signBookName'", TextView.class);
    target.rvUpdate = Utils.findRequiredViewAsType(source, R.id.rv_update, "field 'rvUpdate'", RecyclerView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.normal_sign_day = Utils.findRequiredViewAsType(source, R.id.normal_sign_day, "field 'normal_sign_day'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.common_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    // One lookup serves both the llUpdate field and the click handler. The view is cast to
    // LinearLayout after it is found.
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onViewClicked'");
    target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    llUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // sign_reconmand_ll is bound only for clicks and has no field.
    view = Utils.findRequiredView(source, R.id.sign_reconmand_ll, "method 'onViewClicked'");
    signRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lookups run in week order, so tvWeeks[i] is day i + 1. The activity relies on this when
    // it marks the first signDay days.
    target.tvWeeks = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.sign_week_1, "field 'tvWeeks'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sign_week_2, "field 'tvWeeks'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sign_week_3, "field 'tvWeeks'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sign_week_4, "field 'tvWeeks'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sign_week_5, "field 'tvWeeks'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sign_week_6, "field 'tvWeeks'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sign_week_7, "field 'tvWeeks'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SignResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call fails at the check above.
    this.target = null;

    target.signRecommendIv = null;
    target.signRankTv = null;
    target.signIntroduceTv = null;
    target.signBookName = null;
    target.rvUpdate = null;
    target.commonTbLl = null;
    target.normal_sign_day = null;
    target.ivRightIcon = null;
    target.ivUpdate = null;
    target.llUpdate = null;
    target.tvWeeks = null;

    // Removes both listeners so the views no longer hold the target after unbinding.
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
    signRecommendView.setOnClickListener(null);
    signRecommendView = null;
  }
}
