/*
 * Binds FeedBackBigImageActivity's image field to iv_content, looked up under the decor view or a
 * given root; unbind clears the field and throws if it was already called.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FeedBackBigImageActivity_ViewBinding implements Unbinder {
  private FeedBackBigImageActivity target;

  @UiThread
  public FeedBackBigImageActivity_ViewBinding(FeedBackBigImageActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackBigImageActivity_ViewBinding(FeedBackBigImageActivity target, View source) {
    this.target = target;

    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackBigImageActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
  }
}
