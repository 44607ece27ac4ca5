/*
 * Connects FansRewardActivity's fields to views of its layout by id and wires the tv_reward view
 * to onMenuClick. The constructor looks up every view and fails if any required view is missing,
 * and unbind later clears those fields and the click listener. The target is kept from
 * construction until unbind and is set to null there, which makes a second unbind fail.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ListViewForScrollView;
import com.ralnelin.reader.widget.ShapedImageView;

public class FansRewardActivity_ViewBinding implements Unbinder {
  private FansRewardActivity target;

  private View viewTvReward;

  @UiThread
  public FansRewardActivity_ViewBinding(FansRewardActivity target) {
    // Uses the window's decor view as the search root, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansRewardActivity_ViewBinding(final FansRewardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent, naming which
    // field could not be bound.
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    // The AsType variants also cast to the given class and report a mismatch with the same
    // description.
    target.ivBookImg = Utils.findRequiredViewAsType(source, R.id.iv_bookImg, "field 'ivBookImg'", ShapedImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.topLl, "field 'topLl'", LinearLayout.class);
    target.ivUserFaceTwo = Utils.findRequiredViewAsType(source, R.id.iv_user_face_two, "field 'ivUserFaceTwo'", ShapedImageView.class);
    target.tvKubiTwo = Utils.findRequiredViewAsType(source, R.id.tv_kubi_two, "field 'tvKubiTwo'", TextView.class);
    target.tvUserNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_user_name_two, "field 'tvUserNameTwo'", TextView.class);
    target.ivUserFaceOne = Utils.findRequiredViewAsType(source, R.id.iv_user_face_one, "field 'ivUserFaceOne'", ShapedImageView.class);
    target.tvKubiOne = Utils.findRequiredViewAsType(source, R.id.tv_kubi_one, "field 'tvKubiOne'", TextView.class);
    target.tvUserNameOne = Utils.findRequiredViewAsType(source, R.id.tv_user_name_one, "field 'tvUserNameOne'", TextView.class);
    target.ivUserFaceThree = Utils.findRequiredViewAsType(source, R.id.iv_user_face_three, "field 'ivUserFaceThree'", ShapedImageView.class);
    target.tvKubiThree = Utils.findRequiredViewAsType(source, R.id.tv_kubi_three, "field 'tvKubiThree'", TextView.class);
    target.tvUserNameThree = Utils.findRequiredViewAsType(source, R.id.tv_user_name_three, "field 'tvUserNameThree'", TextView.class);
    target.lvFans = Utils.findRequiredViewAsType(source, R.id.lv_fans, "field 'lvFans'", ListViewForScrollView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_Empty, "field 'llEmpty'", LinearLayout.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    target.vLoading = Utils.findRequiredViewAsType(source, R.id.v_loading, "field 'vLoading'", RelativeLayout.class);
    // The description names the click method, so an error message says which handler could not be
    // attached.
    view = Utils.findRequiredView(source, R.id.tv_reward, "method 'onMenuClick'");
    // Kept so that unbind can detach the listener from this exact view.
    viewTvReward = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap does
    // not start RewardActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansRewardActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even a partly completed unbind counts as done.
    this.target = null;

    target.commonToolbar = null;
    target.ivBookImg = null;
    target.tvBookName = null;
    target.tvFansNum = null;
    target.ratingBar = null;
    target.topLl = null;
    target.ivUserFaceTwo = null;
    target.tvKubiTwo = null;
    target.tvUserNameTwo = null;
    target.ivUserFaceOne = null;
    target.tvKubiOne = null;
    target.tvUserNameOne = null;
    target.ivUserFaceThree = null;
    target.tvKubiThree = null;
    target.tvUserNameThree = null;
    target.lvFans = null;
    target.llEmpty = null;
    target.llFans = null;
    target.llTwo = null;
    target.llThree = null;
    target.vLoading = null;

    // Removes the listener, whose anonymous class holds the activity, so the view no longer refers
    // to it.
    viewTvReward.setOnClickListener(null);
    viewTvReward = null;
  }
}
