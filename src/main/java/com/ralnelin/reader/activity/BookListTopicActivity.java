/*
 * Lists book-list topics and opens the tapped topic's URL in WebViewActivity. onCreate builds the
 * toolbar, the empty view and the adapter, then requests the topics from the network through
 * LogicManager. That request uses MyParam.BookListTopic plus the common request parameters, and
 * pull-to-refresh repeats the same request. onMessage passes the result to showTopics, which
 * clears topics and hands the new list to the adapter as one final page. onItemChildClick reads
 * the tapped topic from topics by position.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookListTopicAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookListTopic;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍专题列表
 *
 */
public class BookListTopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.rvBookList)
    RecyclerView rvBookList;

    @BindView(R.id.v_loading)
    View loadingV;

    @BindView(R.id.commonToolbar)
    View commonToolbar;

    private BookListTopicAdapter adapter;

    /**
     * The list given to the adapter's constructor and indexed by position when a row is clicked.
     */
    private List<BookListTopic> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist_topic);
        ButterKnife.bind(this);

        initViews();

        loadTopics();
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonToolbar)
                .setTitleSize(20)
                .setTitle(R.string.book_list)
                .setLeftIcon(R.drawable.icon_back)
                .setBackEnabled(true)
                .build();

        ViewUtils.visible(loadingV);

        // The empty view is inflated against the RecyclerView's parent to get layout params but is
        // not attached. The adapter shows it when there are no topics.
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvBookList.getParent(), false);
        mEmptyView.setEnabled(false);
        ((TextView) mEmptyView.findViewById(R.id.tv_ErrorMsg)).setText(R.string.no_content_tip);

        // Pull-to-refresh stays enabled here and simply reruns loadTopics.
        swipeRefresh.setOnRefreshListener(this);

        adapter = new BookListTopicAdapter(this, topics);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.setEmptyView(mEmptyView);
        rvBookList.setLayoutManager(new LinearLayoutManager(this));
        rvBookList.setAdapter(adapter);
    }

    /**
     * Network-only list request, whose reply is matched in onMessage by R.id.w_BookListTopic.
     */
    private void loadTopics() {
        // 设置请求参数
        new LogicManager(handler, BookListTopic.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.BookListTopic.class)
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        // The loading view is hidden on every message, whether or not it matches below.
        ViewUtils.gone(loadingV);

        switch (msg.what){
            case R.id.w_BookListTopic:
                List<BookListTopic> list = ReaderUtils.getListData(msg);
                showTopics(list);
                break;
        }
    }

    private void showTopics(List<BookListTopic> list) {
        // topics is cleared on every result, refresh or not, so the old rows are gone before the
        // new list reaches the adapter.
        topics.clear();
        if(swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }

        // The false flag marks this as the last page, so load-more does not trigger.
        adapter.notifyDataChangedAfterLoadMore(list, false);
    }

    @Override
    public void onRefresh() {
        // Refresh repeats the same full request. There is no page number to reset.
        loadTopics();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BookListTopic topic = topics.get(position);
        openTopic(topic);
    }

    public void openTopic(BookListTopic topic) {
        // The topic's URL is the only extra set through the AutoBundle builder. The screen
        // transition is then replaced with push_left_in and alpha_out.
        startActivity(WebViewActivityAutoBundle.builder()
                .withUrl(topic.getUrl())
                .createIntent(this));
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }
}
