/*
 * Lists book categories in a six-span grid. loadCategories sends a request through LogicManager,
 * and the answer comes back as a message on the inherited handler. onMessage hides the loading
 * view and, for R.id.w_BookCategory, hands the list to showCategories. Pulling to refresh reruns
 * the same request, and tapping an item's child view logs an analytics event with the category
 * name and opens that category's book list.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookCategoryAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookCategory;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookCategoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.commonToolbar)
    View commonToolbar;

    private BookCategoryAdapter adapter;
    private List<BookCategory> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_category);
        ButterKnife.bind(this);
        initViews();
        loadCategories();
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonToolbar).setTitleSize(20)
                .setTitle(R.string.discoverTab2)
                .setLeftIcon(R.drawable.icon_back).setBackEnabled(true)
                .build();
        // The loading view stays visible until the first message of any kind arrives in onMessage.
        ViewUtils.visible(loadingV);
        // Inflated against the RecyclerView's parent without being attached, then given to the
        // adapter as its empty view with the no-content text.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvCategory.getParent(), false);
        emptyView.setEnabled(false);
        TextView errorTv = emptyView.findViewById(R.id.tv_ErrorMsg);
        errorTv.setText(R.string.no_content_tip);

        swipeRefresh.setOnRefreshListener(this);
        adapter = new BookCategoryAdapter(this, categories);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        adapter.setEmptyView(emptyView);
        // The grid uses six spans per row and scrolls vertically.
        rvCategory.setLayoutManager(new GridLayoutManager(rvCategory.getContext(), 6, GridLayoutManager.VERTICAL, false));
        rvCategory.setAdapter(adapter);
    }

    private void loadCategories() {
        // A network-only list request; the common parameters are added to the BookCategoryParam
        // fields before it runs.
        new LogicManager(handler, BookCategory.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.BookCategoryParam.class)
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        // Hidden before the switch, so any message, including ones this class ignores, ends the
        // loading state.
        ViewUtils.gone(loadingV);
        switch (message.what) {
            case R.id.w_BookCategory:
                showCategories(ReaderUtils.getListData(message));
                break;
        }
    }

    private void showCategories(List<BookCategory> result) {
        // categories was handed to the adapter, and onItemChildClick indexes it by adapter
        // position, so old entries are cleared before the new result is passed on.
        categories.clear();
        // Stops the spinner that a pull-to-refresh started; on the first load nothing is
        // refreshing, so it is left alone.
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        adapter.notifyDataChangedAfterLoadMore(result, false);
    }

    @Override
    public void onRefresh() {
        loadCategories();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int pos) {
        Map<String, String> map = new HashMap<>();
        // The same position picks both the name that is logged and the category that is opened.
        map.put("ClassificationName", categories.get(pos).getName());
        trackEvent("ClassificationEvent", map);
        openCategory(categories.get(pos));
    }

    public void openCategory(BookCategory category) {
        startActivity(BookCategoryListActivityAutoBundle.builder(category).toIntent(this));
    }
}
