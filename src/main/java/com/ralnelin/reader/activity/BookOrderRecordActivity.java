/*
 * Shows the current user's book orders as a paged list of 20 entries, with pull-to-refresh and
 * load-more. onCreate builds the views and requests page 1. BookOrderListTask replies through
 * handler, and onMessage passes the rows to showOrders. page advances only after a full page
 * arrives. A refresh resets page to 1, and the old rows are cleared when its reply comes in.
 * Tapping an order with a positive bookId opens its detail screen.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookOrderRecordAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.BookOrderListTask;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BookOrderRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Rows per request. It is also the load-more threshold for the adapter and the size that
     * counts as a full page in showOrders.
     */
    private static final int PAGE_SIZE = 20;

    /** 书籍订购记录 */
    @BindView(R.id.recyclerView_Content)
    RecyclerView rv_OrderRecord;

    /** 加载中容器 */
    @BindView(R.id.v_loading)
    View loadingV;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swlRefresh;

    @BindView(R.id.commonToolbar)
    View commonTbLl;

    /** 当前页 */
    private int page = 1;

    private List<BookInfo> orders = new ArrayList<>();

    private BookOrderRecordAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_order_record);
        ButterKnife.bind(this);

        initViews();
        loadOrders();
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonTbLl).setTitle(getString(R.string.book_order_record)).build();

        // Shown until the first reply, then hidden in onMessage.
        ViewUtils.visible(loadingV);

        View emptyView = ViewUtils.createErrorView(this, rv_OrderRecord, R.string.no_book_order_record);
        View loadingView =
                LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new,
                        (ViewGroup) rv_OrderRecord.getParent(), false);

        ViewUtils.setupRefreshList(this, rv_OrderRecord, swlRefresh);
        swlRefresh.setOnRefreshListener(this);

        orderAdapter = new BookOrderRecordAdapter(BookOrderRecordActivity.this, orders);
        orderAdapter.setEmptyView(emptyView);
        orderAdapter.setLoadingView(loadingView);
        orderAdapter.openLoadAnimation();
        orderAdapter.setOnRecyclerViewItemClickListener(this);
        orderAdapter.setOnLoadMoreListener(this);
        // Turns on load-more with the same page size, and onLoadMoreRequested is called back when
        // it triggers.
        orderAdapter.openLoadMore(PAGE_SIZE, true);

        rv_OrderRecord.setAdapter(orderAdapter);
    }

    /** 获取订购记录 */
    private void loadOrders() {
        String userId = UserDao.getEncryptId();
        // Always requests the current page; the reply comes back as message
        // BookOrderListTask.MSG_BOOK_ORDER.
        new BookOrderListTask(handler, userId, PAGE_SIZE, page).execute();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        ViewUtils.gone(loadingV);
        // Turned back on for every reply, because onLoadMoreRequested turns it off while a page
        // loads.
        swlRefresh.setEnabled(true);
        if (msg.what == BookOrderListTask.MSG_BOOK_ORDER) {
            showOrders(ReaderUtils.getListData(msg));
        }
    }

    /**
     * Clears old rows only when this reply answers a pull-to-refresh. Example: 20 rows are
     * appended and page moves from 1 to 2 with more loading allowed. 7 rows are appended,
     * load-more stops and a "load full" toast shows. 0 rows stop load-more with the same toast.
     */
    private void showOrders(List<BookInfo> books) {
        if (swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
            orders.clear();
        }
        if (books.isEmpty()) {
            orderAdapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);
        } else if (books.size() < PAGE_SIZE) {
            orderAdapter.notifyDataChangedAfterLoadMore(books, false);
            showToastResId(R.string.load_full);
        } else {
            orderAdapter.notifyDataChangedAfterLoadMore(books, true);
            page += 1;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped during a refresh, so the two cannot both ask for a page. Swipe is turned off
        // until the reply arrives.
        if (!swlRefresh.isRefreshing()) {
            swlRefresh.setEnabled(false);
            loadOrders();
        }
    }

    @Override
    public void onRefresh() {
        // Only the page number is reset here. The list is cleared in showOrders when the reply
        // comes back while refreshing.
        page = 1;
        loadOrders();
    }

    @Override
    public void onItemClick(View view, int position) {
        BookInfo book = orders.get(position);
        // Entries whose bookId is 0 or below are not opened.
        if (book.bookId > 0) {
            Intent intent = new Intent(BookOrderRecordActivity.this, BookDetailActivity.class);
            intent.putExtra("bookInfo", book);
            startActivity(intent);
        }
    }
}
