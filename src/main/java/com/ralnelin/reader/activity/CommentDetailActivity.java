/*
 * Shows one comment as a list header with its replies paged beneath it, plus an input box for
 * posting replies. CommentReplyListTask results arrive through the handler in onMessage, which
 * either replaces the replies (after refreshReplies) or appends a page, and also copies the
 * response's handled sub-list into the header comment. A reply's target is set before publishing:
 * a row tap (onClick) or an onReply callback stores a value in the input's tag and sets
 * isSubReplyTarget. publishReply then parses the "回复…:" prefix to choose the target. A successful
 * publish reloads the first page.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CommentAdapter;
import com.ralnelin.reader.adapter.CommentListAdapter;
import com.ralnelin.reader.adapter.ReplyAdapter;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.CommentReplyDetail;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.enums.CommentUPDownType;
import com.ralnelin.reader.logic.AddChildCommentTask;
import com.ralnelin.reader.logic.CommentReplyListTask;
import com.ralnelin.reader.logic.CommentUpDownTask;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.widget.WrapContentHeightViewPager;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends LoadMoreActivity
        implements View.OnClickListener, ReplyAdapter.ReplyListener {
    @BindView(R.id.lv_comment_detail_list)
    ListView replyLv;
    @BindView(R.id.ed_PublishContent)
    EditText ed_PublishContent;
    @BindView(R.id.ll_Publish)
    LinearLayout ll_Publish;
    @BindView(R.id.vp_FacePanel)
    WrapContentHeightViewPager vp_FacePanel;
    @BindView(R.id.ll_FacePanelDotList)
    LinearLayout ll_FacePanelDotList;
    @BindView(R.id.commonToolbar)
    View commonToolbar;

    /**
     * Holds at most the one comment being viewed; the header adapter and the vote handler read it,
     * and onMessage reads index 0.
     */
    private List<Comment> headList = new ArrayList<>();
    private CommentListAdapter commentAdapter;
    private CommentAdapter replyAdapter;
    private Comment comment;
    /**
     * Shared with the reply adapter, so it is changed in place and then notifyDataSetChanged is
     * called, not replaced.
     */
    private List<Comment> replies = new ArrayList<>();
    /**
     * Only read by publishReply when isSubReplyTarget is true; onReply is the only writer.
     */
    private int replySecondId;

    private boolean isSubReplyTarget;//针对子回复的回复
    //表示发布的是否为一级回复（描述文字或表情不用解析）
    private boolean isTopLevelReply = false;
    /**
     * Static, so the time of the last successful publish carries over to new instances; it is
     * passed to CommentHelper.checkPublishAllowed before any new reply.
     */
    private static long lastPublishTime;
    /**
     * Set by refreshReplies; the next non-empty page clears replies before adding, so a refresh
     * replaces the list instead of appending.
     */
    private boolean isRefreshing;
    private CommentReplyListTask loadReplyTask;
    /**
     * replyTypeSub is the type value sent with each reply-list request.
     */
    public static final String replyTypeSub = "2";
    public static final String replyTypeMain = "1";

    private CommentUpDownTask voteTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);

        ButterKnife.bind(this);
        // When the extra is missing, comment stays null: no header is added and loadReplies
        // returns without loading.
        comment = (Comment) getIntent().getSerializableExtra("comment");

        initHeaderView();
        // The footer and its text are set before the first load so paging state exists when the
        // first result comes back.
        setupFooter(replyLv);
        setFullText(R.string.load_full_reply);
        refreshReplies();

        CommentHelper.setupInputPanelList(this, replyLv);
        CommentHelper.setupFacePager(this, ed_PublishContent, vp_FacePanel, ll_FacePanelDotList);

        ToolbarBuilder.with(this, commonToolbar).setTitleSize(20)
                .setTitle(R.string.comment_detail).build();

        // handleDeleteKey always returns false, so the editor still runs its normal delete after
        // any clearing.
        ed_PublishContent.setOnKeyListener((v, keyCode, event) -> {
            return handleDeleteKey(v, keyCode, event);
        });
    }

    /**
     * On a backspace key-down, if the trimmed text is only a reply prefix with nothing after the
     * colon, clears the whole box so the prefix goes in one press. For example, "回复Tom:" becomes
     * "Tom:" in splitReplyText; the colon is the last character, so one element comes back and the
     * text is cleared.
     */
    private boolean handleDeleteKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ed_PublishContent.getText().toString().trim().indexOf("回复") == 0
                    && (ed_PublishContent.getText().toString().trim().contains(":")
                    || ed_PublishContent.getText().toString().trim().contains("："))) {

                String[] replyArray = splitReplyText(ed_PublishContent.getText().toString().trim());
                if (replyArray.length == 1) {
                    ed_PublishContent.getText().clear();
                }
            }
        }
        return false;
    }

    private void initHeaderView() {
        if (comment != null) {
            headList.add(comment);
            commentAdapter = new CommentListAdapter(this, handler, headList);

            // Inflated against the list without attaching it, so layout params fit the list while
            // addHeaderView does the actual adding.
            View headView = LayoutInflater.from(this).inflate(R.layout.item_comment_head,replyLv,false);

            replyLv.addHeaderView(commentAdapter.bindHeader(headView));
        }
    }

    /**
     * Called lazily on the first non-empty page; later pages only notify the existing adapter.
     */
    private void setupReplyAdapter() {
        replyAdapter = new CommentAdapter(this, replies, this);
        replyLv.setAdapter(replyAdapter);
    }

    private void loadReplies(int pageNo, int pageSize) {
        if (comment == null) return;
        // Requests the given page of replies to this comment; the result comes back in onMessage
        // as WHAT_REPLY_LIST.
        loadReplyTask = new CommentReplyListTask(this, getHandler(),comment.bookId,
                comment.commentId + "", pageNo, pageSize, replyTypeSub);
        loadReplyTask.execute();
    }

    @Override
    public void onMessage(Message msg) {
        // Runs for every message, including votes and publish results, so any pending loading
        // indicator is closed.
        hideLoading();

        switch (msg.what) {

            // reply list loaded
            case CommentReplyListTask.WHAT_REPLY_LIST:
                CommentReplyDetail detail = (CommentReplyDetail) msg.obj;
                if (detail != null && detail.getList() != null && detail.getList().size() > 0) {
                    setFull(false);
                    // This is the refresh path: old replies are dropped and the load-more state is
                    // reset before the new first page is added.
                    if (isRefreshing) {
                        isRefreshing = false;
                        replies.clear();
                        resetLoading();
                    }
                    replies.addAll(detail.getList());
                    if (replyAdapter == null) {
                        setupReplyAdapter();
                    } else {
                        replyAdapter.notifyDataSetChanged();
                    }
                    // isTopLevelReply is only changed in publishReply, so this scroll to the top
                    // happens on page loads after a top-level publish.
                    if (isTopLevelReply) replyLv.smoothScrollToPosition(0);
                } else {
                    // An empty first page installs an adapter over the empty list and shows the
                    // empty image; an empty later page only sets full to false.
                    if (getCurrentPage() == 1) {
                        replyAdapter = new CommentAdapter(this, replies, this);
                        replyLv.setAdapter(replyAdapter);
                        setEmptyImageRes(R.drawable.no_repluy_tip);
                        setFull(true);
                    } else {
                        setFull(false);
                    }
                }
                if (detail != null) {
                    // Passes the possibly empty page to the LoadMoreActivity paging logic.
                    handleLoadedPage(msg, detail.getList());
                }
                // When the response carries handled entries, the header comment's handled total
                // and list are replaced with them and the header is redrawn.
                if (detail != null && detail.getHandled() != null && detail.getHandled().getList() != null
                        && detail.getHandled().getList().size() > 0) {
                    if (headList.get(0).handled.getList().size() > 0) {
                        headList.get(0).handled.getList().clear();
                    }
                    headList.get(0).handled.setTotal(detail.getHandled().getTotal());
                    headList.get(0).handled.setList(detail.getHandled().getList());

                    commentAdapter.refreshHeader();
                }

                break;

            // reply published
            case AddChildCommentTask.MSG_ADD_CHILD_COMMENT:
                // A null result means the request failed. On success the list reloads from page 1,
                // the input and face panel are cleared, and the publish time is saved for
                // throttling.
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        refreshReplies();
                        ed_PublishContent.getText().clear();
                        CommentHelper.hideFacePanel(this);
                        Toast.makeText(this, getString(R.string.reply_success), Toast.LENGTH_SHORT).show();
                        lastPublishTime = System.currentTimeMillis();
                    } else {
                        showToast(result.content);
                    }
                } else {
                    showToastResId(R.string.reply_failed);
                }
                break;
            // vote result
            case CommentUpDownTask.WHAT_UP_DOWN:
                // Vote results update the header comment through CommentHelper, using the same
                // headList and adapter.
                CommentHelper.handleVoteResultList(this, msg, headList, commentAdapter);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Hides the keyboard only when the user starts dragging the list, not on flings or
        // programmatic scrolls.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
            hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A row tap stores the row's position in replies (not a comment id) as the input's
            // tag. isSubReplyTarget is false, so publishReply looks up replies.get(pos).commentId.
            case R.id.lo_main:
                ed_PublishContent.getText().clear();
                int pos = (Integer) v.getTag();
                String replyText = String.format(getString(R.string.reply_reply), replies.get(pos).userName);
                ed_PublishContent.getText().append(replyText);
                ed_PublishContent.setTag(pos);
                isSubReplyTarget = false;
                break;

            case R.id.iv_CommentUP:
                // Votes always target the header comment, with 0 as the last argument.
                voteTask = new CommentUpDownTask(handler, comment, CommentUPDownType.UP,0);
                voteTask.execute();
                break;

        }
    }

    /**
     * The tag here holds fromCommentId itself, and secondId is kept, so publishReply sends the
     * whole text as content to that comment.
     */
    @Override
    public void onReply(int fromCommentId, String userName, int secondId) {
        ed_PublishContent.getText().clear();
        String replyText = String.format(getString(R.string.reply_reply), userName);
        ed_PublishContent.getText().append(replyText);
        ed_PublishContent.setTag(fromCommentId);
        replySecondId = secondId;
        isSubReplyTarget = true;
    }

    @OnClick(R.id.ll_Publish)
    public void onPublishClick() {
        if (UserDao.isLogin(this)) {
            publishReply();
        } else {
            ReaderUtils.showToast(this, R.string.please_login_first);
        }
    }

    /**
     * Worked example: "回复Tom:nice" splits into ["Tom:", "nice"]. After a row tap the content is
     * "nice" and commentId comes from replies. After onReply the content is the whole trimmed
     * text. Text without the prefix goes untrimmed to the viewed comment itself.
     */
    public void publishReply() {
        if (CommentHelper.checkPublishAllowed(this, lastPublishTime, 1)) {
            Comment reply = new Comment();
            if (ed_PublishContent.getText().toString().trim().indexOf("回复") == 0
                    && (ed_PublishContent.getText().toString().trim().contains(":")
                    || ed_PublishContent.getText().toString().trim().contains("："))) {
                String[] replyArray = splitReplyText(ed_PublishContent.getText().toString().trim());
                // A prefix with nothing after the colon is refused with a content tip rather than
                // sent as empty.
                if (replyArray.length <= 1) {
                    showToast(getString(R.string.comment_content_tip, 1));
                    return;
                }
                reply.bookId = comment.bookId;
                reply.firstId = comment.commentId;
                if (isSubReplyTarget) {
                    reply.commentId = (int) ed_PublishContent.getTag();
                    reply.content = ed_PublishContent.getText().toString().trim();
                    reply.secondId = replySecondId;
                } else {
                    reply.commentId = replies.get((int) ed_PublishContent.getTag()).commentId;
                    reply.content = replyArray[1];
                    reply.secondId = 0;
                }
                isTopLevelReply = false;
            } else {
                //不带回复@标志的回复
                reply.bookId = comment.bookId;
                reply.firstId = comment.commentId;
                reply.commentId = comment.commentId;
                reply.content = ed_PublishContent.getText().toString();
                reply.secondId = 0;
                isTopLevelReply = true;
            }
            showLoading();
            new AddChildCommentTask(handler, reply).execute();
        }
    }

    @Override
    protected void loadPage(int pageNo, int pageSize) {
        loadReplies(pageNo, pageSize);
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK on back so the caller can react after the user leaves.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Cancels an unfinished load first so its older page cannot be merged after the refresh
     * starts, then loads page 1.
     */
    private void refreshReplies() {
        if (loadReplyTask != null && !loadReplyTask.getStatus().equals(CommonAsyncTask.Status.FINISHED))
            loadReplyTask.cancel(true);
        isRefreshing = true;
        loadReplies(1, getPageSize());
    }

    /**
     * Drops the first two characters (the "回复" prefix). If the first colon is the last character,
     * returns one element; otherwise splits at the first ASCII colon (or the full-width one if
     * there is none) into [name + ":", rest]. For example, "回复Ann：hi" gives ["Ann:", "hi"] and
     * "回复A:b:c" gives ["A:", "b:c"].
     */
    private String[] splitReplyText(String replyText) {
        String[] replyArray = null;
        replyText = replyText.substring(2, replyText.length());
        // only the reply prefix, nothing after the colon
        if (replyText.length() - 1 == replyText.indexOf(":")
                || replyText.length() - 1 == replyText.indexOf("：")) {
            replyArray = new String[1];
            replyArray[0] = replyText;
        } else {
            replyArray = new String[2];
            String[] listReply;
            if (replyText.contains(":")) {
                listReply = replyText.split(":", 2);
            } else {
                listReply = replyText.split("：", 2);
            }
            replyArray[0] = listReply[0] + ":";
            replyArray[1] = listReply[1];
        }

        return replyArray;
    }

}
