/*
 * Shows the author notice list a page at a time, with pull-to-refresh and load-more on scroll.
 * Each request sends the current pageIndex and pageSize, and onMessage picks up the reply under
 * R.id.w_AuthorNotice. showNotices then appends the rows, decides whether more pages may exist and
 * advances pageIndex. Refresh resets pageIndex to 1. Load-more turns off the swipe gesture until a
 * reply arrives, so the two kinds of request can't overlap. Tapping a row marks it read and opens
 * its link in a web view.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorBookNoticeAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorNoticeBean;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 作家公告列表
 */
public class AuthorNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    private Unbinder unbinder;

    @BindView(R.id.commonToolbar) View commonTbLl;

    @BindView(R.id.rv_notice) RecyclerView rvNotice;
    @BindView(R.id.v_loading) View loadingV;
    @BindView(R.id.swl_Refresh) SwipeRefreshLayout swl_Refresh;

    private AuthorBookNoticeAdapter adapter;

    /**
     * The 1-based page requested next. It moves forward only after a full page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * The same list object is passed to the adapter, so clearing it on refresh empties what the
     * adapter shows.
     */
    private List<AuthorNoticeBean> notices = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_notice);
        unbinder = ButterKnife.bind(this);

        initViews();
        requestNotices();
    }

    @Override protected void onResume() {
        super.onResume();
        if (null != adapter) {
            // Rebinds every row whenever the screen comes back to the foreground.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求公告列表
     */
    private void requestNotices() {
        // The page number goes out as "pn" and the page size as "ps", on top of the common request
        // parameters.
        new LogicManager(getHandler(), AuthorNoticeBean.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK).fromParam(MyParam.AuthorNoticeParam.class)
            .putAll(RequestHelper.buildCommonParams())
            .put("pn", pageIndex)
            .put("ps", pageSize)
            .execute();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        ToolbarBuilder.with(this, commonTbLl)
            .setTitle(R.string.author_home_notice)
            .build();
        // The loading view stays up until the first reply of any kind reaches onMessage.
        ViewUtils.visible(loadingV);

        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);

        rvNotice.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AuthorBookNoticeAdapter(context, notices);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        // Tells the adapter that pages are pageSize rows long, and turns load-more on from the
        // start.
        adapter.openLoadMore(pageSize, true);
        rvNotice.setAdapter(adapter);
    }

    @Override public void onMessage(Message msg) {
        super.onMessage(msg);
        ViewUtils.gone(loadingV);
        // Re-enables the swipe gesture after onLoadMoreRequested turned it off, whether or not
        // rows came back.
        swl_Refresh.setEnabled(true);
        if (msg.what == R.id.w_AuthorNotice && ReaderUtils.hasListData(msg)) {
            showNotices(ReaderUtils.getListData(msg));
        } else if (msg.what == R.id.w_AuthorNotice) {
            // With no list data, any refresh spinner stops and the adapter is told there is
            // nothing more to load.
            swl_Refresh.setRefreshing(false);
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * 显示公告列表
     */
    public void showNotices(List<AuthorNoticeBean> list) {
        if (swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
            // After a refresh, only page 1 clears the old rows, so the reply replaces the list
            // instead of adding to it.
            if (pageIndex == 1) {
                notices.clear();
            }
            rvNotice.smoothScrollToPosition(0);
        }

        // A page shorter than pageSize is treated as the last one. With 20 per page, a reply of 20
        // rows appends them and moves on to the next page. A reply of 7 rows appends them, stops
        // load-more and shows the "load full" toast. An empty reply only stops load-more.
        if (list.isEmpty()) {
            adapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);
        } else if (list.size() < pageSize) {
            adapter.notifyDataChangedAfterLoadMore(list, false);
            showToastResId(R.string.load_full);
        } else {
            adapter.notifyDataChangedAfterLoadMore(list, true);
            pageIndex++;
        }
    }

    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against the list size before it is read, so a stale position
        // doesn't index past the end.
        if (notices != null && notices.size() > position) {
            ReaderUtils.markRead(this, notices.get(position).getId());
            startActivity(WebViewActivityAutoBundle.builder().withUrl(notices.get(position).getLink_url()).createIntent(AuthorNoticeActivity.this));
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override public void onRefresh() {
        // Going back to page 1 makes showNotices clear the current rows when the reply arrives.
        pageIndex = 1;
        requestNotices();
    }

    @Override public void onLoadMoreRequested() {
        // Load-more is skipped while a refresh is running. Otherwise the swipe gesture is turned
        // off so a refresh can't start until this page's reply comes back.
        if (!swl_Refresh.isRefreshing()) {
            swl_Refresh.setEnabled(false);
            requestNotices();
        }
    }
}
