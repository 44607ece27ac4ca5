/*
 * Binds the comment screen's five views by id into the activity's fields and routes taps on
 * ll_Publish to the activity's publish method. The one-argument constructor searches the window's
 * decor view, so it only works after the content view is set. unbind clears the fields, removes
 * the click listener and throws if it is called twice.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.RatingBarView;

public class WriteCommentActivity_ViewBinding implements Unbinder {
  private WriteCommentActivity target;

  /**
   * Kept so that unbind can detach the listener; the activity holds no field for this view.
   */
  private View publishView;

  @UiThread
  public WriteCommentActivity_ViewBinding(WriteCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteCommentActivity_ViewBinding(final WriteCommentActivity target, View source) {
    this.target = target;

    View view;
    target.ratingBarView = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBarView'", RatingBarView.class);
    target.ed_PublishContent = Utils.findRequiredViewAsType(source, R.id.ed_PublishContent, "field 'ed_PublishContent'", EditText.class);
    target.vp_FacePanel = Utils.findRequiredViewAsType(source, R.id.vp_FacePanel, "field 'vp_FacePanel'", ViewPager.class);
    target.ll_FacePanelDotList = Utils.findRequiredViewAsType(source, R.id.ll_FacePanelDotList, "field 'll_FacePanelDotList'", LinearLayout.class);
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    view = Utils.findRequiredView(source, R.id.ll_Publish, "method 'publish'");
    publishView = view;
    // The debouncing listener filters rapid repeat taps, so one press sends a single publish
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBarView = null;
    target.ed_PublishContent = null;
    target.vp_FacePanel = null;
    target.ll_FacePanelDotList = null;
    target.commonToolbar = null;

    // Removing the listener drops the reference that the anonymous listener holds to the activity.
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
