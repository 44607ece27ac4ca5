/*
 * Wires the four child views of one book card into an IndexCardGridViewAdapter.ViewHolder, and
 * clears them again. The constructor looks up each view by id inside the given source view, and
 * fails if a view is missing or has the wrong type. unbind drops the holder reference and nulls
 * every bound field.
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

public class IndexCardGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexCardGridViewAdapter.ViewHolder target;

  @UiThread
  public IndexCardGridViewAdapter$ViewHolder_ViewBinding(IndexCardGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_BookImage = Utils.findRequiredViewAsType(source, R.id.iv_BookImage, "field 'iv_BookImage'", ImageView.class);
    target.iv_FreeTip = Utils.findRequiredViewAsType(source, R.id.iv_FreeTip, "field 'iv_FreeTip'", ImageView.class);
    target.tv_BookName = Utils.findRequiredViewAsType(source, R.id.tv_BookName, "field 'tv_BookName'", TextView.class);
    target.tv_BookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_BookAuthor, "field 'tv_BookAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCardGridViewAdapter.ViewHolder target = this.target;
    // The check means a second unbind finds target already null and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_BookImage = null;
    target.iv_FreeTip = null;
    target.tv_BookName = null;
    target.tv_BookAuthor = null;
  }
}
