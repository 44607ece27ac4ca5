/*
 * Shows one type of consume record in a paged list, with pull-to-refresh and load-more. Each load
 * runs a ConsumeRecordTask for the current page and record type. The result returns as a handler
 * message to onMessage, which hides the loader, re-enables the swipe gesture and passes the list
 * to onDataLoaded. The page counter advances only after a full page arrives, and refresh resets it
 * to 1. The list itself is built once in onStart after the view exists, reading the record type
 * from the arguments.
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.ConsumeRecordAdapter;
import com.ralnelin.reader.been.ConsumeRecord;
import com.ralnelin.reader.logic.ConsumeRecordTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.RecycleViewDivider;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentConsumeRecord extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bundle key for the record type; it is read in readArguments with a default of 1.
     */
    public static final String ARG_TYPE = "type";
    /**
     * Used both as the request size and as the threshold for whether another page may exist.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.swl_Refresh) SwipeRefreshLayout swlRefresh;
    @BindView(R.id.v_loading) View loadingV;
    @BindView(R.id.rv_Consume) RecyclerView rv_Consume;
    private ConsumeRecordAdapter adapter;
    private Unbinder unbinder;
    private View emptyView;
    private int page = 1;
    private int recordType = 1;
    private List<ConsumeRecord> records = new ArrayList<>();
    /**
     * Lets onVisibilityChanged skip the first call.
     */
    private boolean firstLoad = true;


    /**
     * Use this factory rather than the empty constructor; readArguments expects the bundle it
     * sets.
     */
    public static FragmentConsumeRecord newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        FragmentConsumeRecord fragment = new FragmentConsumeRecord();
        fragment.setArguments(bundle);
        return fragment;
    }

    public FragmentConsumeRecord() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consume_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter persists while the view exists, so the list is set up only once per created
        // view.
        if (rv_Consume.getAdapter() == null) setupList();
    }

    private void setupList() {
        readArguments();
        ViewUtils.visible(loadingV);
        emptyView = LayoutInflater.from(activity).inflate(R.layout.include_tip,
                (ViewGroup) rv_Consume.getParent(), false);
        // Disabled so a tap on the empty tip does nothing.
        emptyView.setEnabled(false);
        ((TextView) emptyView.findViewById(R.id.tv_ErrorMsg)).setText(R.string.no_consume_record);
        rv_Consume.setLayoutManager(new LinearLayoutManager(activity));
        rv_Consume.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL,
                getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color.common_background));
        swlRefresh.setColorSchemeResources(R.color.colorPrimary);
        swlRefresh.setOnRefreshListener(this);
        adapter = new ConsumeRecordAdapter(activity, records);
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation();
        adapter.setLoadingView(LayoutInflater.from(activity).inflate(R.layout.item_pull_footer_new,
                (ViewGroup) rv_Consume.getParent(), false));
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(PAGE_SIZE, true);
        rv_Consume.setAdapter(adapter);
    }

    @Override protected void loadData() {
        loadRecords();
    }

    @Override public void onRefresh() {
        // The old rows remain until the reply arrives; onDataLoaded clears them only while the
        // swipe spinner is active.
        page = 1;
        loadRecords();
    }

    @Override public void onLoadMoreRequested() {
        // A load-more is skipped during a refresh, and swiping is disabled so a refresh cannot
        // start mid-load. onMessage re-enables it.
        if (!swlRefresh.isRefreshing()) {
            swlRefresh.setEnabled(false);
            loadRecords();
        }
    }

    private void loadRecords() {
        new ConsumeRecordTask(handler, page, PAGE_SIZE, recordType).execute();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isFirstInvisible) {
        super.onVisibilityChanged(isVisible, isFirstInvisible);
        // After the first visibility call, becoming visible hides the loader unless a refresh is
        // running.
        if (!firstLoad && isVisible && !swlRefresh.isRefreshing()) {
            ViewUtils.gone(loadingV);
        }
        firstLoad = false;
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        // bundle comes from newInstance; a fragment created without arguments has none to read.
        recordType = bundle.getInt(ARG_TYPE, 1);
    }


    /* handle message
    * */
    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Any message hides the loader, not only ConsumeRecordTask.WHAT_CONSUME_RECORDS.
        ViewUtils.gone(loadingV);
        swlRefresh.setEnabled(true);
        if (msg.what == ConsumeRecordTask.WHAT_CONSUME_RECORDS) {
            onDataLoaded(ReaderUtils.getListData(msg));
        }
    }

    private void onDataLoaded(List<ConsumeRecord> records) {
        if (swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
            // During a refresh the list given to the adapter is emptied first, so page 1 replaces
            // the old rows instead of being added after them.
            this.records.clear();
        }
        // With PAGE_SIZE 10: 0 rows ends load-more, 4 rows appends and ends load-more, and 10 rows
        // appends, keeps load-more on and moves page from 1 to 2.
        if (records.isEmpty()) {
            adapter.notifyDataChangedAfterLoadMore(false);
        }else if (records.size() < PAGE_SIZE) {
            adapter.notifyDataChangedAfterLoadMore(records, false);
        } else {
            adapter.notifyDataChangedAfterLoadMore(records, true);
            page++;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views with the fragment's view; setupList runs again in onStart for a
        // new view.
        unbinder.unbind();
    }
}
