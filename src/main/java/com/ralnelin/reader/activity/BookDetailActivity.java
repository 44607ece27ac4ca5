/*
 * Shows one book's detail page. The page starts from the BookInfo in the intent, or from a bare
 * bookId sent by a push, is drawn at once by showBookInfo, and loadData starts the detail,
 * guess-you-like and last-reward requests. Their replies, and those of the tasks started by clicks
 * (ticket info, add to shelf, share gift, batch price list, order), all arrive in onMessage,
 * picked by msg.what. Downloading runs through downloadBook, the BatchOrderDialog, onBatchOrder,
 * an optional AddOrderTask and finally startDownload. Started tasks are recorded in runningTasks
 * so onDestroy can cancel them.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorBookRecycleAdapter;
import com.ralnelin.reader.adapter.GuessRecycleAdapter;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.LastRewardInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.result.BookTicketInfoRt;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.listener.BatchOrderCallback;
import com.ralnelin.reader.logic.AddBookCollectTask;
import com.ralnelin.reader.logic.AddOrderTask;
import com.ralnelin.reader.logic.BatchOrderTask;
import com.ralnelin.reader.logic.BookInfoTask;
import com.ralnelin.reader.logic.BookShareLogTask;
import com.ralnelin.reader.logic.BookTicketInfoTask;
import com.ralnelin.reader.logic.GuessLikeTask;
import com.ralnelin.reader.logic.LastRewardListTask;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.logic.ShareGiftTask;
import com.ralnelin.reader.service.BatchOrderDownService;
import com.ralnelin.reader.service.BatchOrderDownServiceAutoBundle;
import com.ralnelin.reader.util.BookshelfManager;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ShareUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.BatchOrderDialog;
import com.ralnelin.reader.widget.ChapterDownDialog;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 书籍详情：简介、加入书架、阅读、下载、目录、粉丝与打赏、推荐票、分享、书评、猜你喜欢、作者作品
 */
public class BookDetailActivity extends BaseActivity implements BatchOrderCallback {

    /**
     * 上次发表评论的时间，书评、长评与话题页发表前检查并在发表成功后更新
     */
    public static long lastOpenTime = 0;

    /**
     * loadData asks GuessLikeTask for page 1 with this many books.
     */
    private static final int GUESS_PAGE_SIZE = 6;

