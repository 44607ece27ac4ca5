/*
 * Shows the user's coin income and spending records as a paged list with pull-to-refresh and
 * load-more. Each load runs an IntegralRecordTask for the current pageIndex with PAGE_SIZE rows.
 * onMessage receives the IntegralRecord, and showRecords appends its rows, moving pageIndex
 * forward only after a full page. Pull-to-refresh resets pageIndex to 1, and the old rows are
 * cleared when the result arrives. Load-more disables the swipe layout until a response comes
 * back, so a refresh cannot start while a page is loading.
 */
package com.ralnelin.reader.activity;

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
import com.ralnelin.reader.adapter.BookIntegralRecordAdapter;
import com.ralnelin.reader.been.IntegralRecord;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.IntegralRecordTask;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书币收支明细记录
 *
 */
public class BookIntegralRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final int PAGE_SIZE = 20;                    //每页显示行数

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swlRefresh;

    @BindView(R.id.recyclerView_Content)
    RecyclerView rv_OrderRecord;

    @BindView(R.id.v_loading)
    View loadingV;

    @BindView(R.id.commonToolbar)
    View commonTbLl;

    /**
     * The 1-based page asked for by the next load. showRecords bumps it after a full page, and
     * onRefresh resets it.
     */
    private int pageIndex = 1;

    private BookIntegralRecordAdapter adapter;

    /**
     * Rows handed to the adapter. showRecords clears them when a refresh result arrives.
     */
    private List<IntegralRecord.IntegralDetailRecord> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_integral_record);
        ButterKnife.bind(this);
        setupViews();
        loadRecords();
    }

    private void setupViews() {
        ToolbarBuilder.with(this, commonTbLl).setTitle(getString(R.string.book_integral_record)).build();
        ViewUtils.visible(loadingV);

        View mEmptyView = ViewUtils.createErrorView(this, rv_OrderRecord, R.string.no_book_integral_record);
        View mLoadingView = LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) rv_OrderRecord.getParent(), false);
        ViewUtils.setupRefreshList(this, rv_OrderRecord, swlRefresh);
        swlRefresh.setOnRefreshListener(this);

        adapter = new BookIntegralRecordAdapter(this, records);
        adapter.setEmptyView(mEmptyView);                                   //空白试图
        adapter.setLoadingView(mLoadingView);                               //加载试图
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        // Enables load-more with the same page size that is used for the requests and for the
        // full-page test in showRecords.
        adapter.openLoadMore(PAGE_SIZE, true);
        rv_OrderRecord.setAdapter(adapter);
    }

    private void loadRecords() {

        IntegralRecordTask task = new IntegralRecordTask(handler,pageIndex, PAGE_SIZE);
        task.execute();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        ViewUtils.gone(loadingV);
        // Re-enables the pull-to-refresh that onLoadMoreRequested turned off. This happens for
        // every message, including ones not matched below.
        swlRefresh.setEnabled(true);

        switch (msg.what){
            case IntegralRecordTask.INTEGRAL_RECORD_WHAT:
                // A null obj reaches showRecords, which treats it like an empty page.
                IntegralRecord result = (IntegralRecord)msg.obj;
                showRecords(result);
                break;
        }
    }

    private void showRecords(IntegralRecord result) {
        // A refresh result replaces the list: the spinner stops and the old rows are cleared
        // before the new page is appended.
        if(swlRefresh.isRefreshing()){
            swlRefresh.setRefreshing(false);
            records.clear();
        }

        if(result != null && !result.getList().isEmpty()){
            // With PAGE_SIZE 20, a page of 13 rows is the last one: load-more is closed, a
            // load-full toast is shown, and pageIndex stays the same. A page of 20 rows keeps
            // load-more open and moves pageIndex, for example from 1 to 2, for the next request.
            if(result.getList().size() < PAGE_SIZE){
                adapter.notifyDataChangedAfterLoadMore(result.getList(), false);
                showToastResId(R.string.load_full);
            }else{
                adapter.notifyDataChangedAfterLoadMore(result.getList(), true);
                pageIndex++;
            }
        }else{
            // An empty or null result also closes load-more and shows the same toast.
            adapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page. The rows are cleared only when the response arrives, in
        // showRecords.
        pageIndex = 1;
        loadRecords();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is ignored while a refresh runs. Otherwise the swipe layout is disabled, so no
        // refresh starts until onMessage re-enables it.
        if(!swlRefresh.isRefreshing()){
            swlRefresh.setEnabled(false);
            loadRecords();
        }
    }
}
