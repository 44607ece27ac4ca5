/*
 * Shows the replies to the user's comments as a paged list, with the same request flow as the
 * notice list. loadReplies asks for page pageNo of size pageSize, the answer comes back through
 * onMessage, and showReplies adds it to the replies list that the adapter shows. The loadingMore
 * flag makes a refresh wait for an unanswered load-more, after which it requests page 1 itself; a
 * load-more is refused during a refresh. New items skip the adapter's load animation, and leaving
 * with back returns RESULT_OK.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.MessageNoticeAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.MessageNotice;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复通知列表
 */
public class MessageReplyNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final int REPLY_REQUEST_CODE = 2221;

    private int pageSize = 10;//每页条数

    private MessageNoticeAdapter adapter;

    /*
    下一页 页码
     */
    private int pageNo = 1;

    // True while a load-more request has not yet been answered.
    private boolean loadingMore;

    /**
     * The adapter shows this very list, so clearing it on refresh also clears the screen's rows.
     */
    private List<MessageNotice> replies = new ArrayList<>();

    @BindView(R.id.rvSystemMessage)
    RecyclerView rvSystemMessage;

    @BindView(R.id.v_loading)
    View loadingV;

    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swl_Refresh;

    @BindView(R.id.commonToolbar)
    View commonTbLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);
        initViews();
        loadReplies();
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.message_reply).build();
        // Stays visible until onMessage gets its first reply.
        ViewUtils.visible(loadingV);
        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);
        //空视图
        View emptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvSystemMessage.getParent(), false);
        // The inflated tip keeps only its picture, with the error block hidden, to mark an empty
        // list.
        emptyView.setEnabled(false);
        ViewUtils.gone(emptyView.findViewById(R.id.ll_ErrorRoot));
        ImageView iv_BgImg = emptyView.findViewById(R.id.iv_BgImg);
        iv_BgImg.setImageResource(R.drawable.icon_system_empty);


        ViewUtils.setupRefreshList(this, rvSystemMessage, swl_Refresh);
        rvSystemMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageNoticeAdapter(this, replies, 10003);
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation();
        adapter.setLoadingView(LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) rvSystemMessage.getParent(), false));
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(10, true);
        rvSystemMessage.setAdapter(adapter);
    }

    //加载数据
    private void loadReplies() {
        LogicManager manager = new LogicManager(handler, MessageNotice.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK);
        // Sends the current pageNo: 1 after a refresh, and one higher after each full page.
        manager.fromParam(MyParam.CommentReplyNoticeParam.class).put("ps", Integer.valueOf(pageSize)).put("pn", Integer.valueOf(pageNo))
                .put("encryptId", UserDao.getEncryptId()).putAll(RequestHelper.getCommonParams()).execute();
    }

    public void showReplies(List<MessageNotice> msgList) {
        // A reply that arrives while the refresh spinner shows is page 1, so it replaces the old
        // rows instead of adding to them.
        if (swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
            replies.clear();
        }
        // With pageSize 10: an empty page stops load-more and shows the end toast; 4 items are
        // added and stop load-more; 10 items are added, leave load-more open and advance pageNo,
        // say from 2 to 3.
        if (msgList.isEmpty()) {
            adapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);
        } else if (msgList.size() < pageSize) {
            adapter.notifyDataChangedAfterLoadMore(msgList, false);
            showToastResId(R.string.load_full);
        } else {
            adapter.notifyDataChangedAfterLoadMore(msgList, true);
            pageNo++;
        }
    }

    @Override
    public void onMessage(Message msg) {
        ViewUtils.gone(loadingV);
        // onRefresh sends nothing while this flag is set, so the reply arriving now belongs to the
        // load-more.
        if (loadingMore) {
            loadingMore = false;
            if (swl_Refresh.isRefreshing()) {
                // A refresh was started meanwhile: drop this page and request page 1 now.
                loadReplies();
                return;
            }
        }
        switch (msg.what) {
            case R.id.w_CommentReplyNotice:
                // Only this what value is handled; any other reply just hides the loading view.
                List<MessageNotice> notices = ReaderUtils.getListData(msg);
                // Tells the adapter how many items to leave out of its load animation, which here
                // is the whole new page.
                adapter.setNotDoAnimationCount(notices.size());
                showReplies(notices);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // pageNo is reset even when sending is deferred, so the request made later in onMessage
        // asks for page 1.
        pageNo = 1;
        if (!loadingMore) {
            loadReplies();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more during a refresh is ignored, which keeps the two requests from overlapping.
        if (!swl_Refresh.isRefreshing()) {
            loadingMore = true;
            loadReplies();
        }
    }

    @Override
    public void onBackPressed() {
        // the result has to be set before finishing, or it is not delivered
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
