/*
 * Lists the user's coin-giving records in a paged, pull-to-refresh RecyclerView. Each request goes
 * through FetchGiveCoinRecordsTask with the current page and a page size of 10, and its result
 * comes back as a handler message to onMessage. The page counter advances only after a full page
 * arrives. A refresh resets it to 1 and clears the old rows when the response arrives. Load-more
 * is ignored while a refresh is running, and pull-to-refresh is disabled until a load-more
 * response arrives.
 */
package com.ralnelin.reader.fragment;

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
import com.ralnelin.reader.adapter.GiveCoinRecordAdapter;
import com.ralnelin.reader.been.GiveCoinRecord;
import com.ralnelin.reader.util.FetchGiveCoinRecordsTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.RecycleViewDivider;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏记录
 */
public class FragmentGiveCoin extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_Consume)
    RecyclerView rv_Consume;
    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swlRefresh;

    private GiveCoinRecordAdapter adapter;
    /**
     * 1-based number of the next page to request.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 10;
    private View emptyView;
    /**
     * True only until the first visibility callback.
     */
    private boolean firstLoad = true;
    /**
     * Backing list shared with the adapter; it is cleared in place on refresh, so the adapter
     * keeps working on the same list.
     */
    private List<GiveCoinRecord> records = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_give_coin, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground; setting up only once avoids stacking
        // another divider decoration and replacing the adapter.
        if (rv_Consume.getAdapter() == null) {
            initList();
        }
    }

    private void initList() {
        ViewUtils.visible(loadingV);

        // Inflated against the list's parent for layout params but not attached to it; the adapter
        // shows it when there are no records.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.include_tip, (ViewGroup) rv_Consume.getParent(), false);
        emptyView.setEnabled(false);
        ((TextView) emptyView.findViewById(R.id.tv_ErrorMsg)).setText(R.string.no_gold_record);

        rv_Consume.setLayoutManager(new LinearLayoutManager(activity));
        rv_Consume.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL,
                getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color.common_background));

        swlRefresh.setColorSchemeResources(R.color.colorPrimary);
        swlRefresh.setOnRefreshListener(this);

        adapter = new GiveCoinRecordAdapter(activity, records);
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(PAGE_SIZE, true);
        rv_Consume.setAdapter(adapter);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isFirstVisible) {
        super.onVisibilityChanged(isVisible, isFirstVisible);
        // The first visibility callback leaves the loading view showing, and later ones hide it
        // unless a refresh is running.
        if (!firstLoad && isVisible && !swlRefresh.isRefreshing()) {
            ViewUtils.gone(loadingV);
        }
        firstLoad = false;
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        ViewUtils.gone(loadingV);
        // Turns pull-to-refresh back on after onLoadMoreRequested disabled it, whatever message
        // arrives.
        swlRefresh.setEnabled(true);
        switch (msg.what) {
            // A failed request carries no list and counts as an empty page.
            case FetchGiveCoinRecordsTask.MSG_GIVE_COIN_RECORDS:
                showRecords(ReaderUtils.getListData(msg));
                break;
        }
    }

    /**
     * The list must not be null. With PAGE_SIZE 10, a 10-item page is appended, load-more stays on
     * and page goes from 1 to 2. A 4-item page is appended and load-more turns off, and an empty
     * page only turns it off. Rows are cleared only for a refresh response, so the refreshed first
     * page replaces the old rows instead of being appended.
     */
    private void showRecords(List<GiveCoinRecord> list) {
        if (swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
            records.clear();
        }
        if (list.isEmpty()) {
            adapter.notifyDataChangedAfterLoadMore(false);
        } else if (list.size() < PAGE_SIZE) {
            adapter.notifyDataChangedAfterLoadMore(list, false);
        } else {
            adapter.notifyDataChangedAfterLoadMore(list, true);
            page++;
        }
    }

    @Override
    public void onRefresh() {
        // The old rows stay on screen until the new first page arrives.
        page = 1;
        requestRecords();
    }

    // load-more callback of the adapter
    @Override
    public void onLoadMoreRequested() {
        if (!swlRefresh.isRefreshing()) {
            swlRefresh.setEnabled(false);
            requestRecords();
        }
    }

    @Override
    protected void loadData() {
        // Uses the current page, which is 1 on the first load.
        requestRecords();
    }

    private void requestRecords() {
        new FetchGiveCoinRecordsTask(handler, page, PAGE_SIZE).execute();
    }

}
