/*
 * Shows hot ranking categories in a RecyclerView and opens a rank list for the row tapped.
 * onCreate sets up the toolbar, the empty view and the adapter, then makes one network-only list
 * request through LogicManager. That request uses the keys from MyParam.HotRankParam plus the
 * common request parameters. onMessage hands the returned list to the adapter. On a child click,
 * the tapped BookHotRank is turned into a RankParam holding query parameters and a title, and
 * passed to BookRankListActivity through its AutoBundle builder. Pull-to-refresh is disabled, so
 * loadRanks runs only from onCreate.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.ralnelin.reader.adapter.HotRankAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookHotRank;
import com.ralnelin.reader.been.OrderList;
import com.ralnelin.reader.been.RankParam;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门排行榜
 *
 */
public class BookHotRankActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.rvRank)
    RecyclerView rvRank;

    @BindView(R.id.v_loading)
    View loadingV;

    @BindView(R.id.commonToolbar)
    View commonToolbar;

    private HotRankAdapter adapter;

    /**
     * Passed to the adapter at construction and indexed by position in onItemChildClick, so its
     * order must match the rows shown.
     */
    private List<BookHotRank> rankList = new ArrayList<>();

    /**
     * Title resources indexed by the clicked row position. For example, position 0 takes
     * boy_best_seller and position 3 takes girl_pv. There are ten entries, and their order must
     * match the order in which the ranks arrive.
     */
    private int[] rankTitles =  {R.string.boy_best_seller,
                                    R.string.girl_best_seller,
                                    R.string.boy_pv,
                                    R.string.girl_pv,
                                    R.string.boy_collection,
                                    R.string.girl_collection,
                                    R.string.boy_update,
                                    R.string.girl_update,
                                    R.string.boy_end_pv,
                                    R.string.girl_end_pv};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hot_rank);
        ButterKnife.bind(this);
        initViews();

        loadRanks();
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonToolbar)
                .setTitleSize(20)
                .setTitle(R.string.hot_rank)
                .setLeftIcon(R.drawable.icon_back)
                .setBackEnabled(true)
                .build();

        ViewUtils.visible(loadingV);


        // The empty view is inflated against the RecyclerView's parent to get layout params but is
        // not attached. The adapter shows it when there are no rows.
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvRank.getParent(), false);
        mEmptyView.setEnabled(false);
        ((TextView) mEmptyView.findViewById(R.id.tv_ErrorMsg)).setText(R.string.no_content_tip);

        // Pull-to-refresh is turned off and no refresh listener is set, so nothing reloads the
        // ranks after onCreate.
        swipeRefresh.setEnabled(false);

        adapter = new HotRankAdapter(this, rankList);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.setEmptyView(mEmptyView);
        rvRank.setLayoutManager(new LinearLayoutManager(this));
        rvRank.setAdapter(adapter);
    }

    /**
     * Requests a BookHotRank list from the network only. The reply is matched in onMessage by
     * R.id.w_HotRank.
     */
    private void loadRanks() {
        // 设置请求参数
        new LogicManager(handler, BookHotRank.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.HotRankParam.class)
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        // The loading view is hidden on every message, including ones not matched below.
        ViewUtils.gone(loadingV);

        switch (msg.what){
            case R.id.w_HotRank:
                List<BookHotRank> list = ReaderUtils.getListData(msg);
                showRanks(list);
                break;
        }
    }

    private void showRanks(List<BookHotRank> list) {
        // The false flag marks this as the last page, so load-more does not start for this single
        // list.
        adapter.notifyDataChangedAfterLoadMore(list, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's position is used directly for both rankList and rankTitles.
        BookHotRank rank = rankList.get(position);

        OrderList orderList = new OrderList();
        // For example, tapping the second row (position 1) titles the rank list with
        // girl_best_seller.
        orderList.title = getString(rankTitles[position]);

        RankParam param = new RankParam();
        param.paramList = buildParams(rank);
        param.defaultOrder = orderList;

        openRankList(param);
    }

    private Map<String, String> buildParams(BookHotRank rank) {
        // LinkedHashMap keeps insertion order. A rank with only order and book_status set yields
        // ps=3, pn=1, order, book_status, in that order.
        Map<String, String> pMap = new LinkedHashMap<>();
        // 前端每次加载取三条数据
        pMap.put("ps", "3");
        // pn is fixed at 1, so the opened list starts from its first page.
        pMap.put("pn", "1");

        // Each optional field is added only when it is neither null nor empty. A missing filter is
        // left out of the map rather than sent blank.
        if (rank.getOrder() != null && !TextUtils.isEmpty(rank.getOrder())) {
            pMap.put("order", rank.getOrder());
        }
        if (rank.getAttr() != null && !TextUtils.isEmpty(rank.getAttr())) {
            pMap.put("attr", rank.getAttr());
        }
        if (rank.getVip_status() != null && !TextUtils.isEmpty(rank.getVip_status())) {
            pMap.put("vip_status", rank.getVip_status());
        }
        if (rank.getBook_status() != null && !TextUtils.isEmpty(rank.getBook_status())) {
            pMap.put("book_status", rank.getBook_status());
        }
        return pMap;
    }

    public void openRankList(RankParam param) {
        // param is the builder's required argument, carried in the intent that starts
        // BookRankListActivity.
        startActivity(BookRankListActivityAutoBundle.builder(param).createIntent(this));
    }
}
