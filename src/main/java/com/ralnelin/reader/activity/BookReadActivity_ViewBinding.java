/*
 * Binds the reading screen's views and menu click handlers to fields and methods of
 * BookReadActivity, then releases them on unbind. The constructor fills fourteen view fields by id
 * and attaches debounced click listeners to eleven views. Each listener forwards the clicked view
 * to one of two handlers: onMenuClick for bottom-menu controls and onTopMenuClick for the top bar.
 * Because several buttons share one handler, the activity must tell them apart by the view it
 * receives. unbind nulls the fields and listeners and throws if called twice.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.readpage.PageView;
import com.ralnelin.reader.widget.LoadingContentView;
import com.ralnelin.reader.widget.NumTipSeekBar;

/**
 * The activity whose fields are written; set to null by unbind, which is how a repeated unbind is
 * detected.
 */
public class BookReadActivity_ViewBinding implements Unbinder {
  private BookReadActivity target;

  /**
   * Each of these View fields keeps one clickable view so unbind can remove its listener,
   * including views that have no field on the activity.
   */
  private View menuCommentLabelView;

  private View addCollectView;

  private View activityTipView;

  private View bookChapterView;

  private View readConfigView;

  private View eyesModeView;

  private View menuContentErrorView;

  private View navBackView;

  private View ttsView;

  private View menuDownloadView;

  private View rewardView;

  @UiThread
  public BookReadActivity_ViewBinding(BookReadActivity target) {
    // The decor view is searched by default, so this constructor is only usable after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookReadActivity_ViewBinding(final BookReadActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout missing any of these ids makes construction
    // throw, naming the field in the message.
    target.read_rl = Utils.findRequiredView(source, R.id.read_rl, "field 'read_rl'");
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", RelativeLayout.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.loadingContentView = Utils.findRequiredViewAsType(source, R.id.progressbarView1, "field 'loadingContentView'", LoadingContentView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", RelativeLayout.class);
    target.dayOrNightIv = Utils.findRequiredViewAsType(source, R.id.day_or_night_iv, "field 'dayOrNightIv'", ImageView.class);
    target.dayOrNightTv = Utils.findRequiredViewAsType(source, R.id.day_or_night_tv, "field 'dayOrNightTv'", TextView.class);
    // Found once untyped and then cast, because the same view is both stored in a field and used
    // as a click source.
    view = Utils.findRequiredView(source, R.id.tv_add_collect, "field 'tvAddCollect' and method 'onMenuClick'");
    target.tvAddCollect = Utils.castView(view, R.id.tv_add_collect, "field 'tvAddCollect'", TextView.class);
    addCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed through so the shared onMenuClick handler can branch on its id.
        target.onMenuClick(v);
      }
    });
    target.commentIv = Utils.findRequiredViewAsType(source, R.id.commentIv, "field 'commentIv'", ImageView.class);
    target.commentRel = Utils.findRequiredViewAsType(source, R.id.commentRel, "field 'commentRel'", RelativeLayout.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.commentCountTv, "field 'commentCountTv'", TextView.class);
    target.numTipBar = Utils.findRequiredViewAsType(source, R.id.numTipBar, "field 'numTipBar'", NumTipSeekBar.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    // Like the collect button, this view is both a stored field and a click source for
    // onMenuClick.
    view = Utils.findRequiredView(source, R.id.activity_tip, "field 'activity_tip' and method 'onMenuClick'");
    target.activity_tip = Utils.castView(view, R.id.activity_tip, "field 'activity_tip'", ImageView.class);
    activityTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // The next four bottom-menu controls are bound only for clicks and have no field on the
    // activity; their View references exist solely here.
    view = Utils.findRequiredView(source, R.id.button_BookChapter, "method 'onMenuClick'");
    bookChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ReadConfig, "method 'onMenuClick'");
    readConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_EyesMode, "method 'onMenuClick'");
    eyesModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_MenuCommentLabel, "method 'onMenuClick'");
    menuCommentLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // From here on, the top-bar controls all route to onTopMenuClick rather than onMenuClick.
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onTopMenuClick'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_MenuContentError, "method 'onTopMenuClick'");
    menuContentErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_MenuDownload, "method 'onTopMenuClick'");
    menuDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_TTS, "method 'onTopMenuClick'");
    ttsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_reward, "method 'onTopMenuClick'");
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookReadActivity target = this.target;
    // A second unbind finds the target already cleared and fails fast rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be collected once the binding is dropped.
    target.read_rl = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.loadingContentView = null;
    target.mLlBottomMenu = null;
    target.dayOrNightIv = null;
    target.dayOrNightTv = null;
    target.tvAddCollect = null;
    target.commentIv = null;
    target.commentRel = null;
    target.commentCountTv = null;
    target.numTipBar = null;
    target.mTvPageTip = null;
    target.activity_tip = null;

    // Every listener is removed so no anonymous listener keeps a reference to the activity through
    // its view.
    addCollectView.setOnClickListener(null);
    addCollectView = null;
    activityTipView.setOnClickListener(null);
    activityTipView = null;
    bookChapterView.setOnClickListener(null);
    bookChapterView = null;
    readConfigView.setOnClickListener(null);
    readConfigView = null;
    eyesModeView.setOnClickListener(null);
    eyesModeView = null;
    menuCommentLabelView.setOnClickListener(null);
    menuCommentLabelView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
    menuContentErrorView.setOnClickListener(null);
    menuContentErrorView = null;
    menuDownloadView.setOnClickListener(null);
    menuDownloadView = null;
    ttsView.setOnClickListener(null);
    ttsView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
  }
}
