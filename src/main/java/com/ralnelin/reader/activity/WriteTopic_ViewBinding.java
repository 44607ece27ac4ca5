/*
 * Connects WriteTopic's annotated fields to views in its layout and routes clicks on the title,
 * body, topic bar and publish button to onMenuClick. The constructor looks up each view by id and
 * fails if any is missing; the four emoji bar buttons become bottomBtns in annotation order.
 * References to the clicked views are kept so unbind can remove the listeners and null every
 * field; unbind may be called only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class WriteTopic_ViewBinding implements Unbinder {
  private WriteTopic target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View viewPublishTitle;

  private View viewPublishContent;

  private View viewTopicPanel;

  private View viewPublish;

  @UiThread
  public WriteTopic_ViewBinding(WriteTopic target) {
    // Searching from the window's decor view covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteTopic_ViewBinding(final WriteTopic target, View source) {
    this.target = target;

    View view;
    target.vp_Panel = Utils.findRequiredViewAsType(source, R.id.vp_Panel, "field 'vp_Panel'", ViewPager.class);
    target.rl_Panel = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rl_Panel'", RelativeLayout.class);
    // This view is both a field and a click target, so it is looked up once, cast, and kept.
    view = Utils.findRequiredView(source, R.id.ed_PublishTitle, "field 'ed_PublishTitle' and method 'onMenuClick'");
    target.ed_PublishTitle = Utils.castView(view, R.id.ed_PublishTitle, "field 'ed_PublishTitle'", EditText.class);
    viewPublishTitle = view;
    // The debouncing listener ignores a click that follows another before the next frame, so one
    // double tap does not run onMenuClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_PublishContent, "field 'ed_PublishContent' and method 'onMenuClick'");
    target.ed_PublishContent = Utils.castView(view, R.id.ed_PublishContent, "field 'ed_PublishContent'", EditText.class);
    viewPublishContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topicPanel, "field 'topicPanel' and method 'onMenuClick'");
    target.topicPanel = Utils.castView(view, R.id.topicPanel, "field 'topicPanel'", LinearLayout.class);
    viewTopicPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tvTopicName, "field 'tvTopicName'", TextView.class);
    target.bottom_root = Utils.findRequiredViewAsType(source, R.id.bottom_root, "field 'bottom_root'", LinearLayout.class);
    target.rootPanel = Utils.findRequiredViewAsType(source, R.id.rootPanel, "field 'rootPanel'", LinearLayout.class);
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    // The publish button has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.ll_Publish, "method 'onMenuClick'");
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuClick(clicked);
      }
    });
    // Null filtering drops nothing here because each lookup is required, so the array holds all
    // four buttons in this order.
    target.bottomBtns = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.tvDefaultFace, "field 'bottomBtns'"),
        Utils.findRequiredView(source, R.id.tvYoMonkeyFace, "field 'bottomBtns'"),
        Utils.findRequiredView(source, R.id.tvTuZkiFace, "field 'bottomBtns'"),
        Utils.findRequiredView(source, R.id.tvRunAwayFace, "field 'bottomBtns'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteTopic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.vp_Panel = null;
    target.rl_Panel = null;
    target.ed_PublishTitle = null;
    target.ed_PublishContent = null;
    target.topicPanel = null;
    target.tvTopicName = null;
    target.bottom_root = null;
    target.rootPanel = null;
    target.commonToolbar = null;
    target.bottomBtns = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    viewPublishTitle.setOnClickListener(null);
    viewPublishTitle = null;
    viewPublishContent.setOnClickListener(null);
    viewPublishContent = null;
    viewTopicPanel.setOnClickListener(null);
    viewTopicPanel = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
