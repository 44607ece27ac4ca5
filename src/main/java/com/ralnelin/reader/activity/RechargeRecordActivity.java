/*
 * Lists the user's recharge records in pages of ten, with pull-to-refresh and load-more. Both
 * gestures call loadRecords, which asks RechargeRecordTask for the page in page. The reply arrives
 * in onMessage, which passes it to showRecords. page advances only after a full page, and a
 * refresh resets it to 1 and makes the next reply replace the list rather than extend it. While
 * load-more runs, swipe refresh is disabled, and any reply turns it back on.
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
import com.ralnelin.reader.adapter.RechargeRecordAdapter;
import com.ralnelin.reader.been.RechargeRecord;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.RechargeRecordTask;
import com.ralnelin.reader.util.RecycleViewDivider;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page length asked of the task, and also the size below which a reply is treated as the last
     * page.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.rv_Consume)
    RecyclerView rv_Consume;
    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swlRefresh;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    private View emptyView;
    /**
     * One-based number of the next page to request.
     */
    private int page = 1;

    private List<RechargeRecord> records = new ArrayList<>();
    private RechargeRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recharge_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ToolbarBuilder.with(this, commonTbLl).setTitle(getString(R.string.recharge_record)).build();
        ViewUtils.visible(loadingV);
        // Inflated with the list's parent for layout parameters but not attached. The adapter
        // shows it when there are no records.
        emptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rv_Consume.getParent(), false);
        emptyView.setEnabled(false);
        ((TextView) emptyView.findViewById(R.id.tv_ErrorMsg)).setText(R.string.no_recharge_record);
        rv_Consume.setLayoutManager(new LinearLayoutManager(this));
        rv_Consume.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                getResources().getDimensionPixelOffset(R.dimen.dp_1),
                R.color._e9e9e9));
        swlRefresh.setColorSchemeResources(R.color.colorPrimary);
        swlRefresh.setOnRefreshListener(this);
        ViewUtils.setupRefreshList(this, rv_Consume, swlRefresh);
        adapter = new RechargeRecordAdapter(this, records);
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation();
        adapter.setLoadingView(LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) rv_Consume.getParent(), false));
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(PAGE_SIZE, true);
        rv_Consume.setAdapter(adapter);
        loadRecords();
    }

    private void loadRecords() {
        // Requests the page currently in page, and the result returns to handler as message
        // RechargeRecordTask.MSG_RECHARGE_RECORDS.
        new RechargeRecordTask(handler, page, PAGE_SIZE).execute();
    }

    private void showRecords(List<RechargeRecord> recordList) {
        // A reply that arrives during a refresh replaces the list: refreshing is stopped and the
        // old records are cleared before the new page is added.
        if (swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
            records.clear();
        }
        // There are three cases. An empty reply stops load-more. A short reply, such as 4 records,
        // adds them and stops. A full reply of 10 adds them, keeps load-more on and moves page
        // from, say, 1 to 2. Only the full case advances page.
        if (recordList.isEmpty()) {
            adapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);
        } else if (recordList.size() < PAGE_SIZE) {
            adapter.notifyDataChangedAfterLoadMore(recordList, false);
            showToastResId(R.string.load_full);
        } else {
            adapter.notifyDataChangedAfterLoadMore(recordList, true);
            page++;
        }
    }

    @Override
    public void onMessage(Message msg) {
        // The loading view is hidden for every message, not only
        // RechargeRecordTask.MSG_RECHARGE_RECORDS.
        ViewUtils.gone(loadingV);
        swlRefresh.setEnabled(true);
        switch (msg.what) {
            case RechargeRecordTask.MSG_RECHARGE_RECORDS:
                showRecords(ReaderUtils.getListData(msg));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the reply reach showRecords while refreshing, which clears
        // the old rows.
        page = 1;
        loadRecords();
    }

    // Load-more callback of the adapter
    @Override
    public void onLoadMoreRequested() {
        // A load-more during a refresh is ignored. Otherwise swipe refresh is turned off until
        // onMessage re-enables it, so the two requests don't overlap.
        if (!swlRefresh.isRefreshing()) {
            swlRefresh.setEnabled(false);
            loadRecords();
        }
    }
}
