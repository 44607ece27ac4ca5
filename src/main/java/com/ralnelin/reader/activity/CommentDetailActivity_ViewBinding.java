/*
 * Connects the comment detail activity's list, input box, publish row, face pager, dot list and
 * toolbar to its fields. A click on the publish row runs onPublishClick through a debouncing
 * listener. All lookups happen in the constructor and throw if a required view is missing. unbind
 * nulls each field and detaches the publish listener, and may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.WrapContentHeightViewPager;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  private View viewPublish;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // The decor view is the search root, so every id must be inside this activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.replyLv = Utils.findRequiredViewAsType(source, R.id.lv_comment_detail_list, "field 'replyLv'", ListView.class);
    target.ed_PublishContent = Utils.findRequiredViewAsType(source, R.id.ed_PublishContent, "field 'ed_PublishContent'", EditText.class);
    // One lookup serves both the field and the click handler. castView then checks that the same
    // view is a LinearLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.ll_Publish, "field 'll_Publish' and method 'onPublishClick'");
    target.ll_Publish = Utils.castView(view, R.id.ll_Publish, "field 'll_Publish'", LinearLayout.class);
    // Kept only so unbind can remove the click listener from this view.
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishClick();
      }
    });
    target.vp_FacePanel = Utils.findRequiredViewAsType(source, R.id.vp_FacePanel, "field 'vp_FacePanel'", WrapContentHeightViewPager.class);
    target.ll_FacePanelDotList = Utils.findRequiredViewAsType(source, R.id.ll_FacePanelDotList, "field 'll_FacePanelDotList'", LinearLayout.class);
    // The toolbar is bound as a plain View with no type check, matching the field's declared type.
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyLv = null;
    target.ed_PublishContent = null;
    target.ll_Publish = null;
    target.vp_FacePanel = null;
    target.ll_FacePanelDotList = null;
    target.commonToolbar = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
