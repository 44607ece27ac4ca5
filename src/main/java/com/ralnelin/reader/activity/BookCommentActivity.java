/*
 * Shows a book's header and a paged list of its comments, and lets a logged-in user publish a new
 * one. onCreate binds the views, fills the header from the "bookInfo" extra and asks
 * CommentListTask for page 1. List pages and publish results come back through onMessage, which
 * hands each page to showComments. pageIndex is shared by refresh, load-more and showComments:
 * refresh resets it to 1, and only a full page moves it forward. The collapsed preview text and
 * the expanded input bar swap visibility on a tap, when the keyboard hides and after a successful
 * publish.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CommentListRecycleAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.CommentList;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.listener.SoftKeyboardWatcher;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.CommentListTask;
import com.ralnelin.reader.logic.CommentPublishTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.widget.dialog.CommentAddScoreDialog;
import com.zalnevex.autobundle.AutoBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 书评界面
 */

public class BookCommentActivity extends BaseActivity implements View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request code for the comment detail screen; onActivityResult reloads the list only for this
     * code together with RESULT_OK.
     */
    public static final int REQUEST_COMMENT_DETAIL = 1111;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swlRefresh;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.vLoading)
    View vLoading;
    @BindView(R.id.commonToolbar)
    View commonToolbar;
    @BindView(R.id.iv_bookImg)
    ImageView iv_bookImg;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.tv_comment_num)
    TextView tvBookNum;
    @BindView(R.id.tv_comment_detail)
    TextView tvCommentDetail;
    @BindView(R.id.ed_PublishContent)
    EditText ed_PublishContent;
    //表情控件
    @BindView(R.id.vp_FacePanel)
    ViewPager vp_FacePanel;
    @BindView(R.id.ll_FacePanelDotList)
    LinearLayout ll_FacePanelDotList;
    //底部输入评论栏
    @BindView(R.id.ll_comment_input_new)
    RelativeLayout llCommentInputNew;
    @BindView(R.id.rl_operate_layout)
    RelativeLayout rl_operate_layout;
    @BindView(R.id.iv_InputSwitch)
    ImageView iv_InputSwitch;
    private CommentListRecycleAdapter commentAdapter;
    /**
     * Backing list handed to the adapter in initViews. showComments clears it on a page-1 refresh,
     * and onItemChildClick reads it by adapter position.
     */
    private List<Comment> comments = new ArrayList<>();
    private BookInfo bookInfo;
    private CommentAddScoreDialog addScoreDialog;
    private static final int PAGE_SIZE = 10;
    /**
     * Page number sent with the next list request, starting at 1.
     */
    private int pageIndex = 1;
    /**
     * Read and set in onMenuClick, where a value of 0 is changed to 1 before the publish check.
     */
    public int commentMode;

    /**
     * 键盘收伸事件
     */
    private SoftKeyboardWatcher.KeyboardListener keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int maxInputHeight) {

        }

        // When the keyboard closes, the input bar collapses back into the one-line preview. While
        // the switch image is selected, the bar is left as it is.
        @Override
        public void onKeyboardHidden(int verticalBias) {
            if (iv_InputSwitch.isSelected()) {
                return;
            }
            llCommentInputNew.setVisibility(View.GONE);
            tvCommentDetail.setVisibility(View.VISIBLE);
            // If the trimmed draft is empty the preview shows the hint; otherwise it shows the
            // draft with faces rendered by CommentHelper. The draft stays in the edit box for the
            // next time the bar opens.
            tvCommentDetail.setText(ed_PublishContent.getText().toString().trim().equals("") ? getString(R.string.book_comment_input_hint) : CommentHelper.buildFaceSpannable(getApplicationContext(), ed_PublishContent.getText().toString().trim()));
            rl_operate_layout.setVisibility(View.GONE);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment);
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        // initViews must run first, because loadComments reads bookInfo, which initViews sets from
        // the intent.
        initViews();
        loadComments();
    }

    private void initViews() {
        // The loading view stays until the first list message reaches onMessage.
        ViewUtils.visible(vLoading);

        ToolbarBuilder.with(this, commonToolbar)
                .setTitle(R.string.book_comment_detail)
                .setLeftIcon(R.drawable.nav_black).build();

        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        tvBookName.setText(bookInfo.bookName);
        tvBookAuthor.setText(bookInfo.author);
        // This count comes from the intent and is replaced once a list result arrives.
        tvBookNum.setText(bookInfo.commentCount + "条");
        String bookImg = bookInfo.webface;
        Glide.with(getApplicationContext()).load(bookImg).placeholder(R.drawable.book_default).into(iv_bookImg);
        swlRefresh.setColorSchemeResources(R.color.colorPrimary);

        // Inflated against the list's parent for its layout params but not attached; the adapter
        // shows it as its empty view.
        View view = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvComment.getParent(), false);
        view.setEnabled(false);//这个是控制点击事件的
        View ll_ErrorRoot = view.findViewById(R.id.ll_ErrorRoot);
        ViewUtils.gone(ll_ErrorRoot);
        ImageView iv_BgImg = view.findViewById(R.id.iv_BgImg);
        iv_BgImg.setImageResource(R.drawable.no_comment_tip);

        ViewUtils.setupRefreshList(this, rvComment, swlRefresh);
        swlRefresh.setOnRefreshListener(this);

        commentAdapter = new CommentListRecycleAdapter(this, comments, true);
        commentAdapter.setOnRecyclerViewItemChildClickListener(this);
        commentAdapter.setEmptyView(view);
        commentAdapter.openLoadAnimation();
        commentAdapter.setLoadingView(LayoutInflater.from(this).inflate(
                R.layout.item_pull_footer_new, (ViewGroup) rvComment.getParent(), false));
        commentAdapter.setOnLoadMoreListener(this);
        // Load-more uses PAGE_SIZE, the same size that loadComments requests and that showComments
        // tests for a full page.
        commentAdapter.openLoadMore(PAGE_SIZE, true);
        rvComment.setAdapter(commentAdapter);

        CommentHelper.setupPublishInput(this, true, ed_PublishContent);
        CommentHelper.setupFacePager(this,ed_PublishContent,vp_FacePanel,ll_FacePanelDotList);
        SoftKeyboardWatcher.watch(this, keyboardListener);
        // This touch handling lets a long draft scroll inside the edit box; see onTouch.
        ed_PublishContent.setOnTouchListener(this);
        tvCommentDetail.setOnClickListener((v) -> showInputPanel(v));
    }

    @OnClick(R.id.ll_Publish)
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Publish:
                if (UserDao.isLogin(this)) {
                    if (commentMode == 0) {//将传送过去的commentMode==0，更新为1
                        commentMode = 1;
                    }
                    // The check gets the time of the last successful publish, which is set in
                    // onMessage.
                    if (CommentHelper.checkPublishAllowed(this, BookDetailActivity.lastOpenTime, commentMode)) {
                        //可以发表评论了
                        Comment comment = new Comment();
                        // The book id is sent as a string. The content is sent untrimmed, unlike
                        // the preview text.
                        comment.bookId = bookInfo.bookId + "";
                        comment.content = ed_PublishContent.getText().toString();
                        comment.commentTitle="";
                        // The outcome returns to onMessage as w_CommentPublish.
                        new CommentPublishTask(handler, comment).execute();
                    }
                } else {
                    // A user who is not logged in is sent to login, and nothing is published.
                    ReaderUtils.toLogin(this);
                }
                break;
        }
    }


    /**
     * Expands the input bar in place of the preview, focuses the edit box and toggles the
     * keyboard. The keyboard listener undoes this when the keyboard hides.
     */
    private void showInputPanel(View v) {
        ed_PublishContent.setVisibility(View.VISIBLE);
        ed_PublishContent.setFocusable(true);
        ed_PublishContent.setFocusableInTouchMode(true);
        ed_PublishContent.requestFocus();
        llCommentInputNew.setVisibility(View.VISIBLE);
        rl_operate_layout.setVisibility(View.VISIBLE);
        ViewUtils.toggleSoftInput(this);
        tvCommentDetail.setVisibility(View.GONE);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case CommentListTask.MSG_COMMENT_LIST:
                // Turns pull-to-refresh back on, because onLoadMoreRequested turns it off while a
                // next page loads.
                swlRefresh.setEnabled(true);
                ViewUtils.gone(vLoading);
                if (msg.obj != null) {
                    CommentList commentList = (CommentList) msg.obj;
                    // A missing count is shown as "0条".
                    tvBookNum.setText(commentList.getCommentCount() == null ? "0条" : commentList.getCommentCount() + "条");
                    if (commentList.getList() != null) {
                        showComments(commentList.getList());
                    } else {
                        showComments(new ArrayList<>());
                    }
                } else {
                    // A null result outside a refresh is reported as everything loaded. During a
                    // refresh it is handled as an empty first page, which also stops the spinner.
                    if (!swlRefresh.isRefreshing()) {
                        commentAdapter.notifyDataChangedAfterLoadMore(false);
                        showToastResId(R.string.load_full);
                    } else {
                        showComments(new ArrayList<>());
                    }
                }
                // Returns here so list messages skip the vote handling at the end of the method.
                return;
            case R.id.w_CommentPublish:
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        if(null!=result.content&&!result.content.equals("")){
                            addScoreDialog = CommentAddScoreDialog.newInstance(result.content, getString(R.string.comment_success_say));
                            addScoreDialog.show(getSupportFragmentManager(), "commentAddScoreDialog");
                        }else {
                            showToastResId(R.string.comment_publish_success);
                        }
                        // The time recorded here is what the next checkPublishAllowed call reads.
                        BookDetailActivity.lastOpenTime = System.currentTimeMillis();
                        llCommentInputNew.setVisibility(View.GONE);
                        tvCommentDetail.setVisibility(View.VISIBLE);
                        rl_operate_layout.setVisibility(View.GONE);
                        ViewUtils.hideSoftInput(this);
                        ed_PublishContent.setText("");
                        // The spinner is set before onRefresh so that showComments sees a refresh
                        // and clears the old rows when page 1 arrives.
                        swlRefresh.setRefreshing(true);
                        onRefresh();
                    } else {
                        showToast(result.content);
                    }
                } else {
                    showToastResId(R.string.comment_publish_fail);
                }
                break;
        }
        // Publish results and every message not handled above also reach the shared vote handler,
        // together with the list and adapter.
        CommentHelper.handleVoteResultRecycler(this, msg, comments, commentAdapter);
    }

    /**
     * Applies one fetched page. During a refresh it stops the spinner, drops the old rows when
     * pageIndex is 1 and scrolls to the top. With PAGE_SIZE 10 and 25 comments, the first two
     * pages of 10 are appended with load-more kept on, and pageIndex goes 1→2→3. The third page of
     * 5 is appended, load-more is turned off and the load_full toast shows, leaving pageIndex at
     * 3.
     */
    private void showComments(List<Comment> comments) {
        if (swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
            if (pageIndex == 1) {
                this.comments.clear();
            }
            rvComment.smoothScrollToPosition(0);
        }

        // An empty page ends load-more and adds no rows.
        if (comments.isEmpty()) {
            //显示无数据
            commentAdapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);
        } else if (comments.size() < PAGE_SIZE) {
            commentAdapter.notifyDataChangedAfterLoadMore(comments, false);
            showToastResId(R.string.load_full);
        } else {
            commentAdapter.notifyDataChangedAfterLoadMore(comments, true);
            pageIndex++;
        }
    }


    /**
     * Requests the page at the current pageIndex; the answer arrives in onMessage as
     * MSG_COMMENT_LIST.
     */
    private void loadComments() {
        new CommentListTask(handler, bookInfo.bookId + "", pageIndex, PAGE_SIZE).execute();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more request during a refresh is ignored, so a pulled page-1 reload and a
        // next-page request do not both change pageIndex. Pull-to-refresh stays disabled until the
        // page comes back.
        if (!swlRefresh.isRefreshing()) {
            swlRefresh.setEnabled(false);
            loadComments();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the field list. A tap on the row root opens the detail screen, one on
        // the avatar the writer's page; any other child goes to vote handling.
        Comment comment = comments.get(position);
        if (view.getId() == R.id.rl_rootView) {
            Intent intent = new Intent();
            intent.putExtra("comment", comment);
            intent.setClass(this, CommentDetailActivity.class);
            // The keyboard is hidden before the detail screen opens, so it is not left up over
            // that screen.
            ViewUtils.hideSoftInput(this);
            startActivityForResult(intent, REQUEST_COMMENT_DETAIL);
        } else if (view.getId() == R.id.iv_user) {
            startActivity(CommentHelper.buildTaDetailIntent(this, comment));
        } else {
            CommentHelper.onCommentVoteClick(this, handler, adapter, view, comment, position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen reloads from page 1 with the spinner shown, the same
        // way as after publishing.
        if (requestCode == REQUEST_COMMENT_DETAIL && resultCode == RESULT_OK) {
            swlRefresh.setRefreshing(true);
            onRefresh();
        }
    }


    /**
     * 处理输入框与ScrollView的滚动的冲突
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the text can scroll, the parent is asked not to intercept the touch, so a drag
        // scrolls the text. The request is lifted on ACTION_UP. Returning false lets the EditText
        // still handle the touch itself.
        if (view.getId() == R.id.ed_PublishContent) {
            if (hasScrollableText(ed_PublishContent)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP)) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    private boolean hasScrollableText(EditText et) {
        // -1 checks for room to scroll up and 1 for room to scroll down.
        return et.canScrollVertically(-1) || et.canScrollVertically(1);
    }
}
