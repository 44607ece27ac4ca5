/*
 * Shows the books one user has collected, the user id coming from the "userId" argument. The
 * initial load and pull-to-refresh both send a BookCollectTask, and its reply comes back through
 * the base class handler into onMessage. A list in the reply replaces the contents of books, and
 * showBooks then installs a fresh adapter over it. A row tap opens BookReadActivity for the book
 * at that position of books.
 */
package com.ralnelin.reader.fragment;

import android.content.Intent;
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
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.adapter.BookRankListRecycleAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.logic.BookCollectTask;
import com.ralnelin.reader.util.RecycleViewDivider;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentTaShelf extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swlRefresh;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.v_loading)
    View loadingV;

    private View rootView;
    private Unbinder unbinder;
    private String userId;
    /**
     * Cleared and refilled in place on each successful reply; the adapter and onItemClick both
     * index into this one list.
     */
    private List<BookInfo> books = new ArrayList<>();
    /**
     * Kept as a field because showBooks attaches it to every new adapter.
     */
    private View emptyView;
    private BookRankListRecycleAdapter bookAdapter;
    private int pageIndex = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ta_shelf, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Stays visible until the first message reaches onMessage.
        ViewUtils.visible(loadingV);

        userId = getArguments().getString("userId");

        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_tip,
                (ViewGroup) rvContent.getParent(), false);
        emptyView.setEnabled(false);
        TextView tvError = emptyView.findViewById(R.id.tv_ErrorMsg);
        tvError.setText(R.string.no_collection);

        ViewUtils.setupRefreshList(getActivity(), rvContent, swlRefresh);
        // A pull reloads the whole collection; the request takes no page index.
        swlRefresh.setOnRefreshListener(this);
        swlRefresh.setColorSchemeResources(R.color.colorPrimary);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.addItemDecoration(new RecycleViewDivider(getActivity(), 0,
                getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color._e9e9e9));
    }

    @Override
    protected void loadData() {
        loadCollection();
    }

    /**
     * The reply arrives in onMessage with what 1003.
     */
    public void loadCollection() {
        new BookCollectTask(handler, userId).execute();
    }

    public void showBooks() {
        // Checked for null because unbind clears swlRefresh, and the reply may arrive after the
        // view is destroyed.
        if (swlRefresh != null && swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
        }
        // A new adapter is built on every successful reply, so its click listener, empty view and
        // load animation are set up again each time.
        bookAdapter = new BookRankListRecycleAdapter(getActivity(), books);
        bookAdapter.setOnRecyclerViewItemClickListener(this);
        bookAdapter.setEmptyView(emptyView);
        bookAdapter.openLoadAnimation();
        rvContent.setAdapter(bookAdapter);
    }

    @Override
    public void onMessage(Message msg) {
        ViewUtils.gone(loadingV);

        switch (msg.what) {
            case BookCollectTask.MSG_BOOK_COLLECT:
                List<BookInfo> bookList = ReaderUtils.getMessageList(msg);
                // A null list is treated as a failed request: books keeps its old rows, the
                // spinner stops and an error toast shows. An empty list clears books, and the new
                // adapter then shows emptyView.
                if (bookList != null) {
                    books.clear();
                    books.addAll(bookList);
                    showBooks();
                } else {
                    if (swlRefresh != null && swlRefresh.isRefreshing()) {
                        swlRefresh.setRefreshing(false);
                    }
                    showToastRes(R.string.http_exception_error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        loadCollection();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is used directly as an index into books, the list the current adapter was
        // built over.
        BookInfo info = books.get(position);
        Intent intent = new Intent(getActivity(), BookReadActivity.class);
        // Sent as an extra under the key "bookInfo"; putExtra needs BookInfo to be Serializable or
        // Parcelable.
        intent.putExtra("bookInfo", info);
        startActivity(intent);
    }
}
