/*
 * Shows the screen reached after finishing a book: a pageable row of recommended books, up to four
 * other books by the same author, and a rating bar for the finished book. onCreate binds the views
 * and the passed-in bookInfo, sizes the cards, and starts three background tasks. Their results
 * come back as Messages to onMessage, which fills the lists and views. Every task started is kept
 * in runningTasks so onDestroy can cancel them. Tapping a book cover opens its detail screen and
 * closes this one.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.CommentScoreTask;
import com.ralnelin.reader.logic.UserBookScoreTask;
import com.ralnelin.reader.logic.GuessLikeTask;
import com.ralnelin.reader.logic.SearchBookTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.widget.RatingBarView;
import com.ralnelin.reader.widget.dialog.CommentAddScoreDialog;
import com.ixrenia.pluto.common.CommonAsyncTask;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

public class BookReadFinishActivity extends BaseActivity implements RatingBarView.OnRatingSelectedListener {
    private static final int START_PAGE = 1;
    private static final int PAGE_SIZE = 20;
    // 当前显示推荐书籍的偏移量
    private int recommendOffset = 0;
    private ImageLoader imageLoader;
    // 推荐阅读書籍
    private List<BookInfo> recommendBooks = new ArrayList<>();
    // 作者其它著作
    private List<BookInfo> authorOtherBooks = new ArrayList<>();

    /**
     * Each task started here is appended so onDestroy can cancel it; entries are never removed.
     */
    private List<CommonAsyncTask> runningTasks = new ArrayList<>();
    private CommentAddScoreDialog commentScoreDialog;
    /**
     * No code here changes it, so the recommendation request always asks for the first page.
     */
    private int commentPage = START_PAGE;
    /**
     * Last score the user picked, reused when the submit reply arrives to set the rating bar's
     * final state.
     */
    private int ratingScore;

    /**
     * Filled from the launching intent by AutoBundle.bind; loadData dereferences its bookId and
     * author, so it must be present before initViews runs.
     */
    @AutoBundleField
    public BookInfo bookInfo;

    @BindView(R.id.commonToolbar)
    View commonToolbar;

    @BindView(R.id.rl_FinishPanel)
    LinearLayout rl_FinishPanel;

    /**
     * Each group of four arrays is ordered left, center, right, end, so index i in any array of a
     * group refers to the same card slot.
     */
    @BindViews({R.id.cd_left_one, R.id.cd_center_one, R.id.cd_right_one, R.id.cd_end_one})
    CardView[] cdViewsOne;
    @BindViews({R.id.ll_root_left_one, R.id.ll_root_center_one, R.id.ll_root_right_one, R.id.ll_root_end_one})
    LinearLayout[] llRootsOne;
    @BindViews({R.id.iv_BookImage_left_one, R.id.iv_BookImage_center_one, R.id.iv_BookImage_right_one, R.id.iv_BookImage_end_one})
    ImageView[] ivBookImagesOne;
    @BindViews({R.id.tv_bookName_left_one, R.id.tv_bookName_center_one, R.id.tv_bookName_right_one, R.id.tv_bookName_end_one})
    TextView[] tvBookNamesOne;
    @BindViews({R.id.tv_author_left_one, R.id.tv_author_center_one, R.id.tv_author_right_one, R.id.tv_author_end_one})
    TextView[] tvAuthorsOne;

    @BindViews({R.id.cd_left, R.id.cd_center, R.id.cd_right, R.id.cd_end})
    CardView[] cdViewsTwo;
    @BindViews({R.id.ll_root_left, R.id.ll_root_center, R.id.ll_root_right, R.id.ll_root_end})
    LinearLayout[] llRootsTwo;
    @BindViews({R.id.iv_BookImage_left, R.id.iv_BookImage_center, R.id.iv_BookImage_right, R.id.iv_BookImage_end})
    ImageView[] ivBookImagesTwo;
    @BindViews({R.id.tv_bookName_left, R.id.tv_bookName_center, R.id.tv_bookName_right, R.id.tv_bookName_end})
    TextView[] tvBookNamesTwo;
    @BindViews({R.id.tv_author_left, R.id.tv_author_center, R.id.tv_author_right, R.id.tv_author_end})
    TextView[] tvAuthorsTwo;
    //评分控件
    @BindView(R.id.ratingBar)
    RatingBarView ratingBarView;
    @BindView(R.id.ll_book_author_other)
    LinearLayout bookAuthorOther;
    @BindView(R.id.replace_book_root)
    LinearLayout replace_book_root;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_finish);
        // Both binds must run before initViews(). loadData() reads bookInfo.bookId and the view
        // arrays.
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        // Covers that are loading or fail to load show the default book image.
        imageLoader = ImageLoader.getInstance(this);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
        initViews();
    }

    /**
     * 阅读完成以后
     */
    private void initViews() {
        ToolbarBuilder.with(this, commonToolbar).setTitle(R.string.read_recommend)
                .setLeftIcon(R.drawable.icon_back).build();

        // Screen width minus an 80dp margin, split among four cards. For example, 1080px at
        // density 3 gives (1080 − 240) / 4 = 210px wide and 210 / 0.75 = 280px tall, a 3:4 cover.
        int width = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 80.0f)) / 4;
        int height = (int) (width / 0.75f);
        // The loop count comes from llRootsOne but indexes all ten arrays, relying on every array
        // having four entries.
        for (int i = 0; i < llRootsOne.length; i++) {
            cdViewsOne[i].getLayoutParams().width = width;
            cdViewsOne[i].getLayoutParams().height = height;
            tvBookNamesOne[i].getLayoutParams().width = width;
            tvAuthorsOne[i].getLayoutParams().width = width;

            cdViewsTwo[i].getLayoutParams().width = width;
            cdViewsTwo[i].getLayoutParams().height = height;
            tvBookNamesTwo[i].getLayoutParams().width = width;
            tvAuthorsTwo[i].getLayoutParams().width = width;
        }
        ratingBarView.setSelectRatingbarListener(this);
        loadData();
    }

    private void loadData() {
        ViewUtils.visible(rl_FinishPanel);
        // Requests up to PAGE_SIZE (20) recommendations, which showNextRecommendPage then shows
        // four at a time.
        GuessLikeTask task = new GuessLikeTask(bookInfo.bookId, getHandler(), commentPage, PAGE_SIZE);
        runningTasks.add(task);
        task.execute(new Boolean[0]);

        // Searches by the finished book's author with page size 4, matching the four author card
        // slots.
        SearchBookTask searchBookTask = new SearchBookTask(handler, START_PAGE, 4, bookInfo.author, "2");
        runningTasks.add(searchBookTask);
        searchBookTask.execute();

        // The book id is converted to a string for the task.
        UserBookScoreTask scoreTask = new UserBookScoreTask(getHandler(), bookInfo.bookId + "");
        runningTasks.add(scoreTask);
        scoreTask.execute();
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            // 推荐阅读书籍
            case GuessLikeTask.MSG_GUESS_LIKE: {
                // A reply with a null payload leaves the current recommendations in place;
                // otherwise the list is replaced and the offset reset so the first four show.
                if (message.obj != null) {
                    recommendOffset = 0;
                    recommendBooks.clear();
                    recommendBooks.addAll(ReaderUtils.getListData(message));
                    if (recommendBooks.size() > 0) {
                        showNextRecommendPage();
                        ViewUtils.visible(replace_book_root);
                    } else {
                        ViewUtils.gone(replace_book_root);
                    }

                }
                break;
            }
            // 作者其它著作
            case SearchBookTask.MSG_SEARCH_RESULT: {
                // The author row is hidden when the search returns no books.
                if (message.obj != null) {
                    authorOtherBooks.clear();
                    authorOtherBooks.addAll(ReaderUtils.getListData(message));
                    if (authorOtherBooks.size() > 0) {
                        showAuthorOtherBooks();
                        ViewUtils.visible(bookAuthorOther);
                    } else {
                        ViewUtils.gone(bookAuthorOther);
                    }

                }
                break;
            }
            // 用户对本书的评分
            case UserBookScoreTask.WHAT_USER_BOOK_SCORE: {
                if (message.obj != null) {
                    Result task = (Result) message.obj;
                    if (task.success) {
                        // A non-empty content string is parsed as the saved score and shown as
                        // selected; an empty or failed reply clears the bar.
                        if (task.content != null && !task.content.equals("")) {
                            ratingBarView.setSelectState(Integer.parseInt(task.content), true);
                        } else {
                            ratingBarView.setSelectState(0, false);
                        }
                    } else {
                        ratingBarView.setSelectState(0, false);
                    }
                }
                break;
            }
            // 提交评分结果
            case CommentScoreTask.WHAT_ADD_SCORE: {
                if (message.obj != null) {
                    Result task = (Result) message.obj;
                    if (task.success) {
                        // If the server returns content, it is shown in a dialog along with the
                        // success text; otherwise only a toast appears.
                        if (task.content != null && !task.content.equals("")) {
                            commentScoreDialog = CommentAddScoreDialog.newInstance(task.content, getString(R.string.comment_success));
                            commentScoreDialog.show(getSupportFragmentManager(), "commentAddScoreDialog");
                        } else {
                            showToastResId(R.string.comment_success);
                        }
                        // The bar is reset to the submitted score, selected on success and
                        // unselected on failure.
                        ratingBarView.setSelectState(ratingScore, true);
                    } else {
                        showToastResId(R.string.comment_fail);
                        ratingBarView.setSelectState(ratingScore, false);
                    }
                }
                break;
            }
        }
    }

    // 显示下一频推荐阅读书籍
    private void showNextRecommendPage() {
        // With 10 books, calls show books 0–3, 4–7, then 8–9 as offsets go 0→4→8→10. The next call
        // finds 10 not below 10, resets to 0 and recurses to show 0–3 again. An empty list matches
        // neither branch and changes nothing.
        if (recommendOffset < recommendBooks.size()) {
            hideRecommendCards();
            // Takes the smaller of four and the number of books left, so a short last page fills
            // only its leading slots.
            int size = recommendBooks.size() - recommendOffset < 4 ? recommendBooks.size() - recommendOffset : 4;
            for (int i = 0; i < size; i++) {
                ViewUtils.visible(llRootsTwo[i]);
                int index = i + recommendOffset;
                imageLoader.display(ivBookImagesTwo[i], recommendBooks.get(index).webface);
                tvBookNamesTwo[i].setText(recommendBooks.get(index).bookName);
                tvAuthorsTwo[i].setText(recommendBooks.get(index).author);
                // The tag carries the book to onMenuClick, so a tap opens the book shown in that
                // slot.
                ivBookImagesTwo[i].setTag(recommendBooks.get(index));
            }
            recommendOffset += size;
        } else if (!recommendBooks.isEmpty()) {
            recommendOffset = 0;
            showNextRecommendPage();
        }
    }

    // 显示同一作者下的其余书籍
    private void showAuthorOtherBooks() {
        hideAuthorOtherCards();
        // Always shows the first one to four books; there is no paging for this row.
        int size = authorOtherBooks.size() > 4 ? 4 : authorOtherBooks.size();
        for (int i = 0; i < size; i++) {
            ViewUtils.visible(llRootsOne[i]);
            imageLoader.display(ivBookImagesOne[i], authorOtherBooks.get(i).webface);
            tvBookNamesOne[i].setText(authorOtherBooks.get(i).bookName);
            tvAuthorsOne[i].setText(authorOtherBooks.get(i).author);
            ivBookImagesOne[i].setTag(authorOtherBooks.get(i));
        }
    }

    private void hideRecommendCards() {
        // Slots are hidden first so slots left over from a fuller earlier page do not stay
        // visible.
        for (int i = 0; i < ivBookImagesTwo.length; i++) {
            ViewUtils.gone(llRootsTwo[i]);
        }
    }

    private void hideAuthorOtherCards() {
        for (int i = 0; i < ivBookImagesOne.length; i++) {
            ViewUtils.gone(llRootsOne[i]);
        }
    }

    @OnClick({R.id.iv_BookImage_left, R.id.iv_BookImage_center, R.id.iv_BookImage_right, R.id.iv_BookImage_end,
            R.id.iv_BookImage_left_one, R.id.iv_BookImage_center_one, R.id.iv_BookImage_right_one, R.id.iv_BookImage_end_one,
            R.id.tv_recommend_refresh, R.id.ll_flower, R.id.ll_whip, R.id.ll_praise, R.id.ll_comment})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.iv_BookImage_left:
            case R.id.iv_BookImage_center:
            case R.id.iv_BookImage_right:
            case R.id.iv_BookImage_end:
            case R.id.iv_BookImage_left_one:
            case R.id.iv_BookImage_center_one:
            case R.id.iv_BookImage_right_one:
            case R.id.iv_BookImage_end_one:
                // A slot that was never filled has no tag, so tapping it does nothing.
                BookInfo book = (BookInfo) view.getTag();
                if (book != null) {
                    Intent intent = new Intent(this, BookDetailActivity.class);
                    intent.putExtra("bookInfo", book);
                    startActivity(intent);
                    // This screen closes after opening the detail screen, so going back does not
                    // return here.
                    finish();
                }
                break;

            case R.id.tv_recommend_refresh:
                showNextRecommendPage();
                break;

            case R.id.ll_flower:
                // Flower, whip and praise all open RewardActivity with a different item value and
                // require login; comments below do not.
                if (UserDao.isLogin(this)) {
                    startActivity(new Intent(this, RewardActivity.class).putExtra("item", 1).putExtra("bookInfo", bookInfo));
                } else {
                    ReaderUtils.showToast(this, R.string.reward_before_login);
                }
                break;
            case R.id.ll_whip:
                if (UserDao.isLogin(this)) {
                    startActivity(new Intent(this, RewardActivity.class).putExtra("item", 0).putExtra("bookInfo", bookInfo));
                } else {
                    ReaderUtils.showToast(this, R.string.reward_before_login);
                }
                break;
            case R.id.ll_praise:
                if (UserDao.isLogin(this)) {
                    startActivity(new Intent(this, RewardActivity.class).putExtra("item", 2).putExtra("bookInfo", bookInfo));
                } else {
                    ReaderUtils.showToast(this, R.string.reward_before_login);
                }
                break;
            case R.id.ll_comment:
                startActivity(new Intent(this, BookCommentActivity.class).putExtra("bookInfo", bookInfo));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task list is copied to an array before cancelling.
        stopTimer();
        cancelTasks(runningTasks.toArray(new CommonAsyncTask[runningTasks.size()]));
    }


    @Override
    public void onRatingSelected(int score) {
        // Stored before any check so the submit reply can restore the bar; a score of zero or less
        // starts nothing.
        ratingScore = score;
        if (score > 0) {
            if (UserDao.isLogin(this)) {
                CommentScoreTask task = new CommentScoreTask(getHandler(), bookInfo.bookId + "", score + "");
                runningTasks.add(task);
                task.execute();
                // The bar shows the pick as selected right away; onMessage sets it again once the
                // server replies.
                ratingBarView.setSelectState(score, true);
            } else {
                // Without a login, the pick is cleared, no request is sent, and the login screen
                // opens.
                ratingBarView.setSelectState(0, false);
                ReaderUtils.toLogin(this);
            }
        }
    }
}
