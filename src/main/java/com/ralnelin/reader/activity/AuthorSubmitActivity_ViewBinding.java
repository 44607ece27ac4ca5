/*
 * Binds the GIF image, status text and confirm button of the publish-success screen into
 * AuthorSubmitActivity and sends confirm clicks to its onMenuClick. unbind clears those fields and
 * the listener, and throws if the binding was already released.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class AuthorSubmitActivity_ViewBinding implements Unbinder {
  private AuthorSubmitActivity target;

  /**
   * Held only so unbind can detach the click listener from the confirm button.
   */
  private View viewSure;

  @UiThread
  public AuthorSubmitActivity_ViewBinding(AuthorSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorSubmitActivity_ViewBinding(final AuthorSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // Found once as a plain View and then type-checked, so the same view backs both the tvSure
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onMenuClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewSure = view;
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
    AuthorSubmitActivity target = this.target;
    // A repeated unbind fails here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGif = null;
    target.tvStatus = null;
    target.tvSure = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
