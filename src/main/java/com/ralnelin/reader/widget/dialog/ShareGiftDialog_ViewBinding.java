/*
 * Binds ShareGiftDialog's submit button and forwards its clicks to the dialog's onClick through
 * ButterKnife's debouncing listener, which drops a repeat click that arrives before the listener
 * re-enables itself. unbind clears the field and the listener, and it may run only once.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ShareGiftDialog_ViewBinding implements Unbinder {
  private ShareGiftDialog target;

  private View submitView;

  @UiThread
  public ShareGiftDialog_ViewBinding(final ShareGiftDialog target, View source) {
    this.target = target;

    // The view is kept in submitView so unbind can still remove the listener after the dialog's
    // field is cleared.
    View view = Utils.findRequiredView(source, R.id.button_Submit, "field 'button_Submit' and method 'onClick'");
    target.button_Submit = Utils.castView(view, R.id.button_Submit, "field 'button_Submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_Submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
