/*
 * Connects BookCommentActivity's @BindView fields and its ll_Publish click handler to views looked
 * up by id. The one-argument constructor searches the window's decor view. The two-argument
 * constructor assigns each field in turn, then wires ll_Publish to onMenuClick. unbind undoes this
 * by nulling each field and removing the stored click listener, and it can succeed only once per
 * binding.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class BookCommentActivity_ViewBinding implements Unbinder {
  private BookCommentActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  private View publishView;

  @UiThread
  public BookCommentActivity_ViewBinding(BookCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCommentActivity_ViewBinding(final BookCommentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to be present and, for typed fields, the view to be of the given
    // class. The quoted text names the member in the error raised when either check fails.
    target.swlRefresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swlRefresh'", SwipeRefreshLayout.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.vLoading = Utils.findRequiredView(source, R.id.vLoading, "field 'vLoading'");
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    target.iv_bookImg = Utils.findRequiredViewAsType(source, R.id.iv_bookImg, "field 'iv_bookImg'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.tvBookNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvBookNum'", TextView.class);
    target.tvCommentDetail = Utils.findRequiredViewAsType(source, R.id.tv_comment_detail, "field 'tvCommentDetail'", TextView.class);
    target.ed_PublishContent = Utils.findRequiredViewAsType(source, R.id.ed_PublishContent, "field 'ed_PublishContent'", EditText.class);
    target.vp_FacePanel = Utils.findRequiredViewAsType(source, R.id.vp_FacePanel, "field 'vp_FacePanel'", ViewPager.class);
    target.ll_FacePanelDotList = Utils.findRequiredViewAsType(source, R.id.ll_FacePanelDotList, "field 'll_FacePanelDotList'", LinearLayout.class);
    target.llCommentInputNew = Utils.findRequiredViewAsType(source, R.id.ll_comment_input_new, "field 'llCommentInputNew'", RelativeLayout.class);
    target.rl_operate_layout = Utils.findRequiredViewAsType(source, R.id.rl_operate_layout, "field 'rl_operate_layout'", RelativeLayout.class);
    target.iv_InputSwitch = Utils.findRequiredViewAsType(source, R.id.iv_InputSwitch, "field 'iv_InputSwitch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_Publish, "method 'onMenuClick'");
    publishView = view;
    // The debouncing listener filters out rapid repeat clicks before it calls onMenuClick with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onMenuClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding holds no reference to the activity
    // afterwards.
    this.target = null;

    target.swlRefresh = null;
    target.rvComment = null;
    target.vLoading = null;
    target.commonToolbar = null;
    target.iv_bookImg = null;
    target.tvBookName = null;
    target.tvBookAuthor = null;
    target.tvBookNum = null;
    target.tvCommentDetail = null;
    target.ed_PublishContent = null;
    target.vp_FacePanel = null;
    target.ll_FacePanelDotList = null;
    target.llCommentInputNew = null;
    target.rl_operate_layout = null;
    target.iv_InputSwitch = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
