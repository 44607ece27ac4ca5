/*
 * Connects an AuthorInfoActivity to its layout. The constructor fills each of the activity's bound
 * view fields with the view of the matching id from a source view, checking its type. The
 * latest-book row also gets a debounced click listener that calls onMenuClick. unbind nulls every
 * field and detaches that listener, and it may run only once, since a second call throws.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.ShapedImageView;

public class AuthorInfoActivity_ViewBinding implements Unbinder {
  private AuthorInfoActivity target;

  /**
   * Only the latest-book row carries a listener, so it is the only view this object keeps for
   * unbind.
   */
  private View viewLatestBook;

  @UiThread
  public AuthorInfoActivity_ViewBinding(AuthorInfoActivity target) {
    // Uses the decor view, which works because AuthorInfoActivity binds right after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorInfoActivity_ViewBinding(final AuthorInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated class, naming the
    // field in the message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivAuthorFace = Utils.findRequiredViewAsType(source, R.id.iv_author_face, "field 'ivAuthorFace'", ShapedImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.llAuthorFace = Utils.findRequiredViewAsType(source, R.id.ll_author_face, "field 'llAuthorFace'", LinearLayout.class);
    target.tvClickNum = Utils.findRequiredViewAsType(source, R.id.tv_click_num, "field 'tvClickNum'", TextView.class);
    target.tvRecommendNum = Utils.findRequiredViewAsType(source, R.id.tv_recommend_num, "field 'tvRecommendNum'", TextView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.tvDissNum = Utils.findRequiredViewAsType(source, R.id.tv_diss_num, "field 'tvDissNum'", TextView.class);
    target.llDiss = Utils.findRequiredViewAsType(source, R.id.ll_diss, "field 'llDiss'", LinearLayout.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookMenu = Utils.findRequiredViewAsType(source, R.id.tv_book_menu, "field 'tvBookMenu'", TextView.class);
    target.tvBookDetail = Utils.findRequiredViewAsType(source, R.id.tv_book_detail, "field 'tvBookDetail'", TextView.class);
    target.ivBookImg = Utils.findRequiredViewAsType(source, R.id.iv_bookImg, "field 'ivBookImg'", ShapedImageView.class);
    target.bookCard = Utils.findRequiredViewAsType(source, R.id.bookCard, "field 'bookCard'", CardView.class);
    target.rvAllBook = Utils.findRequiredViewAsType(source, R.id.rv_all_book, "field 'rvAllBook'", RecyclerView.class);
    target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'nestScrollView'", NestedScrollView.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    // The row is needed both as a field and as a click target, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.ll_latest_book, "field 'llLatestBook' and method 'onMenuClick'");
    target.llLatestBook = Utils.castView(view, R.id.ll_latest_book, "field 'llLatestBook'", LinearLayout.class);
    viewLatestBook = view;
    // Rapid repeated taps are filtered before onMenuClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // initView reads the toolbar's layout params and background, so it depends on binding having
    // finished first, as onCreate ensures.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivAuthorFace = null;
    target.tvAuthorName = null;
    target.llAuthorFace = null;
    target.tvClickNum = null;
    target.tvRecommendNum = null;
    target.llRecommend = null;
    target.tvDissNum = null;
    target.llDiss = null;
    target.tvBookName = null;
    target.tvBookMenu = null;
    target.tvBookDetail = null;
    target.ivBookImg = null;
    target.bookCard = null;
    target.rvAllBook = null;
    target.nestScrollView = null;
    target.center_title = null;
    target.llLatestBook = null;
    target.toolbar = null;

    // The anonymous listener holds the activity, so it is detached before the view reference is
    // dropped.
    viewLatestBook.setOnClickListener(null);
    viewLatestBook = null;
  }
}
