/*
 * Shows a paged list of one user's comments, the user id coming from the "userId" argument. The
 * initial load and the adapter's load-more callback both send a UserCommentListTask for the
 * current pageIndex, and its reply comes back through the base class handler into onMessage.
 * onMessage hides the loading view and passes comment pages to onCommentsLoaded, which appends
 * them through the adapter and decides whether more pages exist. initViews must have run before
 * any reply arrives, since both reply paths use commentAdapter.
 */
package com.ralnelin.reader.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.CommentListRecycleAdapter;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.logic.UserCommentListTask;
import com.ralnelin.reader.util.RecycleViewDivider;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.util.CommentHelper;

import java.util.ArrayList;
import java.util.List;

public class FragmentTaComment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled through ButterKnife.bind in onCreateView and set back to null by unbinder.unbind in
     * onDestroyView.
     */
    @BindView(R.id.recyclerView_Content)
    protected RecyclerView recyclerView_Content;
    @BindView(R.id.v_loading)
    View loadingV;

    private View rootView;
    private Unbinder unbinder;
    private CommentListRecycleAdapter commentAdapter;
    /**
     * Used both as the request page size and as the threshold in onCommentsLoaded: a reply shorter
     * than this ends paging.
     */
    private static final int PAGE_SIZE = 10;
    private String userId;
    /**
     * One-based, and advanced only after a full page, so a short or empty reply leaves it on the
     * last page requested.
     */
    private int pageIndex = 1;
    /**
     * This same list object is given to the adapter's constructor and to CommentHelper in
     * onMessage.
     */
    private List<Comment> comments = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ta_comment, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Stays visible until the first message of any kind reaches onMessage.
        ViewUtils.visible(loadingV);

        // Read once here and reused for every page request.
        userId = getArguments().getString("userId");

        // Inflated against the list's parent so it gets matching layout params, but not attached;
        // the adapter shows it when it has no rows.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_tip,
                (ViewGroup) recyclerView_Content.getParent(), false);
        emptyView.setEnabled(false);
        TextView tvError = emptyView.findViewById(R.id.tv_ErrorMsg);
        tvError.setText(R.string.bookD_NoComment);
        ImageView ivError = emptyView.findViewById(R.id.iv_ErrorImg);
        ivError.setImageResource(R.drawable.comment_error_icon);
        // 评论Adapter
        commentAdapter = new CommentListRecycleAdapter(getActivity(), comments);
        commentAdapter.setEmptyView(emptyView);
        commentAdapter.openLoadAnimation();
        // Footer row shown at the bottom while a further page is being fetched.
        commentAdapter.setLoadingView(LayoutInflater.from(getActivity()).inflate(R
                .layout.item_pull_footer_new, (ViewGroup) recyclerView_Content.getParent(), false));
        commentAdapter.setOnLoadMoreListener(this);
        // Load-more is switched on with the same PAGE_SIZE the requests use, and the adapter
        // reports the end of the list through onLoadMoreRequested.
        commentAdapter.openLoadMore(PAGE_SIZE, true);
        recyclerView_Content.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView_Content.addItemDecoration(new RecycleViewDivider(getActivity(), 0,
                getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color._e9e9e9));
        recyclerView_Content.setAdapter(commentAdapter);
    }

    @Override
    protected void loadData() {
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        loadComments();
    }

    /**
     * 获取我/他的评论
     */
    public void loadComments() {
        // A new task is created on each call, carrying the pageIndex current at that moment.
        new UserCommentListTask(handler, userId, pageIndex, PAGE_SIZE).execute();
    }

    /**
     * Example with pageIndex 3: ten items are appended, load-more stays on and pageIndex becomes
     * 4; four items are appended, load-more is turned off, the "load full" toast shows and
     * pageIndex stays 3; zero items only turn load-more off and show the toast.
     */
    public void onCommentsLoaded(List<Comment> items) {
        if (items.isEmpty()) {
            // 加载完了
            commentAdapter.notifyDataChangedAfterLoadMore(false);
            // The reply can arrive after the fragment is detached, and the toast needs an attached
            // fragment.
            if (isAdded()) {
                showToastRes(R.string.load_full);
            }
        } else if (items.size() < PAGE_SIZE) {
            // 这是只有最后一页的情况
            commentAdapter.notifyDataChangedAfterLoadMore(items, false);
            if (isAdded()) {
                showToastRes(R.string.load_full);
            }
        } else {
            // 正常情况
            commentAdapter.notifyDataChangedAfterLoadMore(items, true);
            pageIndex++;
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Runs for every message, including those passed on to CommentHelper.
        ViewUtils.gone(loadingV);

        switch (msg.what) {
            case UserCommentListTask.MSG_COMMENT_LIST:
                onCommentsLoaded(ReaderUtils.getMessageList(msg));
                break;
            // Any message other than a comment page (UserCommentListTask.MSG_COMMENT_LIST) goes to
            // CommentHelper, along with this.comments, the same list the adapter was built on.
            default:
                CommentHelper.handleVoteResultRecycler(getActivity(), msg, this.comments,
                        commentAdapter);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null.
        unbinder.unbind();
    }
}
