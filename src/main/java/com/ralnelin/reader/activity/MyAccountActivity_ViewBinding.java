/*
 * Connects MyAccountActivity's annotated fields and click handler to the views of its layout, and
 * later releases them. The constructor looks up each view by id under a root view and stores it in
 * the activity's field. It also gives the six clickable rows a debouncing listener that forwards
 * to the activity's onClick. The rows are kept here so unbind can detach them. unbind clears every
 * field and listener and may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null here to detect a second call.
   */
  private MyAccountActivity target;

  /**
   * Clickable rows, kept only so unbind can remove their listeners.
   */
  private View editAvatarView;
  private View editNicknameView;
  private View sexView;
  private View birthdayView;
  private View editMobileView;
  private View accountManagerView;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws, with the quoted
    // field name in the message.
    target.iv_UserFace = Utils.findRequiredViewAsType(source, R.id.iv_UserFace, "field 'iv_UserFace'", ImageView.class);
    target.tv_Nickname = Utils.findRequiredViewAsType(source, R.id.tv_Nickname, "field 'tv_Nickname'", TextView.class);
    target.tv_Sex = Utils.findRequiredViewAsType(source, R.id.tv_Sex, "field 'tv_Sex'", TextView.class);
    target.tv_Birthday = Utils.findRequiredViewAsType(source, R.id.tv_Birthday, "field 'tv_Birthday'", TextView.class);
    target.tv_Mobile = Utils.findRequiredViewAsType(source, R.id.tv_Mobile, "field 'tv_Mobile'", TextView.class);
    target.ll_RegisterTypePanel = Utils.findRequiredViewAsType(source, R.id.ll_RegisterTypePanel, "field 'll_RegisterTypePanel'", LinearLayout.class);
    target.iv_RegisterType = Utils.findRequiredViewAsType(source, R.id.iv_RegisterType, "field 'iv_RegisterType'", ImageView.class);
    target.userAccountId = Utils.findRequiredViewAsType(source, R.id.user_account_id, "field 'userAccountId'", TextView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    view = Utils.findRequiredView(source, R.id.rl_EditAvatar, "method 'onClick'");
    editAvatarView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap opens one dialog. All six rows share target.onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_EditNickname, "method 'onClick'");
    editNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Sex, "method 'onClick'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Birthday, "method 'onClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_EditMobile, "method 'onClick'");
    editMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_AccountManager, "method 'onClick'");
    accountManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are nulled so the activity no longer holds them after unbinding.
    target.iv_UserFace = null;
    target.tv_Nickname = null;
    target.tv_Sex = null;
    target.tv_Birthday = null;
    target.tv_Mobile = null;
    target.ll_RegisterTypePanel = null;
    target.iv_RegisterType = null;
    target.userAccountId = null;
    target.commonTbLl = null;

    // Listeners are detached so the rows, if still shown, no longer call back into the activity.
    editAvatarView.setOnClickListener(null);
    editAvatarView = null;
    editNicknameView.setOnClickListener(null);
    editNicknameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    editMobileView.setOnClickListener(null);
    editMobileView = null;
    accountManagerView.setOnClickListener(null);
    accountManagerView = null;
  }
}
