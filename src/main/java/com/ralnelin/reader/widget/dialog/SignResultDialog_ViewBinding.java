/*
 * Connects SignResultDialog's view fields to the views inside a given root view, and sends clicks
 * on the main layout to the dialog's onClick. The constructor fills every field at once, and
 * unbind reverses this and may run only once.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class SignResultDialog_ViewBinding implements Unbinder {
  private SignResultDialog target;

  private View rlMainView;

  @UiThread
  public SignResultDialog_ViewBinding(SignResultDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and the method if the id is absent,
    // so the layout and the dialog must keep these ids matched.
    view = Utils.findRequiredView(source, R.id.rl_main, "field 'rlMain' and method 'onClick'");
    target.rlMain = Utils.castView(view, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    // Kept so that unbind can remove the click listener after the target's field has been cleared.
    rlMainView = view;
    // The debouncing listener drops clicks that arrive too close together, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.ivSignCircle1 = Utils.findRequiredViewAsType(source, R.id.iv_sign_circle_1, "field 'ivSignCircle1'", ImageView.class);
    target.ivSignCircle2 = Utils.findRequiredViewAsType(source, R.id.iv_sign_circle_2, "field 'ivSignCircle2'", ImageView.class);
    target.rlSignBook = Utils.findRequiredViewAsType(source, R.id.rl_sign_book, "field 'rlSignBook'", RelativeLayout.class);
    target.ivSignBook = Utils.findRequiredViewAsType(source, R.id.iv_sign_book, "field 'ivSignBook'", ImageView.class);
    target.ivSignLeaf = Utils.findRequiredViewAsType(source, R.id.iv_sign_leaf, "field 'ivSignLeaf'", ImageView.class);
    target.ivSignBookTip = Utils.findRequiredViewAsType(source, R.id.iv_sign_book_tip, "field 'ivSignBookTip'", ImageView.class);
    target.ivSignStar = Utils.findRequiredViewAsType(source, R.id.iv_SignStar, "field 'ivSignStar'", ImageView.class);
    target.tvSignIntegral = Utils.findRequiredViewAsType(source, R.id.tv_sign_integral, "field 'tvSignIntegral'", TextView.class);
    target.ivSignSuccess = Utils.findRequiredViewAsType(source, R.id.iv_sign_success, "field 'ivSignSuccess'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignResultDialog target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what the dialog's delayed runnables rely on to notice that the view
    // is gone.
    target.rlMain = null;
    target.ivSignCircle1 = null;
    target.ivSignCircle2 = null;
    target.rlSignBook = null;
    target.ivSignBook = null;
    target.ivSignLeaf = null;
    target.ivSignBookTip = null;
    target.ivSignStar = null;
    target.tvSignIntegral = null;
    target.ivSignSuccess = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // dialog.
    rlMainView.setOnClickListener(null);
    rlMainView = null;
  }
}
