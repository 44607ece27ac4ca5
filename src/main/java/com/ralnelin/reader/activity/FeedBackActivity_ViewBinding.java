/*
 * Connects FeedBackActivity's view fields to the layout and routes clicks. The constructor looks
 * up each required view under the given root and assigns it to the matching field. It also
 * attaches a debouncing click listener to the photo and publish views; both listeners call
 * target.onClick. unbind clears every field and both listeners, and a second call throws.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View photoView;

  private View publishView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.ll_DevPanel = Utils.findRequiredView(source, R.id.ll_DevPanel, "field 'll_DevPanel'");
    target.tv_Info = Utils.findRequiredViewAsType(source, R.id.tv_Info, "field 'tv_Info'", TextView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    // The view is kept so that unbind can still remove its listener after the field is cleared.
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivInputSwitch = Utils.findRequiredViewAsType(source, R.id.iv_InputSwitch, "field 'ivInputSwitch'", ImageView.class);
    target.ed_PublishContent = Utils.findRequiredViewAsType(source, R.id.ed_PublishContent, "field 'ed_PublishContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_Publish, "field 'll_Publish' and method 'onClick'");
    target.ll_Publish = Utils.castView(view, R.id.ll_Publish, "field 'll_Publish'", LinearLayout.class);
    // Kept for the same reason as photoView: unbind detaches this listener through it.
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vp_FacePanel = Utils.findRequiredViewAsType(source, R.id.vp_FacePanel, "field 'vp_FacePanel'", ViewPager.class);
    target.ll_FacePanelDotList = Utils.findRequiredViewAsType(source, R.id.ll_FacePanelDotList, "field 'll_FacePanelDotList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.ll_DevPanel = null;
    target.tv_Info = null;
    target.commonTbLl = null;
    target.ivPhoto = null;
    target.ivInputSwitch = null;
    target.ed_PublishContent = null;
    target.ll_Publish = null;
    target.vp_FacePanel = null;
    target.ll_FacePanelDotList = null;

    // The listeners capture target, so they are removed to drop that reference from the views.
    photoView.setOnClickListener(null);
    photoView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
