/*
 * Shows a list of discounted books fetched in a single request and lets the user open a book's
 * details. onCreate binds the views, shows the loading view and starts the first load through
 * initViews. Both that load and pull-to-refresh run a DiscountListTask for page 1 with 100 rows,
 * handing it the activity's handler. Results are handled in onMessage, which fills bookList and
 * then creates or notifies the adapter. bookList is shared between the adapter and the click
 * handler, which reads books by row position.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookDiscountListAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.logic.DiscountListTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍折扣列表
 *
 */
public class BookDiscountListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.lv_book_store)
    ListView bookStoreLv;                   //书店列表

    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.v_loading)
    View loadingV;

    /**
     * Rows handed to the adapter. onMessage appends to it, and clears it first only while a
     * pull-to-refresh is running.
     */
    private List<BookInfo> bookList = new ArrayList<BookInfo>();
    private BookDiscountListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_discount);
        ButterKnife.bind(this);
        ViewUtils.visible(loadingV);

        initViews();
    }

    private void initViews() {
        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);
        // setRefreshing is posted, so it runs on the UI queue after onCreate returns. The direct
        // onRefresh call that follows starts the first load without waiting for the user to pull.
        swl_Refresh.post(new Runnable() {
            @Override
            public void run() {
                swl_Refresh.setRefreshing(true);
            }
        });
        onRefresh();
    }

    private void loadBooks() {
        // There is no paging: every load asks for page 1 with 100 rows.
        DiscountListTask bookStoreTask = new DiscountListTask(handler, 1, 100);
        bookStoreTask.execute();
    }

    private void updateAdapter() {
        // The adapter is built on the first result only. Later results just call
        // notifyDataSetChanged and rely on it reading bookList, the list passed at construction.
        if(adapter == null) {
            adapter = new BookDiscountListAdapter(this, bookList);
            bookStoreLv.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessage(Message msg) {
        // The loading view is hidden on every message, whatever its what value.
        ViewUtils.gone(loadingV);

        switch (msg.what){
            case DiscountListTask.MSG_DISCOUNT:
                List<BookInfo> list = ReaderUtils.getListData(msg);
                // An empty result or a null msg.obj leaves bookList as it was, so the previous
                // rows stay on screen. The spinner is still stopped and the adapter still updated.
                if(msg.obj != null && !list.isEmpty()){
                    // Rows are cleared only during a refresh, so a result that arrives with the
                    // spinner off is appended to the existing rows.
                    if(swl_Refresh.isRefreshing()) {
                        bookList.clear();
                    }
                    bookList.addAll(list);
                }
                swl_Refresh.setRefreshing(false);
                updateAdapter();
                break;
        }
    }

    @OnItemClick(R.id.lv_book_store)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click whose position equals bookList.size() opens nothing. Any other position passes
        // that BookInfo to BookDetailActivity under the "bookInfo" extra.
        if(bookList.size() != position){
            Intent intent = new Intent();
            intent.putExtra("bookInfo", bookList.get(position));
            intent.setClass(this, BookDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        loadBooks();
    }
}
