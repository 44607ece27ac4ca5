/*
 * Connects CommentAddScoreDialog's four TextView fields to their views by id and releases them
 * again. The constructor throws if any id is missing or has the wrong type. unbind nulls the
 * fields and may run only once; a second call throws IllegalStateException.
 */
package com.ralnelin.reader.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class CommentAddScoreDialog_ViewBinding implements Unbinder {
  private CommentAddScoreDialog target;

  @UiThread
  public CommentAddScoreDialog_ViewBinding(CommentAddScoreDialog target, View source) {
    this.target = target;

    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAddScoreDialog target = this.target;
    // target doubles as the bound flag: it is cleared first, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGood = null;
    target.tvValidity = null;
    target.tvConfirm = null;
    target.tvTitle = null;
  }
}
