/*
 * Wires a BookDetailActivity to its layout: each view the activity uses is looked up by resource
 * id, checked against its expected widget class and stored into the activity's fields, and
 * fourteen clickable views get listeners that forward to the activity's onViewClick or
 * onMenuClick. All binding happens in the constructor, so the layout must already be inflated into
 * the given source view when it runs. The binding keeps the activity and the fourteen
 * listener-bearing views in its own fields. unbind later nulls the activity fields it set,
 * detaches those listeners and forgets the activity, and it may run only once.
 */
package com.ralnelin.reader.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;

/**
 * Instances are one-shot: a binding is live from construction until its first unbind call, after
 * which it holds no references and rejects further unbinds.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; it is non-null while bound, and unbind sets it to null,
   * which also marks the binding as already released.
   */
  private BookDetailActivity target;

  /**
   * Each of these fourteen fields keeps a view that received a click listener, including six
   * click-only views that have no activity field, so unbind can remove the listeners even after
   * the activity's own references are cleared.
   */
  private View recommendView;
  private View dissView;
  private View introduceView;
  private View headLlOneView;
  private View headLlTwoView;
  private View headLlThreeView;
  private View joinShelfView;
  private View authorPanelView;
  private View writeCommentView;
  private View menuView;
  private View fansView;
  private View commentMoreView;
  private View downloadView;
  private View readView;

  /**
   * Binds against the window's decor view, which contains the content view. Call it after
   * setContentView: before that the ids are not in the hierarchy, and the first required lookup
   * throws IllegalStateException.
   */
  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view can serve as the search root as long as every bound id sits inside it. Each lookup is
   * required, so a single missing id or wrong widget class aborts the constructor with
   * IllegalStateException and leaves any fields assigned before the failure set on the activity.
   */
  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to the given class;
    // the quoted text is used only to build the exception message when the view is absent or of
    // another type.
    target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'nestScrollView'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.topRel = Utils.findRequiredViewAsType(source, R.id.topRel, "field 'topRel'", RelativeLayout.class);
    target.bookCard = Utils.findRequiredViewAsType(source, R.id.bookCard, "field 'bookCard'", CardView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.topLl, "field 'topLl'", LinearLayout.class);
    // Views that are both a field and a click target are fetched once as a plain View, so the same
    // instance can be cast for the field, remembered for unbind and given its listener. The
    // description names both the field and the method, so an error points at either use.
    View llRecommend = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClick'");
    // castView throws IllegalStateException when the view is not a LinearLayout, so changing the
    // layout to another container type fails here at bind time rather than at first use.
    target.llRecommend = Utils.castView(llRecommend, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    recommendView = llRecommend;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After one click
    // it ignores clicks on every debounced view until a re-enabling runnable posted to the main
    // thread runs, so a fast double tap on recommend and then diss triggers only the first.
    llRecommend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onViewClick must tell recommend, diss, join-shelf
        // and write-comment apart by the view or its id.
        target.onViewClick(v);
      }
    });
    View llDiss = Utils.findRequiredView(source, R.id.ll_diss, "field 'llDiss' and method 'onViewClick'");
    target.llDiss = Utils.castView(llDiss, R.id.ll_diss, "field 'llDiss'", LinearLayout.class);
    dissView = llDiss;
    llDiss.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Plain display fields take no listener and are not kept by the binding; unbind reaches them
    // only through the activity.
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.iv_bookImg = Utils.findRequiredViewAsType(source, R.id.iv_bookImg, "field 'iv_bookImg'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.typeName, "field 'typeName'", TextView.class);
    target.wordNum = Utils.findRequiredViewAsType(source, R.id.wordNum, "field 'wordNum'", TextView.class);
    // wordNumLine, like lineOne, lineThree and the two author views further down, is bound as a
    // bare View with no cast, so any widget type in the layout satisfies it.
    target.wordNumLine = Utils.findRequiredView(source, R.id.wordNumLine, "field 'wordNumLine'");
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.collectNum = Utils.findRequiredViewAsType(source, R.id.collectNum, "field 'collectNum'", TextView.class);
    target.deputyTitle = Utils.findRequiredViewAsType(source, R.id.deputyTitle, "field 'deputyTitle'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    // The introduce row routes to onMenuClick rather than onViewClick, joining the menu, fans,
    // more-comments, download, read, author-panel and three head rows in that handler.
    View llIntroduce = Utils.findRequiredView(source, R.id.ll_introduce, "field 'llIntroduce' and method 'onMenuClick'");
    target.llIntroduce = Utils.castView(llIntroduce, R.id.ll_introduce, "field 'llIntroduce'", LinearLayout.class);
    introduceView = llIntroduce;
    llIntroduce.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.tv_DetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_DetailStatus, "field 'tv_DetailStatus'", TextView.class);
    target.tvMenuCount = Utils.findRequiredViewAsType(source, R.id.tv_MenuCount, "field 'tvMenuCount'", TextView.class);
    target.tvCommentTip = Utils.findRequiredViewAsType(source, R.id.tvCommentTip, "field 'tvCommentTip'", TextView.class);
    target.headLl = Utils.findRequiredViewAsType(source, R.id.headLl, "field 'headLl'", LinearLayout.class);
    // The three head rows share one handler; onMenuClick receives the specific row, so it has to
    // branch on the view to know which of the three was tapped.
    View headLl_one = Utils.findRequiredView(source, R.id.headLl_one, "field 'headLl_one' and method 'onMenuClick'");
    target.headLl_one = Utils.castView(headLl_one, R.id.headLl_one, "field 'headLl_one'", LinearLayout.class);
    headLlOneView = headLl_one;
    headLl_one.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    View headLl_two = Utils.findRequiredView(source, R.id.headLl_two, "field 'headLl_two' and method 'onMenuClick'");
    target.headLl_two = Utils.castView(headLl_two, R.id.headLl_two, "field 'headLl_two'", LinearLayout.class);
    headLlTwoView = headLl_two;
    headLl_two.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    View headLl_three = Utils.findRequiredView(source, R.id.headLl_three, "field 'headLl_three' and method 'onMenuClick'");
    target.headLl_three = Utils.castView(headLl_three, R.id.headLl_three, "field 'headLl_three'", LinearLayout.class);
    headLlThreeView = headLl_three;
    headLl_three.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    target.lineThree = Utils.findRequiredView(source, R.id.line_three, "field 'lineThree'");
    target.llShortCommentNull = Utils.findRequiredViewAsType(source, R.id.llShortCommentNull, "field 'llShortCommentNull'", LinearLayout.class);
    target.ivShort_one = Utils.findRequiredViewAsType(source, R.id.ivShort_one, "field 'ivShort_one'", ImageView.class);
    target.ivShort_two = Utils.findRequiredViewAsType(source, R.id.ivShort_two, "field 'ivShort_two'", ImageView.class);
    target.ivShort_three = Utils.findRequiredViewAsType(source, R.id.ivShort_three, "field 'ivShort_three'", ImageView.class);
    target.tvUsername_one = Utils.findRequiredViewAsType(source, R.id.tv_username_one, "field 'tvUsername_one'", TextView.class);
    target.tvUsername_two = Utils.findRequiredViewAsType(source, R.id.tv_username_two, "field 'tvUsername_two'", TextView.class);
    target.tvUsername_three = Utils.findRequiredViewAsType(source, R.id.tv_username_three, "field 'tvUsername_three'", TextView.class);
    target.tvCommentFrom_one = Utils.findRequiredViewAsType(source, R.id.tv_comment_from_one, "field 'tvCommentFrom_one'", TextView.class);
    target.tvCommentFrom_two = Utils.findRequiredViewAsType(source, R.id.tv_comment_from_two, "field 'tvCommentFrom_two'", TextView.class);
    target.tvCommentFrom_three = Utils.findRequiredViewAsType(source, R.id.tv_comment_from_three, "field 'tvCommentFrom_three'", TextView.class);
    target.tvCommentContent_one = Utils.findRequiredViewAsType(source, R.id.tvCommentContent_one, "field 'tvCommentContent_one'", TextView.class);
    target.tvCommentContent_two = Utils.findRequiredViewAsType(source, R.id.tvCommentContent_two, "field 'tvCommentContent_two'", TextView.class);
    target.tvCommentContent_three = Utils.findRequiredViewAsType(source, R.id.tvCommentContent_three, "field 'tvCommentContent_three'", TextView.class);
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.ivAuthor, "field 'ivAuthor'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.bookAllWord = Utils.findRequiredViewAsType(source, R.id.bookAllWord, "field 'bookAllWord'", TextView.class);
    target.bookNum = Utils.findRequiredViewAsType(source, R.id.bookNum, "field 'bookNum'", TextView.class);
    target.tv_my_book = Utils.findRequiredViewAsType(source, R.id.tv_my_book, "field 'tv_my_book'", TextView.class);
    target.ll_GuessPanel = Utils.findRequiredViewAsType(source, R.id.ll_GuessPanel, "field 'll_GuessPanel'", LinearLayout.class);
    target.ll_authorBook = Utils.findRequiredViewAsType(source, R.id.ll_author_book, "field 'll_authorBook'", LinearLayout.class);
    // Field recyclerView_Guess is bound to id recyclerView_Content, not to an id named after the
    // field; renaming either side must keep this pairing or the lookup fails.
    target.recyclerView_Guess = Utils.findRequiredViewAsType(source, R.id.recyclerView_Content, "field 'recyclerView_Guess'", RecyclerView.class);
    target.rvAuthorBook = Utils.findRequiredViewAsType(source, R.id.rv_author_book, "field 'rvAuthorBook'", RecyclerView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tvOriginal, "field 'tvOriginal'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
    // RatingBar here is the widget imported from com.hedgehog.ratingbar, not the platform class,
    // so the layout must declare that widget for the cast to pass.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    View rlJoinShelf = Utils.findRequiredView(source, R.id.rlJoinShelf, "field 'rlJoinShelf' and method 'onViewClick'");
    target.rlJoinShelf = Utils.castView(rlJoinShelf, R.id.rlJoinShelf, "field 'rlJoinShelf'", RelativeLayout.class);
    joinShelfView = rlJoinShelf;
    rlJoinShelf.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvCollectState = Utils.findRequiredViewAsType(source, R.id.tvCollectState, "field 'tvCollectState'", TextView.class);
    target.tvReadState = Utils.findRequiredViewAsType(source, R.id.tvReadState, "field 'tvReadState'", TextView.class);
    target.tvClickNum = Utils.findRequiredViewAsType(source, R.id.tv_click_num, "field 'tvClickNum'", TextView.class);
    target.tvRecommendNum = Utils.findRequiredViewAsType(source, R.id.tv_recommend_num, "field 'tvRecommendNum'", TextView.class);
    target.tvDissNum = Utils.findRequiredViewAsType(source, R.id.tv_diss_num, "field 'tvDissNum'", TextView.class);
    target.tvTimeLoad = Utils.findRequiredViewAsType(source, R.id.tvTimeLoad, "field 'tvTimeLoad'", TextView.class);
    target.tv_CommentUP_one = Utils.findRequiredViewAsType(source, R.id.tv_CommentUP_one, "field 'tv_CommentUP_one'", TextView.class);
    target.replyCountTv_one = Utils.findRequiredViewAsType(source, R.id.tv_reply_comment_count_one, "field 'replyCountTv_one'", TextView.class);
    target.tv_CommentUP_two = Utils.findRequiredViewAsType(source, R.id.tv_CommentUP_two, "field 'tv_CommentUP_two'", TextView.class);
    target.tv_CommentUP_three = Utils.findRequiredViewAsType(source, R.id.tv_CommentUP_three, "field 'tv_CommentUP_three'", TextView.class);
    target.replyCountTv_two = Utils.findRequiredViewAsType(source, R.id.tv_reply_comment_count_two, "field 'replyCountTv_two'", TextView.class);
    target.replyCountTv_three = Utils.findRequiredViewAsType(source, R.id.tv_reply_comment_count_three, "field 'replyCountTv_three'", TextView.class);
    target.tvBoutiqueOne = Utils.findRequiredViewAsType(source, R.id.tv_boutique_tip_one, "field 'tvBoutiqueOne'", TextView.class);
    target.tvToptipOne = Utils.findRequiredViewAsType(source, R.id.tv_top_tip_one, "field 'tvToptipOne'", TextView.class);
    target.tvUserlevelOne = Utils.findRequiredViewAsType(source, R.id.tv_user_level_one, "field 'tvUserlevelOne'", TextView.class);
    target.tvBoutiqueTwo = Utils.findRequiredViewAsType(source, R.id.tv_boutique_tip_two, "field 'tvBoutiqueTwo'", TextView.class);
    target.tvToptipTwo = Utils.findRequiredViewAsType(source, R.id.tv_top_tip_two, "field 'tvToptipTwo'", TextView.class);
    target.tvUserlevelTwo = Utils.findRequiredViewAsType(source, R.id.tv_user_level_two, "field 'tvUserlevelTwo'", TextView.class);
    target.tvBoutiqueThree = Utils.findRequiredViewAsType(source, R.id.tv_boutique_tip_three, "field 'tvBoutiqueThree'", TextView.class);
    target.tvToptipThree = Utils.findRequiredViewAsType(source, R.id.tv_top_tip_three, "field 'tvToptipThree'", TextView.class);
    target.tvUserlevelThree = Utils.findRequiredViewAsType(source, R.id.tv_user_level_three, "field 'tvUserlevelThree'", TextView.class);
    target.tvCommentTimeOne = Utils.findRequiredViewAsType(source, R.id.tv_comment_time_one, "field 'tvCommentTimeOne'", TextView.class);
    target.tvCommentTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_comment_time_two, "field 'tvCommentTimeTwo'", TextView.class);
    target.tvCommentTimeThree = Utils.findRequiredViewAsType(source, R.id.tv_comment_time_three, "field 'tvCommentTimeThree'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llTopBg = Utils.findRequiredViewAsType(source, R.id.ll_top_bg, "field 'llTopBg'", LinearLayout.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    // rlAuthorPanel is the last view that is both a field and a click target; every view from here
    // on that takes a listener has no activity field.
    View rlAuthorPanel = Utils.findRequiredView(source, R.id.rlAuthorPanel, "field 'rlAuthorPanel' and method 'onMenuClick'");
    target.rlAuthorPanel = Utils.castView(rlAuthorPanel, R.id.rlAuthorPanel, "field 'rlAuthorPanel'", RelativeLayout.class);
    authorPanelView = rlAuthorPanel;
    rlAuthorPanel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.viewAuthorPanel = Utils.findRequiredView(source, R.id.view_AuthorPanel, "field 'viewAuthorPanel'");
    target.viewAuthorBook = Utils.findRequiredView(source, R.id.view_authorbook, "field 'viewAuthorBook'");
    // One local is reused for the six click-only lookups. Each value is saved into its own binding
    // field before the local is overwritten; otherwise unbind could not reach the earlier ones.
    View view;
    // The description names only the method, so a missing tv_write_comment reports that
    // onViewClick could not be bound.
    view = Utils.findRequiredView(source, R.id.tv_write_comment, "method 'onViewClick'");
    writeCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The remaining five click-only views all route to onMenuClick. Together with the five earlier
    // ones, that makes ten views sharing this handler, against four for onViewClick.
    view = Utils.findRequiredView(source, R.id.rl_Menu, "method 'onMenuClick'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans, "method 'onMenuClick'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "method 'onMenuClick'");
    commentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDownLoad, "method 'onMenuClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRead, "method 'onMenuClick'");
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // The three head images are required one by one and then packed in the order one, two, three.
    // arrayFilteringNull drops null entries, but each lookup already throws when a view is absent,
    // so the array always has length three.
    target.ivHeads = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ivHeadOne, "field 'ivHeads'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ivHeadTwo, "field 'ivHeads'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.ivHeadThree, "field 'ivHeads'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else, so a second
    // unbind sees null and throws instead of clearing twice.
    BookDetailActivity target = this.target;
    // A repeat call is treated as misuse and fails loudly rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields the constructor assigned on the activity are reset, releasing its hold on the
    // view hierarchy; activity code that touches these fields after unbind will hit null.
    target.nestScrollView = null;
    target.toolbar = null;
    target.ivBg = null;
    target.topRel = null;
    target.bookCard = null;
    target.topLl = null;
    target.llRecommend = null;
    target.llDiss = null;
    target.center_title = null;
    target.iv_bookImg = null;
    target.tvBookName = null;
    target.tvBookAuthor = null;
    target.typeName = null;
    target.wordNum = null;
    target.wordNumLine = null;
    target.statusTv = null;
    target.collectNum = null;
    target.deputyTitle = null;
    target.tv_introduce = null;
    target.llIntroduce = null;
    target.tv_DetailStatus = null;
    target.tvMenuCount = null;
    target.tvCommentTip = null;
    target.headLl = null;
    target.headLl_one = null;
    target.headLl_two = null;
    target.headLl_three = null;
    target.lineOne = null;
    target.lineThree = null;
    target.llShortCommentNull = null;
    target.ivShort_one = null;
    target.ivShort_two = null;
    target.ivShort_three = null;
    target.tvUsername_one = null;
    target.tvUsername_two = null;
    target.tvUsername_three = null;
    target.tvCommentFrom_one = null;
    target.tvCommentFrom_two = null;
    target.tvCommentFrom_three = null;
    target.tvCommentContent_one = null;
    target.tvCommentContent_two = null;
    target.tvCommentContent_three = null;
    target.ivAuthor = null;
    target.tvAuthor = null;
    target.bookAllWord = null;
    target.bookNum = null;
    target.tv_my_book = null;
    target.ll_GuessPanel = null;
    target.ll_authorBook = null;
    target.recyclerView_Guess = null;
    target.rvAuthorBook = null;
    target.tvOriginal = null;
    target.tvFansCount = null;
    target.ratingBar = null;
    target.rlJoinShelf = null;
    target.tvCollectState = null;
    target.tvReadState = null;
    target.tvClickNum = null;
    target.tvRecommendNum = null;
    target.tvDissNum = null;
    target.tvTimeLoad = null;
    target.tv_CommentUP_one = null;
    target.replyCountTv_one = null;
    target.tv_CommentUP_two = null;
    target.tv_CommentUP_three = null;
    target.replyCountTv_two = null;
    target.replyCountTv_three = null;
    target.tvBoutiqueOne = null;
    target.tvToptipOne = null;
    target.tvUserlevelOne = null;
    target.tvBoutiqueTwo = null;
    target.tvToptipTwo = null;
    target.tvUserlevelTwo = null;
    target.tvBoutiqueThree = null;
    target.tvToptipThree = null;
    target.tvUserlevelThree = null;
    target.tvCommentTimeOne = null;
    target.tvCommentTimeTwo = null;
    target.tvCommentTimeThree = null;
    target.llTime = null;
    target.llTop = null;
    target.llTopBg = null;
    target.flTop = null;
    target.rlAuthorPanel = null;
    target.viewAuthorPanel = null;
    target.viewAuthorBook = null;
    // ivHeads is dropped as a whole array; the three ImageViews inside it are not nulled
    // separately.
    target.ivHeads = null;

    // Listeners are cleared on the views themselves because those views can outlive this binding,
    // and each anonymous listener captures the activity as target; the binding's own reference is
    // then nulled.
    recommendView.setOnClickListener(null);
    recommendView = null;
    dissView.setOnClickListener(null);
    dissView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
    headLlOneView.setOnClickListener(null);
    headLlOneView = null;
    headLlTwoView.setOnClickListener(null);
    headLlTwoView = null;
    headLlThreeView.setOnClickListener(null);
    headLlThreeView = null;
    joinShelfView.setOnClickListener(null);
    joinShelfView = null;
    authorPanelView.setOnClickListener(null);
    authorPanelView = null;
    // The six click-only views were never stored on the activity, so these binding fields are the
    // only way to detach their listeners.
    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    commentMoreView.setOnClickListener(null);
    commentMoreView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    // After this point the binding holds no views and no activity and cannot be rebound; a new
    // layout needs a freshly constructed binding.
    readView.setOnClickListener(null);
    readView = null;
  }
}