    @BindView(R.id.nestScrollView)
    NestedScrollView nestScrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.topRel)
    RelativeLayout topRel;
    @BindView(R.id.bookCard)
    CardView bookCard;
    @BindView(R.id.topLl)
    LinearLayout topLl;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_diss)
    LinearLayout llDiss;
    @BindView(R.id.center_title)
    TextView center_title;
    @BindView(R.id.iv_bookImg)
    ImageView iv_bookImg;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.typeName)
    TextView typeName;
    @BindView(R.id.wordNum)
    TextView wordNum;
    @BindView(R.id.wordNumLine)
    View wordNumLine;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.collectNum)
    TextView collectNum;
    @BindView(R.id.deputyTitle)
    TextView deputyTitle;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.ll_introduce)
    LinearLayout llIntroduce;
    @BindView(R.id.tv_DetailStatus)
    TextView tv_DetailStatus;
    @BindView(R.id.tv_MenuCount)
    TextView tvMenuCount;
    @BindView(R.id.tvCommentTip)
    TextView tvCommentTip;
    @BindView(R.id.headLl)
    LinearLayout headLl;
    @BindView(R.id.headLl_one)
    LinearLayout headLl_one;
    @BindView(R.id.headLl_two)
    LinearLayout headLl_two;
    @BindView(R.id.headLl_three)
    LinearLayout headLl_three;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.line_three)
    View lineThree;
    @BindView(R.id.llShortCommentNull)
    LinearLayout llShortCommentNull;
    @BindView(R.id.ivShort_one)
    ImageView ivShort_one;
    @BindView(R.id.ivShort_two)
    ImageView ivShort_two;
    @BindView(R.id.ivShort_three)
    ImageView ivShort_three;
    @BindView(R.id.tv_username_one)
    TextView tvUsername_one;
    @BindView(R.id.tv_username_two)
    TextView tvUsername_two;
    @BindView(R.id.tv_username_three)
    TextView tvUsername_three;
    @BindView(R.id.tv_comment_from_one)
    TextView tvCommentFrom_one;
    @BindView(R.id.tv_comment_from_two)
    TextView tvCommentFrom_two;
    @BindView(R.id.tv_comment_from_three)
    TextView tvCommentFrom_three;
    @BindView(R.id.tvCommentContent_one)
    TextView tvCommentContent_one;
    @BindView(R.id.tvCommentContent_two)
    TextView tvCommentContent_two;
    @BindView(R.id.tvCommentContent_three)
    TextView tvCommentContent_three;
    @BindView(R.id.ivAuthor)
    ImageView ivAuthor;
    @BindView(R.id.tvAuthor)
    TextView tvAuthor;
    @BindView(R.id.bookAllWord)
    TextView bookAllWord;
    @BindView(R.id.bookNum)
    TextView bookNum;
    @BindView(R.id.tv_my_book)
    TextView tv_my_book;
    @BindView(R.id.ll_GuessPanel)
    LinearLayout ll_GuessPanel;
    @BindView(R.id.ll_author_book)
    LinearLayout ll_authorBook;
    @BindView(R.id.recyclerView_Content)
    RecyclerView recyclerView_Guess;
    @BindView(R.id.rv_author_book)
    RecyclerView rvAuthorBook;
    @BindView(R.id.tvOriginal)
    TextView tvOriginal;
    @BindView(R.id.tvFansCount)
    TextView tvFansCount;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.rlJoinShelf)
    RelativeLayout rlJoinShelf;
    @BindView(R.id.tvCollectState)
    TextView tvCollectState;
    @BindView(R.id.tvReadState)
    TextView tvReadState;
    @BindView(R.id.tv_click_num)
    TextView tvClickNum;
    @BindView(R.id.tv_recommend_num)
    TextView tvRecommendNum;
    @BindView(R.id.tv_diss_num)
    TextView tvDissNum;
    @BindView(R.id.tvTimeLoad)
    TextView tvTimeLoad;
    @BindView(R.id.tv_CommentUP_one)
    TextView tv_CommentUP_one;
    @BindView(R.id.tv_reply_comment_count_one)
    TextView replyCountTv_one;
    @BindView(R.id.tv_CommentUP_two)
    TextView tv_CommentUP_two;
    @BindView(R.id.tv_CommentUP_three)
    TextView tv_CommentUP_three;
    @BindView(R.id.tv_reply_comment_count_two)
    TextView replyCountTv_two;
    @BindView(R.id.tv_reply_comment_count_three)
    TextView replyCountTv_three;
    @BindView(R.id.tv_boutique_tip_one)
    TextView tvBoutiqueOne;
    @BindView(R.id.tv_top_tip_one)
    TextView tvToptipOne;
    @BindView(R.id.tv_user_level_one)
    TextView tvUserlevelOne;
    @BindView(R.id.tv_boutique_tip_two)
    TextView tvBoutiqueTwo;
    @BindView(R.id.tv_top_tip_two)
    TextView tvToptipTwo;
    @BindView(R.id.tv_user_level_two)
    TextView tvUserlevelTwo;
    @BindView(R.id.tv_boutique_tip_three)
    TextView tvBoutiqueThree;
    @BindView(R.id.tv_top_tip_three)
    TextView tvToptipThree;
    @BindView(R.id.tv_user_level_three)
    TextView tvUserlevelThree;
    @BindView(R.id.tv_comment_time_one)
    TextView tvCommentTimeOne;
    @BindView(R.id.tv_comment_time_two)
    TextView tvCommentTimeTwo;
    @BindView(R.id.tv_comment_time_three)
    TextView tvCommentTimeThree;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_top_bg)
    LinearLayout llTopBg;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.rlAuthorPanel)
    RelativeLayout rlAuthorPanel;
    @BindView(R.id.view_AuthorPanel)
    View viewAuthorPanel;
    @BindView(R.id.view_authorbook)
    View viewAuthorBook;
    /**
     * Three fan avatar slots; showFans fills them in order, so the array length caps how many fans
     * are shown.
     */
    @BindViews({R.id.ivHeadOne, R.id.ivHeadTwo, R.id.ivHeadThree})
    ImageView[] ivHeads;

    /**
     * Replaced as a whole when the detail reply arrives; every show method and click handler reads
     * it, so actions after the reply use the full detail.
     */
    private BookInfo bookInfo;
    private ImageLoader imageLoader;
    /**
     * Copy of bookInfo.hotComment whose index i matches comment row i, so a row click can find its
     * comment.
     */
    private List<Comment> hotComments = new ArrayList<>();
    /**
     * guessBooks and authorBooks are the very lists handed to the adapters, so they are cleared
     * and refilled in place, never reassigned, before notifyDataSetChanged.
     */
    private List<BookInfo> guessBooks = new ArrayList<>();
    private List<BookInfo> authorBooks = new ArrayList<>();
    private GuessRecycleAdapter guessAdapter;
    private AuthorBookRecycleAdapter authorBookAdapter;
    /**
     * Created in downloadBook and dismissed by onBatchOrder or by a failed price-list reply.
     */
    private BatchOrderDialog batchOrderDialog;
    /**
     * Kept in a field so the dialog's own click lambda can dismiss it.
     */
    private ChapterDownDialog monthlyDialog;
    /**
     * Chapter count chosen in onBatchOrder; startDownload reads it, possibly only after the
     * AddOrderTask reply.
     */
    private int batchNum;
    /**
     * 正在查询的是推荐票（1）还是砸蛋券（2），票数回来后打开打赏页的对应一栏
     */
    private int pendingTicketType = 0;
    /**
     * False means the introduction is cut to three lines; each tap on it flips this.
     */
    private boolean introExpanded = false;
    /**
     * Tasks are only added here, never removed, so onDestroy cancels finished ones too.
     */
    private List<CommonAsyncTask> runningTasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // Binding must follow setContentView and come before any bound view is used below.
        ButterKnife.bind(this);
        // Callers pass the book as "bookInfo", with at least its bookId set; a push names the
        // book by its id alone.
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        if (bookInfo == null) {
            bookInfo = new BookInfo();
            // Integer.parseInt throws NumberFormatException when the push extra is missing or not
            // a number, so a push must carry a numeric book id.
            bookInfo.bookId = Integer.parseInt(getIntent().getStringExtra(C.EXTRA_UMENG_BOOK_ID));
        }
        imageLoader = ImageLoader.getInstance(this);
        imageLoader.setLoadingImage(R.drawable.book_default);
        // The default cover stands in both while a cover loads and when it fails.
        imageLoader.setErrorImage(R.drawable.book_default);

        initToolbar();
        enableHomeUp();
        setTitle("");
        // The rating bar only displays the score and ignores taps.
        ratingBar.setmClickable(false);

        guessAdapter = new GuessRecycleAdapter(this, guessBooks);
        // Tapping a guessed book opens another detail page on top of this one.
        guessAdapter.setOnRecyclerViewItemClickListener((view, position) -> openBookDetail(guessBooks.get(position)));
        recyclerView_Guess.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_Guess.setAdapter(guessAdapter);
        authorBookAdapter = new AuthorBookRecycleAdapter(this, authorBooks, position -> openBookDetail(authorBooks.get(position)));
        rvAuthorBook.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvAuthorBook.setAdapter(authorBookAdapter);

        // The adapters above must exist first, because showBookInfo calls showAuthor, which
        // notifies authorBookAdapter; showing before loading lets the caller's fields appear while
        // the detail request runs.
        showBookInfo();
        loadData();
        // 书评提醒通知打开时直接进入书评页
        if (getIntent().getIntExtra("bookInfo_comment", 0) == 1) {
            startActivity(new Intent(this, BookCommentActivity.class).putExtra("bookInfo", bookInfo));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return, so a book collected or read on another page
        // updates the shelf and read buttons.
        refreshShelfState();
    }

    private void loadData() {
        // The caller's recommendId travels with the detail request.
        BookInfoTask bookInfoTask = new BookInfoTask(this, bookInfo.bookId, bookInfo.recommendId, getHandler());
        runningTasks.add(bookInfoTask);
        bookInfoTask.execute(new Boolean[0]);

        GuessLikeTask guessLikeTask = new GuessLikeTask(bookInfo.bookId, getHandler(), 1, GUESS_PAGE_SIZE);
        runningTasks.add(guessLikeTask);
        guessLikeTask.execute(new Boolean[0]);

        LastRewardListTask lastRewardTask = new LastRewardListTask(getHandler(), bookInfo.bookId);
        runningTasks.add(lastRewardTask);
        lastRewardTask.execute();
    }

    /**
     * 用当前的 bookInfo 填写页面；打开时只有调用方给的几项，详情回来后再填一次
     */
    private void showBookInfo() {
        center_title.setText(bookInfo.bookName);
        tvBookName.setText(bookInfo.bookName);
        tvBookAuthor.setText(bookInfo.author);
        typeName.setText(bookInfo.ftypeName);
        wordNum.setText(formatWords(bookInfo.wordsum));
        // Status 1 shows "continuing"; any other value shows "ended".
        statusTv.setText(bookInfo.status == 1 ? R.string.label_continue : R.string.label_end);
        // An empty collection count shows as "0" instead of a blank.
        collectNum.setText(getString(R.string.detail_collects, StringUtils.isEmpty(bookInfo.collectionCount) ? "0" : bookInfo.collectionCount));
        if (StringUtils.isEmpty(bookInfo.deputyTitle)) {
            ViewUtils.gone(deputyTitle);
        } else {
            ViewUtils.visible(deputyTitle);
            deputyTitle.setText(bookInfo.deputyTitle);
        }
        // The score is out of 10 and the bar has five stars.
        ratingBar.setStar((float) (bookInfo.bookScore / 2.0));
        tvClickNum.setText(StringUtils.isEmpty(bookInfo.hitCount) ? "0" : bookInfo.hitCount);
        tvRecommendNum.setText(String.valueOf(bookInfo.ticket));
        tvDissNum.setText(String.valueOf(bookInfo.eggTicket));
        tv_introduce.setText(bookInfo.detail);
        tvMenuCount.setText(getString(R.string.detail_menu_count, bookInfo.menuCount));
        tv_DetailStatus.setText(StringUtils.isEmpty(bookInfo.newMenuName) ? "" : getString(R.string.detail_updated, bookInfo.newMenuName));
        tvCommentTip.setText(getString(R.string.detail_comment_count, bookInfo.commentCount));
        tvFansCount.setText(getString(R.string.detail_fans, bookInfo.fansCount));
        imageLoader.display(iv_bookImg, bookInfo.webface);
        if (!StringUtils.isEmpty(bookInfo.webface)) {
            // A blurred copy of the cover fills the header background; without a cover the
            // background is left as it was.
            Glide.with(this).load(bookInfo.webface).bitmapTransform(new BlurTransformation(this, 25, 3)).into(ivBg);
        }
        // These sections are redrawn on every call, so the second call after the detail reply
        // replaces what the first drew.
        showFans();
        showHotComments();
        showAuthor();
    }

    private String formatWords(int words) {
        // From 10000 words up the count is shown in ten-thousands, cut by integer division: 129999
        // shows 12, while 9999 is shown as is.
        return words >= 10000 ? getString(R.string.bookWordNum, String.valueOf(words / 10000)) : getString(R.string.detail_words, words);
    }

    private void refreshShelfState() {
        // The shelf is keyed by the book id as a string.
        boolean collected = BookshelfManager.getInstance().containsBook(bookInfo.bookId + "");
        tvCollectState.setText(collected ? R.string.detail_on_shelf : R.string.book_collect);
        // A book already on the shelf disables the join button, so it cannot be added twice.
        rlJoinShelf.setEnabled(!collected);
        // A reading history for this book turns "read" into "continue".
        tvReadState.setText(ReadHistoryTask.getHistory(bookInfo.bookId) != null ? R.string.detail_read_continue : R.string.detail_read);
    }

    private void showFans() {
        for (int i = 0; i < ivHeads.length; i++) {
            // Slot i shows only when fan i exists; two fans hide the third slot, and a null list
            // hides all three.
            if (bookInfo.fans != null && i < bookInfo.fans.size()) {
                ViewUtils.visible(ivHeads[i]);
                imageLoader.display(ivHeads[i], bookInfo.fans.get(i));
            } else {
                ViewUtils.gone(ivHeads[i]);
            }
        }
    }

    private void showHotComments() {
        // The copy keeps row indexes stable even when bookInfo is later replaced by the detail
        // reply.
        hotComments.clear();
        if (bookInfo.hotComment != null) {
            hotComments.addAll(bookInfo.hotComment);
        }
        // With no hot comments only the empty placeholder shows, and the rows are not touched.
        if (hotComments.isEmpty()) {
            ViewUtils.visible(llShortCommentNull);
            ViewUtils.gone(headLl);
            return;
        }
        ViewUtils.gone(llShortCommentNull);
        ViewUtils.visible(headLl);
        // showComment hides any row whose index is past the list, so one comment leaves rows two
        // and three hidden.
        showComment(0, headLl_one, ivShort_one, tvUsername_one, tvUserlevelOne, tvToptipOne, tvBoutiqueOne,
                tvCommentContent_one, tvCommentTimeOne, tvCommentFrom_one, tv_CommentUP_one, replyCountTv_one);
        showComment(1, headLl_two, ivShort_two, tvUsername_two, tvUserlevelTwo, tvToptipTwo, tvBoutiqueTwo,
                tvCommentContent_two, tvCommentTimeTwo, tvCommentFrom_two, tv_CommentUP_two, replyCountTv_two);
        showComment(2, headLl_three, ivShort_three, tvUsername_three, tvUserlevelThree, tvToptipThree, tvBoutiqueThree,
                tvCommentContent_three, tvCommentTimeThree, tvCommentFrom_three, tv_CommentUP_three, replyCountTv_three);
        // A divider shows only between two shown comments.
        lineOne.setVisibility(hotComments.size() > 1 ? View.VISIBLE : View.GONE);
        // For example, two comments show lineOne and hide lineThree.
        lineThree.setVisibility(hotComments.size() > 2 ? View.VISIBLE : View.GONE);
    }

    private void showComment(int index, View root, ImageView avatar, TextView name, TextView level, TextView top,
                             TextView boutique, TextView content, TextView time, TextView from, TextView up, TextView replies) {
        // A row without a comment is hidden as a whole.
        if (index >= hotComments.size()) {
            ViewUtils.gone(root);
            return;
        }
        Comment comment = hotComments.get(index);
        ViewUtils.visible(root);
        imageLoader.display(avatar, comment.avatar);
        name.setText(comment.userName);
        // A missing user level shows as "0".
        level.setText(comment.userLv == null ? "0" : comment.userLv);
        // The top and boutique marks show only when their flag equals 1.
        top.setVisibility(comment.setTop == 1 ? View.VISIBLE : View.GONE);
        boutique.setVisibility(comment.boutique == 1 ? View.VISIBLE : View.GONE);
        content.setText(CommentHelper.buildFaceSpannable(this, comment.content));
        CommentHelper.bindCommentTime(time, comment);
        CommentHelper.bindCommentSource(this, from, comment);
        up.setText(String.valueOf(comment.supportCount));
        replies.setText(String.valueOf(comment.replyCount));
    }

    private void showAuthor() {
        tvAuthor.setText(bookInfo.author);
        bookNum.setText(getString(R.string.detail_author_books, bookInfo.authorBookCount));
        bookAllWord.setText(formatWords(bookInfo.authorWordCount));
        imageLoader.display(ivAuthor, bookInfo.authorAvatar);
        // Refilled in place because the adapter holds this list.
        authorBooks.clear();
        if (bookInfo.author_bookList != null) {
            authorBooks.addAll(bookInfo.author_bookList);
        }
        authorBookAdapter.notifyDataSetChanged();
        // No other books by the author hides both the section and its divider.
        if (authorBooks.isEmpty()) {
            ViewUtils.gone(ll_authorBook);
            ViewUtils.gone(viewAuthorBook);
        } else {
            tv_my_book.setText(getString(R.string.detail_author_more, bookInfo.author));
            ViewUtils.visible(ll_authorBook);
            ViewUtils.visible(viewAuthorBook);
        }
    }

    private void showLastReward(List<LastRewardInfo> rewards) {
        // A null or empty reward list hides the last-reward line.
        if (rewards == null || rewards.isEmpty()) {
            ViewUtils.gone(llTime);
            return;
        }
        // Only the first reward in the list is shown.
        LastRewardInfo reward = rewards.get(0);
        // The parsed add_time is multiplied by 1000, turning seconds into milliseconds for
        // formatRelative.
        String time = DateUtil.formatRelative(StringUtils.parseTime(reward.add_time) * 1000);
        tvTimeLoad.setText(getString(R.string.detail_last_reward, reward.nick_name, reward.money, time));
        ViewUtils.visible(llTime);
    }

    private void openBookDetail(BookInfo book) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        // The extra name matches the one onCreate reads.
        intent.putExtra("bookInfo", book);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.book_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Sharing first asks the server for the share page; the reply is handled under
                // R.id.w_ShareGift in onMessage.
                ShareGiftTask shareGiftTask = new ShareGiftTask(getHandler());
                runningTasks.add(shareGiftTask);
                shareGiftTask.execute();
                return true;
        }
        // Any other item, such as home-up, goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_recommend, R.id.ll_diss, R.id.rlJoinShelf, R.id.tv_write_comment})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_recommend:
            case R.id.ll_diss:
                // Voting needs a login; without one a toast explains why and nothing is requested.
                if (UserDao.isLogin(this)) {
                    // The user's tickets are fetched first, so the reward page opens with the
                    // current counts.
                    pendingTicketType = view.getId() == R.id.ll_recommend ? 1 : 2;
                    BookTicketInfoTask ticketInfoTask = new BookTicketInfoTask(this, getHandler(), bookInfo.bookId);
                    runningTasks.add(ticketInfoTask);
                    ticketInfoTask.execute();
                } else {
                    ReaderUtils.showToast(this, R.string.reward_before_login);
                }
                break;
            case R.id.rlJoinShelf:
                if (UserDao.isLogin(this)) {
                    // The loading indicator is hidden again in the MSG_ADD_COLLECT branch of
                    // onMessage, whatever the outcome.
                    showLoading();
                    AddBookCollectTask addCollectTask = new AddBookCollectTask(getHandler(), bookInfo.bookId + "");
                    runningTasks.add(addCollectTask);
                    addCollectTask.execute();
                } else {
                    // Unlike voting, adding to the shelf without a login opens the login page.
                    ReaderUtils.toLogin(this);
                }
                break;
            case R.id.tv_write_comment:
                startActivity(new Intent(this, BookCommentActivity.class).putExtra("bookInfo", bookInfo));
                break;
        }
    }

    @OnClick({R.id.ll_introduce, R.id.headLl_one, R.id.headLl_two, R.id.headLl_three, R.id.rlAuthorPanel,
            R.id.rl_Menu, R.id.rl_fans, R.id.tv_comment_more, R.id.rlDownLoad, R.id.rlRead})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_introduce:
                introExpanded = !introExpanded;
                // Collapsing back limits the introduction to three lines.
                tv_introduce.setMaxLines(introExpanded ? Integer.MAX_VALUE : 3);
                break;
            case R.id.headLl_one:
            case R.id.headLl_two:
            case R.id.headLl_three:
                // Maps the tapped row to its comment index: one gives 0, two gives 1, three gives
                // 2.
                int index = view.getId() == R.id.headLl_one ? 0 : view.getId() == R.id.headLl_two ? 1 : 2;
                // The bounds check keeps a tap on an empty row from reading past the list.
                if (index < hotComments.size()) {
                    startActivity(new Intent(this, CommentDetailActivity.class).putExtra("comment", hotComments.get(index)));
                }
                break;
            case R.id.rlAuthorPanel:
                startActivity(new Intent(this, AuthorInfoActivity.class)
                        .putExtra("authorId", bookInfo.author_id).putExtra("authorName", bookInfo.author));
                break;
            case R.id.rl_Menu:
                startActivity(BookMenuActivityAutoBundle.builder(bookInfo.bookId).createIntent(this));
                break;
            case R.id.rl_fans:
                startActivity(FansRewardActivityAutoBundle.builder(bookInfo).createIntent(this));
                break;
            case R.id.tv_comment_more:
                startActivity(new Intent(this, BookCommentActivity.class).putExtra("bookInfo", bookInfo));
                break;
            case R.id.rlDownLoad:
                downloadBook();
                break;
            case R.id.rlRead:
                Intent intent = new Intent(this, BookReadActivity.class);
                intent.putExtra("bookInfo", bookInfo);
                intent.putExtra("formPage", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 下载：包月书先开包月，其余的选章节数，要付费的先订购
     */
    private void downloadBook() {
        // The checks run in order: login, monthly book, download already running, then chapter
        // list; only the last reaches ordering.
        if (!UserDao.isLogin(this)) {
            ReaderUtils.toLogin(this);
        } else if (bookInfo.payMonthly == BookInfo.PAY_MONTHLY) {
            monthlyDialog = new ChapterDownDialog(this, v -> {
                // Dismissing first keeps the dialog from staying open behind the page it starts.
                monthlyDialog.dismiss();
                startActivity(new Intent(this, WebNewActivity.class).putExtra("pageid", 1));
            });
            monthlyDialog.show();
        } else if (BatchOrderDownService.runningBookIds.contains(bookInfo.bookId)) {
            showToast(getString(R.string.detail_downloading, bookInfo.bookName));
        } else if (bookInfo.menuInfoList != null && !bookInfo.menuInfoList.isEmpty()) {
            // The price list for batches starting at the first chapter is requested before the
            // dialog shows; its reply fills the dialog under R.id.w_GetBatchOrderMoney.
            BatchOrderTask batchOrderTask = new BatchOrderTask(getHandler(), bookInfo.bookId + "", bookInfo.menuInfoList.get(0).menuId + "");
            runningTasks.add(batchOrderTask);
            batchOrderTask.execute();
            batchOrderDialog = BatchOrderDialog.newInstance(BatchOrderDialog.MODE_DOWNLOAD, this);
            batchOrderDialog.show(getSupportFragmentManager(), "BatchOrderDialog");
        }
    }

    @Override
    public void onBatchOrder(BatchOrder batchOrder) {
        batchOrderDialog.dismiss();
        // batchNum is kept for startDownload, which may only run after the order reply.
        batchNum = batchOrder.batchNum;
        // Each amount is a string parsed as int; e.g. pay 30+20=50 against balance 40+15=55 places
        // the order, while a non-numeric string throws NumberFormatException.
        int pay = Integer.parseInt(batchOrder.payBalance) + Integer.parseInt(batchOrder.payGoldBalance);
        int balance = Integer.parseInt(batchOrder.balance) + Integer.parseInt(batchOrder.goldBalance);
        // A batch that needs no gold skips ordering and downloads at once.
        if (Integer.parseInt(batchOrder.needGold) == 0) {
            startDownload();
        } else if (pay <= balance) {
            showLoading();
            // The order starts at the first chapter and covers the chosen batchNum.
            AddOrderTask addOrderTask = new AddOrderTask(getHandler(), bookInfo.bookId, bookInfo.menuInfoList.get(0).menuId, batchNum, 0);
            runningTasks.add(addOrderTask);
            addOrderTask.execute();
        } else {
            showToastResId(R.string.order_tip_no_money);
            ReaderUtils.startRecharge(this);
        }
    }

    private void startDownload() {
        // The service gets the first chapter id, the batch size and the total chapter count;
        // menuInfoList is never empty here because downloadBook only opens the dialog when it has
        // entries.
        startService(BatchOrderDownServiceAutoBundle.builder(bookInfo.bookId, bookInfo.bookName,
                bookInfo.menuInfoList.get(0).menuId, batchNum, bookInfo.menuInfoList.size()).createIntent(this));
        showToast(getString(R.string.downloading, bookInfo.bookName));
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case BookInfoTask.MSG_BOOK_INFO:
                // A failed detail request keeps the page as first drawn.
                if (msg.obj != null) {
                    BookInfo detail = (BookInfo) msg.obj;
                    // The caller's recommendId goes with the book to the reader.
                    detail.recommendId = bookInfo.recommendId;
                    bookInfo = detail;
                    // The second showBookInfo fills every section with the full detail.
                    showBookInfo();
                }
                break;
            case AddBookCollectTask.MSG_ADD_COLLECT:
                hideLoading();
                Result collectResult = (Result) msg.obj;
                // Success needs the success flag and a parsed shelf list; the saved list is what
                // containsBook then reads.
                List<BookInfo> shelf = collectResult != null ? ReaderUtils.parseList(collectResult, BookInfo.class) : null;
                if (collectResult != null && collectResult.success && shelf != null) {
                    BookshelfManager.getInstance().saveBooks(shelf);
                    showToastResId(R.string.book_collected_success);
                } else {
                    showToastResId(R.string.book_collected_fail);
                }
                // The shelf state is refreshed on both outcomes, so a failure leaves the button as
                // it was.
                refreshShelfState();
                break;
            case GuessLikeTask.MSG_GUESS_LIKE:
                // Clearing even when obj is null makes a failed request hide the panel.
                guessBooks.clear();
                if (msg.obj != null) {
                    guessBooks.addAll(ReaderUtils.getListData(msg));
                }
                guessAdapter.notifyDataSetChanged();
                ll_GuessPanel.setVisibility(guessBooks.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            // BookTicketInfoTask.MSG_TICKET_INFO is the same number: its reply is a Result, the rewards a list
            case LastRewardListTask.LAST_REWARD_WHAT:
                // A null obj fails instanceof and goes to the reward branch.
                if (msg.obj instanceof Result) {
                    onTicketInfo((Result) msg.obj);
                } else {
                    showLastReward(ReaderUtils.getListData(msg));
                }
                break;
            case R.id.w_ShareGift:
                Result shareResult = (Result) msg.obj;
                if (shareResult != null && shareResult.success) {
                    try {
                        // The content must be a JSON object; optString gives an empty string for a
                        // missing key, and a parse failure is only logged, so nothing is shared.
                        JSONObject share = new JSONObject(shareResult.content);
                        ShareUtils.shareWebPageWithDefaultListener(this, share.optString("url"), bookInfo.webface,
                                share.optString("title"), share.optString("content"));
                        // The share is logged once sharing has started.
                        new BookShareLogTask(this, bookInfo.bookId).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToastResId(R.string.http_exception_error);
                }
                break;
            case R.id.w_GetBatchOrderMoney:
                // With no dialog the price list is dropped.
                if (batchOrderDialog != null) {
                    // A missing or empty price list closes the dialog with an error toast.
                    if (ReaderUtils.hasListData(msg)) {
                        batchOrderDialog.setOrders(ReaderUtils.getListData(msg));
                    } else {
                        showToastResId(R.string.http_exception_error);
                        batchOrderDialog.dismiss();
                    }
                }
                break;
            case AddOrderTask.MSG_ADD_ORDER:
                hideLoading();
                Result orderResult = (Result) msg.obj;
                // A null reply is reported with its own tip, while any unsuccessful reply is
                // treated as too little money and opens recharge.
                if (orderResult == null) {
                    showToastResId(R.string.order_activity_tipC);
                } else if (!orderResult.success) {
                    showToastResId(R.string.order_tip_no_money);
                    ReaderUtils.startRecharge(this);
                } else {
                    startDownload();
                }
                break;
        }
    }

    /**
     * 记下用户的推荐票、砸蛋券，再打开打赏页的推荐（1）或吐槽（2）
     */
    private void onTicketInfo(Result result) {
        int item = pendingTicketType;
        // Reset before the failure check, so a failed query also clears the pending choice.
        pendingTicketType = 0;
        if (result == null || !result.success) {
            showToastResId(R.string.http_exception_error);
            return;
        }
        BookTicketInfoRt tickets = StringUtils.fromJson(result.content, BookTicketInfoRt.class);
        User user = UserDao.getUser(this);
        // The saved user gets the fresh ticket counts before the reward page opens.
        user.recommendTicket = tickets.recommendTicket;
        user.setEggTicket(tickets.eggTicket);
        UserDao.saveUser(this, user);
        // item carries 1 for recommend or 2 for diss to pick the reward tab.
        startActivity(new Intent(this, RewardActivity.class).putExtra("item", item).putExtra("bookInfo", bookInfo));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is copied into an array for the varargs cancelTasks call.
        cancelTasks(runningTasks.toArray(new CommonAsyncTask[runningTasks.size()]));
    }
}
