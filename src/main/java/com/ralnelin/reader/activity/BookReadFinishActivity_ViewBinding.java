/*
 * Connects BookReadFinishActivity to its layout through ButterKnife. The constructor looks up each
 * required view under the given root and stores single views and four-element arrays in the
 * activity's fields. It also attaches a debounced click listener to each clickable view, and every
 * listener forwards to target.onMenuClick. The clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. Construction must run on the UI thread
 * after the layout is in place, and unbind may run only once; afterwards the activity's bound
 * fields are null.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.RatingBarView;

public class BookReadFinishActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as cleared and is what
   * makes a second unbind throw.
   */
  private BookReadFinishActivity target;

  /**
   * These thirteen fields keep the views that received click listeners; they are read only in
   * unbind, which uses them to remove each listener.
   */
  private View leftBookImage;

  private View centerBookImage;

  private View rightBookImage;

  private View endBookImage;

  private View leftBookImageOne;

  private View centerBookImageOne;

  private View rightBookImageOne;

  private View endBookImageOne;

  private View recommendRefresh;

  private View flowerLayout;

  private View praiseLayout;

  private View whipLayout;

  private View commentLayout;

  @UiThread
  public BookReadFinishActivity_ViewBinding(BookReadFinishActivity target) {
    // Using the window's decor view as root searches every id in the whole activity window, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookReadFinishActivity_ViewBinding(final BookReadFinishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent,
    // so a layout missing any of these views fails here at bind time instead of leaving a null
    // field.
    target.commonToolbar = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonToolbar'");
    // The AsType lookup also casts the found view, so an id that belongs to a widget of another
    // class fails here rather than later in the activity.
    target.rl_FinishPanel = Utils.findRequiredViewAsType(source, R.id.rl_FinishPanel, "field 'rl_FinishPanel'", LinearLayout.class);
    target.replace_book_root = Utils.findRequiredViewAsType(source, R.id.replace_book_root, "field 'replace_book_root'", LinearLayout.class);
    target.bookAuthorOther = Utils.findRequiredViewAsType(source, R.id.ll_book_author_other, "field 'bookAuthorOther'", LinearLayout.class);
    target.ratingBarView = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBarView'", RatingBarView.class);
    // The local view is reused for each clickable view: it is looked up, remembered in its own
    // field for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_BookImage_left, "method 'onMenuClick'");
    leftBookImage = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // debounced, so a fast double tap reaches onMenuClick once. All thirteen listeners share that
    // one handler, which must tell sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // The center, right and end covers, then their _one counterparts, repeat the same pattern, so
    // all eight cover images end up in onMenuClick.
    view = Utils.findRequiredView(source, R.id.iv_BookImage_center, "method 'onMenuClick'");
    centerBookImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_BookImage_right, "method 'onMenuClick'");
    rightBookImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_BookImage_end, "method 'onMenuClick'");
    endBookImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_BookImage_left_one, "method 'onMenuClick'");
    leftBookImageOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_BookImage_center_one, "method 'onMenuClick'");
    centerBookImageOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_BookImage_right_one, "method 'onMenuClick'");
    rightBookImageOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_BookImage_end_one, "method 'onMenuClick'");
    endBookImageOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // The refresh text and the four layouts after it are routed to onMenuClick as well, giving
    // that method thirteen distinct view ids to handle.
    view = Utils.findRequiredView(source, R.id.tv_recommend_refresh, "method 'onMenuClick'");
    recommendRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flower, "method 'onMenuClick'");
    flowerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_praise, "method 'onMenuClick'");
    praiseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_whip, "method 'onMenuClick'");
    whipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onMenuClick'");
    commentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // arrayFilteringNull builds an array and drops null entries; because each lookup is required
    // and throws when missing, every array here has four entries. The order is left, center,
    // right, end, so index 0 is the left slot and index 3 the end slot in every array below.
    target.llRootsTwo = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_root_left, "field 'llRootsTwo'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_root_center, "field 'llRootsTwo'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_root_right, "field 'llRootsTwo'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_root_end, "field 'llRootsTwo'", LinearLayout.class));
    target.llRootsOne = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_root_left_one, "field 'llRootsOne'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_root_center_one, "field 'llRootsOne'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_root_right_one, "field 'llRootsOne'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_root_end_one, "field 'llRootsOne'", LinearLayout.class));
    // These image views are the same instances bound above as click sources, now also exposed to
    // the activity as arrays: the Two arrays use the plain ids and the One arrays use the ids
    // ending in _one.
    target.ivBookImagesTwo = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_left, "field 'ivBookImagesTwo'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_center, "field 'ivBookImagesTwo'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_right, "field 'ivBookImagesTwo'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_end, "field 'ivBookImagesTwo'", ImageView.class));
    target.ivBookImagesOne = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_left_one, "field 'ivBookImagesOne'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_center_one, "field 'ivBookImagesOne'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_right_one, "field 'ivBookImagesOne'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_BookImage_end_one, "field 'ivBookImagesOne'", ImageView.class));
    target.tvBookNamesTwo = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_left, "field 'tvBookNamesTwo'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_center, "field 'tvBookNamesTwo'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_right, "field 'tvBookNamesTwo'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_end, "field 'tvBookNamesTwo'", TextView.class));
    target.tvBookNamesOne = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_left_one, "field 'tvBookNamesOne'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_center_one, "field 'tvBookNamesOne'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_right_one, "field 'tvBookNamesOne'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bookName_end_one, "field 'tvBookNamesOne'", TextView.class));
    // The One author array is filled before the Two one, unlike the other pairs; the order has no
    // effect because each array depends only on its own four ids.
    target.tvAuthorsOne = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_author_left_one, "field 'tvAuthorsOne'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_author_center_one, "field 'tvAuthorsOne'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_author_right_one, "field 'tvAuthorsOne'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_author_end_one, "field 'tvAuthorsOne'", TextView.class));
    target.tvAuthorsTwo = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_author_left, "field 'tvAuthorsTwo'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_author_center, "field 'tvAuthorsTwo'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_author_right, "field 'tvAuthorsTwo'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_author_end, "field 'tvAuthorsTwo'", TextView.class));
    // The card arrays use the same slot order, so cdViewsTwo[2], ivBookImagesTwo[2] and
    // tvBookNamesTwo[2] all belong to the right slot.
    target.cdViewsTwo = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.cd_left, "field 'cdViewsTwo'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cd_center, "field 'cdViewsTwo'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cd_right, "field 'cdViewsTwo'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cd_end, "field 'cdViewsTwo'", CardView.class));
    target.cdViewsOne = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.cd_left_one, "field 'cdViewsOne'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cd_center_one, "field 'cdViewsOne'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cd_right_one, "field 'cdViewsOne'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.cd_end_one, "field 'cdViewsOne'", CardView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BookReadFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views; code that reads these fields after
    // unbind gets null.
    target.commonToolbar = null;
    target.rl_FinishPanel = null;
    target.replace_book_root = null;
    target.bookAuthorOther = null;
    target.ratingBarView = null;
    target.llRootsTwo = null;
    target.llRootsOne = null;
    target.ivBookImagesTwo = null;
    target.ivBookImagesOne = null;
    target.tvBookNamesTwo = null;
    target.tvBookNamesOne = null;
    target.tvAuthorsOne = null;
    target.tvAuthorsTwo = null;
    target.cdViewsTwo = null;
    target.cdViewsOne = null;

    // Each listener is an anonymous class that captures the activity as target, so removing it
    // ends the view's link to the activity before the view field is cleared too.
    leftBookImage.setOnClickListener(null);
    leftBookImage = null;
    centerBookImage.setOnClickListener(null);
    centerBookImage = null;
    rightBookImage.setOnClickListener(null);
    rightBookImage = null;
    endBookImage.setOnClickListener(null);
    endBookImage = null;
    leftBookImageOne.setOnClickListener(null);
    leftBookImageOne = null;
    centerBookImageOne.setOnClickListener(null);
    centerBookImageOne = null;
    rightBookImageOne.setOnClickListener(null);
    rightBookImageOne = null;
    endBookImageOne.setOnClickListener(null);
    endBookImageOne = null;
    recommendRefresh.setOnClickListener(null);
    recommendRefresh = null;
    flowerLayout.setOnClickListener(null);
    flowerLayout = null;
    praiseLayout.setOnClickListener(null);
    praiseLayout = null;
    whipLayout.setOnClickListener(null);
    whipLayout = null;
    commentLayout.setOnClickListener(null);
    commentLayout = null;
  }
}
