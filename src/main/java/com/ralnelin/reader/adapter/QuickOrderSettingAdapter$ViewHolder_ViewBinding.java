/*
 * Binds the book name text and the cross icon of one quick-order row into a
 * QuickOrderSettingAdapter.ViewHolder by id, failing if either view is missing or has the wrong
 * type. unbind clears both fields.
 */
package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class QuickOrderSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuickOrderSettingAdapter.ViewHolder target;

  @UiThread
  public QuickOrderSettingAdapter$ViewHolder_ViewBinding(QuickOrderSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_BookName = Utils.findRequiredViewAsType(source, R.id.tv_BookName, "field 'tv_BookName'", TextView.class);
    target.iv_Cross = Utils.findRequiredViewAsType(source, R.id.iv_Cross, "field 'iv_Cross'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickOrderSettingAdapter.ViewHolder target = this.target;
    // After the first unbind target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_BookName = null;
    target.iv_Cross = null;
  }
}
