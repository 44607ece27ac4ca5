/*
 * Binds the author message screen's views onto an AuthorMsgActivity so it can use them, and clears
 * them again later. The constructor fills the activity's toolbar, pager and two text-tab fields,
 * and it sends clicks on either tab to the activity's onMenuClick. unbind reverses this once, and
 * after that the binding is spent.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ReaderViewPager;

public class AuthorMsgActivity_ViewBinding implements Unbinder {
  private AuthorMsgActivity target;

  private View noticeView;

  private View feedbackView;

  @UiThread
  public AuthorMsgActivity_ViewBinding(AuthorMsgActivity target) {
    // With no view given, the window's decor view is the root, so every id below is looked up
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorMsgActivity_ViewBinding(final AuthorMsgActivity target, View source) {
    this.target = target;

    View view;
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.vp_Content = Utils.findRequiredViewAsType(source, R.id.vp_Content, "field 'vp_Content'", ReaderViewPager.class);
    // A missing required view makes Utils throw here, and the description string names the field
    // and method in that error; a view of the wrong type fails in castView.
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onMenuClick'");
    target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    noticeView = view;
    // Both tabs share onMenuClick, so the activity has to tell them apart by the clicked view's
    // id. The debouncing listener drops repeat taps that land before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onMenuClick'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    feedbackView = view;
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
    AuthorMsgActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTbLl = null;
    target.vp_Content = null;
    target.tvNotice = null;
    target.tvFeedback = null;

    // The listeners are removed so the retained tab views stop holding a reference to the
    // activity.
    noticeView.setOnClickListener(null);
    noticeView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
