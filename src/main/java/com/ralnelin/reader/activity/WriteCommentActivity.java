/*
 * Lets a logged-in user rate a book with stars and publish a comment. onCreate binds the views,
 * then fills bookId, menuId and contentLength from the intent extras, sets up the text input, the
 * face panel and the toolbar, and asks the server for the user's existing score. Both that score
 * reply and the publish reply come back to onMessage; a loaded score or a star tap sets score,
 * which publish requires to be above 0. A successful publish stamps
 * BookDetailActivity.lastOpenTime, returns RESULT_OK and closes the screen.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.UserBookScoreTask;
import com.ralnelin.reader.logic.AddLongCommentTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.widget.RatingBarView;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

public class WriteCommentActivity extends BaseActivity implements RatingBarView.OnRatingSelectedListener {
    /**
     * Set either from the loaded server score or from the latest star tap; 0 means neither has
     * happened, and publish refuses it.
     */
    private int score;
    /**
     * Passed to the rating bar together with the score, true only when the server returned a
     * non-empty score.
     */
    private boolean hasScore;
    @BindView(R.id.ratingBar)
    RatingBarView ratingBarView;
    @BindView(R.id.ed_PublishContent)
    EditText ed_PublishContent;
    @BindView(R.id.vp_FacePanel)
    ViewPager vp_FacePanel;
    @BindView(R.id.ll_FacePanelDotList)
    LinearLayout ll_FacePanelDotList;
    @BindView(R.id.commonToolbar)
    View commonToolbar;
    @AutoBundleField
    public String bookId;//书籍id
    @AutoBundleField(required = false)
    public String menuId; //书单id，没有为空
    /**
     * It stays 0 when the extra is absent, and publish raises 0 to 1 before its check.
     */
    @AutoBundleField(required = false)
    public int contentLength;//回复内容长度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        ButterKnife.bind(this);
        // bookId is filled here, so loadCommentScore must come after this call.
        AutoBundle.bind(this);
        initViews();
        loadCommentScore();
    }

    public void initViews() {
        CommentHelper.setupPublishInput(this, true, ed_PublishContent);
        CommentHelper.setupFacePager(this, ed_PublishContent, vp_FacePanel, ll_FacePanelDotList);
        ToolbarBuilder.with(this, commonToolbar).setTitleSize(20).setTitle(R.string.book_comment).build();
        ratingBarView.setSelectRatingbarListener(this);
    }

    private void loadCommentScore() {
        new UserBookScoreTask(getHandler(), bookId).execute();
    }

    @OnClick(R.id.ll_Publish)
    public void publish() {
        if (UserDao.isLogin(this)) {
            // A length of 0, the value when no extra was given, is treated as 1 for the posting
            // check.
            if (contentLength == 0) {
                contentLength = 1;
            }
            // The shared timestamp is updated after each successful publish, so this check sees
            // the time of the last comment.
            if (CommentHelper.checkPublishAllowed(this, BookDetailActivity.lastOpenTime, contentLength)) {
                if (score > 0) {
                    Comment comment = new Comment();
                    comment.bookId = bookId;
                    comment.content = ed_PublishContent.getText().toString();
                    comment.score = score;
                    comment.menuId = menuId;
                    new AddLongCommentTask(handler, comment).execute();
                } else {
                    showToast(getString(R.string.least_star));
                }
            }
        } else {
            ReaderUtils.toLogin(this);
        }
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        switch (message.what) {
            case UserBookScoreTask.WHAT_USER_BOOK_SCORE:
                if (message.obj != null) {
                    Result result = (Result) message.obj;
                    if (result.success) {
                        if (!TextUtils.isEmpty(result.content)) {
                            hasScore = true;
                            // The content is read as the score, e.g. "4" sets score to 4, which
                            // already passes the score > 0 check in publish without a new star
                            // tap.
                            score = Integer.parseInt(result.content);
                            ratingBarView.setSelectState(Integer.parseInt(result.content), hasScore);
                        } else {
                            hasScore = false;
                            ratingBarView.setSelectState(0, hasScore);
                        }
                    } else {
                        hasScore = false;
                        ratingBarView.setSelectState(0, hasScore);
                    }
                }
                break;
            case R.id.w_CommentPublish:
                if (message.obj != null) {
                    Result result = (Result) message.obj;
                    if (result.success) {
                        // Non-empty reply content is shown under the success text in a long toast.
                        if (result.content != null && !result.content.equals("")) {
                            Toast.makeText(WriteCommentActivity.this, getString(R.string.comment_publish_success) + "\n" + result.content, Toast.LENGTH_LONG).show();
                        } else {
                            showToastResId(R.string.comment_publish_success);
                        }
                        // Recording the publish time here lets later checks in checkPublishAllowed
                        // throttle the next comment.
                        BookDetailActivity.lastOpenTime = System.currentTimeMillis();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToastResId(R.string.comment_publish_fail);
                }
                break;
        }
    }

    @Override
    public void onRatingSelected(int score) {
        // The latest tap replaces any score loaded from the server.
        this.score = score;
    }
}
