/*
 * Binds BookTokenWebView's commonTbLl field to the commonToolbar view in the window and nulls it
 * again on unbind. A missing view makes construction throw, and a second unbind throws because the
 * first call clears target.
 */
package com.ralnelin.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookTokenWebView_ViewBinding implements Unbinder {
  private BookTokenWebView target;

  @UiThread
  public BookTokenWebView_ViewBinding(BookTokenWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookTokenWebView_ViewBinding(BookTokenWebView target, View source) {
    this.target = target;

    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookTokenWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTbLl = null;
  }
}
