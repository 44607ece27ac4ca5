/*
 * Binds FragmentAuthorFeedBack's layout views to its fields and routes clicks on the photo and
 * publish views to its onClick; unbind undoes all of it. Each lookup uses ButterKnife's
 * required-view helpers, which throw if an id is missing from the layout or the view has another
 * type.
 */
package com.ralnelin.reader.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentAuthorFeedBack_ViewBinding implements Unbinder {
  private FragmentAuthorFeedBack target;

  /**
   * Kept so unbind can detach the click listener from the photo view; publishView plays the same
   * role for the publish view.
   */
  private View photoView;

  private View publishView;

  @UiThread
  public FragmentAuthorFeedBack_ViewBinding(final FragmentAuthorFeedBack target, View source) {
    this.target = target;

    // The message string names the field in the exception thrown when the view is missing or has
    // the wrong type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    photoView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so onClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivInputSwitch = Utils.findRequiredViewAsType(source, R.id.iv_InputSwitch, "field 'ivInputSwitch'", ImageView.class);
    target.ed_PublishContent = Utils.findRequiredViewAsType(source, R.id.ed_PublishContent, "field 'ed_PublishContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_Publish, "field 'll_Publish' and method 'onClick'");
    target.ll_Publish = Utils.castView(view, R.id.ll_Publish, "field 'll_Publish'", LinearLayout.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vp_FacePanel = Utils.findRequiredViewAsType(source, R.id.vp_FacePanel, "field 'vp_FacePanel'", ViewPager.class);
    target.ll_FacePanelDotList = Utils.findRequiredViewAsType(source, R.id.ll_FacePanelDotList, "field 'll_FacePanelDotList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAuthorFeedBack target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.ivPhoto = null;
    target.ivInputSwitch = null;
    target.ed_PublishContent = null;
    target.ll_Publish = null;
    target.vp_FacePanel = null;
    target.ll_FacePanelDotList = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the fragment.
    photoView.setOnClickListener(null);
    photoView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
