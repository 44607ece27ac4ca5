/*
 * Shows a ranked book list described by a RankParam taken from the launch extras, loaded 10 at a
 * time. initViews sets the title, shows the loading view, detaches the error view and requests
 * page 1. BookRankTask replies through handler. In onMessage, page 1 replaces books and builds a
 * new adapter, and later pages are appended; each successful load moves page forward. The options
 * menu lists rankParam.orderList, and picking a different order cancels any running task and
 * reloads from page 1.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookRankListRecycleAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.OrderList;
import com.ralnelin.reader.been.RankParam;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.BookRankTask;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.RecycleViewDivider;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

public class BookRankListActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Latest rank request, kept so that a change of order can cancel it while it still runs.
     */
    BookRankTask rankTask;

    @BindView(R.id.commonToolbar)
    View commonTbLl;

    /** 传递的参数 */
    @AutoBundleField
    public RankParam rankParam;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swlRefresh;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.rl_Error)
    RelativeLayout rlError;

    @BindView(R.id.tv_ErrorMsg)
    TextView tvErrorMsg;

    /** 加载中容器 */
    @BindView(R.id.v_loading)
    View loadingV;

    private BookRankListRecycleAdapter rankAdapter;
    private List<BookInfo> books = new ArrayList<BookInfo>();
    private int page = 1;

    private int orderIndex = 0;

    /**
     * Rows per request, also used as the adapter's load-more threshold.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        // Fills rankParam from the extras, which initViews needs right away.
        AutoBundle.bind(this);
        initViews();
    }

    private void initViews() {
        String title;
        // Uses the default order's title when it has one, otherwise the generic hot-rank title.
        if (rankParam.defaultOrder != null && !TextUtils.isEmpty(rankParam.defaultOrder.title)) {
            title = rankParam.defaultOrder.title;
        } else {
            title = getString(R.string.hot_rank);
        }
        ToolbarBuilder.with(this, commonTbLl).setTitle(title).build();

        ViewUtils.gone(swlRefresh);
        ViewUtils.visible(loadingV);
        // Takes the error view out of the layout. showRankList later sets it as the adapter's
        // empty view, and tapping it retries the load.
        llRoot.removeView(rlError);
        tvErrorMsg.setText(R.string.click_refresh);

        swlRefresh.setColorSchemeResources(R.color.colorPrimary);
        loadRank(page, PAGE_SIZE, rankParam);
        // Stops the refresh spinner and also turns off the pull gesture.
        setRefreshing(false);

        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, this
            .getResources().getDimensionPixelOffset(R.dimen.dp_1),
            R.color._e9e9e9));

    }

    /**
     * Writes into rankParam's shared paramList. pn and ps are overwritten on every call, for
     * example "2" and "10" for page 2. attr and order are filled in only when absent, so an order
     * picked in the menu stays in place.
     */
    public void loadRank(int pageNum, int pageSize, RankParam rankParam) {
        rankParam.paramList.put("pn", "" + pageNum);
        rankParam.paramList.put("ps", "" + pageSize);
        if (!rankParam.paramList.containsKey("attr")) {
            rankParam.paramList.put("attr", "" + rankParam.attr);
        }
        if (!rankParam.paramList.containsKey("order")) {
            rankParam.paramList.put("order", "" + rankParam.order);
        }
        rankTask = new BookRankTask(handler, rankParam.paramList);
        rankTask.execute();
    }

    /**
     * With isInit or no adapter, it builds a new adapter over books and moves page from 1 to 2.
     * Otherwise an empty batch stops load-more and shows a toast, and a non-empty one is appended
     * with more loading allowed and page moves forward.
     */
    public void showRankList(boolean isInit, List<BookInfo> moreBookList) {
        if (isInit || rankAdapter == null) {
            rankAdapter = new BookRankListRecycleAdapter(this, books);
            rankAdapter.setEmptyView(rlError);
            rankAdapter.openLoadAnimation();
            View footview = LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup)
                    rvContent.getParent(), false);
            rankAdapter.setLoadingView(footview);
            rankAdapter.setOnLoadMoreListener(this);
            rankAdapter.openLoadMore(PAGE_SIZE, true);
            rankAdapter.setOnRecyclerViewItemClickListener(this);

            rvContent.setAdapter(rankAdapter);
            page++;
        } else {
            if (moreBookList.isEmpty()) {
                rankAdapter.notifyDataChangedAfterLoadMore(false);
                showToastResId(R.string.load_full);
            } else {
                rankAdapter.notifyDataChangedAfterLoadMore(moreBookList, true);
                page++;
            }
        }

    }

    public void setRefreshing(boolean isNormal) {
        if (swlRefresh != null) {
            swlRefresh.setRefreshing(isNormal);
            swlRefresh.setEnabled(isNormal);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        ViewUtils.visible(swlRefresh);
        ViewUtils.gone(loadingV);
        if (msg.what == BookRankTask.MSG_RANK_LIST) {
            hideLoading();
            List<BookInfo> rankBooks = ReaderUtils.getMessageList(msg);
            // Page 1 means the first load or a reload after the order changed.
            boolean isInit = page == 1;
            LogUtils.log("refresh-->" + isInit);
            if (rankBooks != null) {
                if (isInit) {
                    // Switches to the fetched list so that the new adapter and onItemClick use the
                    // same list.
                    books = rankBooks;
                    LogUtils.log("刷新，清空数据");
                }
                showRankList(isInit, rankBooks);
            } else {
                if (rankAdapter == null) {
                    // Build the adapter so the detached error view is shown as its empty view.
                    showRankList(true, books);
                    // showRankList has just moved page to 2, so this puts it back and a retry from
                    // the error view asks for page 1 again.
                    page = 1;
                }
                showToastResId(R.string.http_exception_error);
            }
        }
    }

    /**
     * Retries with the current page, which stays 1 after a failed first load.
     */
    @OnClick(R.id.rl_Error)
    public void onClick() {
        loadRank(page, PAGE_SIZE, rankParam);
    }

    @Override
    public void onLoadMoreRequested() {
        loadRank(page, PAGE_SIZE, rankParam);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(BookRankListActivity.this, BookDetailActivity.class);
        intent.putExtra("bookInfo", books.get(position));
        startActivity(intent);
    }

    // region toolbar菜单

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids equal their index in orderList, and onOptionsItemSelected maps them back that
        // way.
        List<OrderList> orderList = rankParam.orderList;
        for (int i = 0; i < orderList.size(); i++) {
            menu.add(0, i, i, orderList.get(i).name).setShowAsAction(0);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Ids outside orderList's index range, such as toolbar navigation, are passed straight to
        // super.
        if (rankParam != null && id < rankParam.orderList.size() && id >= 0) {
            // Picking the order that is already in use does nothing. paramList holds "order" from
            // the first loadRank call.
            if (!rankParam.paramList.get("order").equals(rankParam.orderList.get(id).order)) {
                rankParam.paramList.put("order", rankParam.orderList.get(id).order);
                // Cancels a task still running for the previous order before the list restarts at
                // page 1.
                if (rankTask != null && rankTask.getStatus() != CommonAsyncTask.Status.FINISHED) {
                    rankTask.cancel(true);
                }
                page = 1;
                setTitle(rankParam.orderList.get(id).title);
                loadRank(page, PAGE_SIZE, rankParam);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    // endregion
}
