/*
 * Shows the logged-in user's book shelf as a grid, with an error panel that stands in as the
 * grid's empty view for the "not logged in" and "no data" cases. loadData checks login on each
 * visible or resume trigger and either shows the login prompt or starts BookShelfTask; its results
 * come back through handleMessage2 by message code and refill the shared books list the adapter
 * wraps. A tap first looks up the book's reading history on another thread and then opens the
 * reader at the saved chapter; a long press opens an action dialog without a delete button.
 */
package com.ralnelin.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookReadActivityAutoBundle;
import com.ralnelin.reader.activity.LoginActivity;
import com.ralnelin.reader.adapter.BookCollectionGridAdapter;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.fastview.FinalActivity;
import com.ralnelin.reader.fastview.ViewInject;
import com.ralnelin.reader.task.BookHistoryTask;
import com.ralnelin.reader.task.BookShelfTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.widget.dialog.CollectionLongClickFragmentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人书架
 * VIP书架
 */
public class FragmentVIPBookShelf extends BaseFragment {

    /**
     * The strings name the handler methods further down; they must keep matching those method
     * names and signatures.
     */
    @ViewInject(id = R.id.lv_bookshelf, itemClick = "onItemClick", itemLongClick = "onItemLongClick")
    private GridView collectionLv;
    /**
     * This panel is also installed as the grid's empty view in setupEmptyView; its clicks reach
     * onClick.
     */
    @ViewInject(click = "onClick", id = R.id.rl_Error)
    private RelativeLayout rl_Error;
    @ViewInject(id = R.id.sv_Content)
    private ScrollView sv_Content;
    @ViewInject(id = R.id.tv_ErrorMsg)
    private TextView tv_ErrorMsg;

    private BookCollectionGridAdapter adapter;
    /**
     * The adapter is built over this same instance in showBooks, so every refresh clears and
     * refills it in place and then notifies, instead of assigning a new list.
     */
    private List<BookInfo> books = new ArrayList<>();

    /**
     * Read by onClick: only show_no_login makes a tap on the error panel open the login screen.
     */
    private ShelfState state = ShelfState.show_content;

    private Activity activity;
    private static final int REQUEST_SHELF = 0X01;

    private static final int REQUEST_LOGIN = 4097;
    /**
     * Kept from onCreateView so onViewCreated can hand it to setContentView after the base class
     * has built its own view.
     */
    private View contentView;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        activity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_vip_bookshelf, container, false);
        // Injection has to run on the freshly inflated layout before any annotated field is used,
        // or those fields stay null.
        FinalActivity.initInjectedView(this, contentView);
        // Returns the base class's view rather than contentView; contentView is installed later in
        // onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(contentView);
        setupEmptyView();
    }


    //SetEmptyView
    private void setupEmptyView() {
        // The grid hides itself and shows the panel whenever its adapter is absent or empty, so
        // clearing books is enough to reveal the error message.
        collectionLv.setEmptyView(rl_Error);
    }

    /**
     * 加载书架
     */
    private void loadBooks() {
        new BookShelfTask(b).execute();
    }

    //显示书架
    private void showBooks() {
        setState(ShelfState.show_content);
        // The adapter is created on the first successful load only; later loads just notify it of
        // the refilled list.
        if (adapter == null) {
            adapter = new BookCollectionGridAdapter(activity, books);
            collectionLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //更新状态
    private void setState(ShelfState state) {
        this.state = state;
        // show_content needs no work here because showBooks handles the grid; both error states
        // empty the list so the empty view appears, and only the login state leaves the panel
        // clickable.
        switch (state) {
            case show_no_login:
                tv_ErrorMsg.setText(R.string.no_login);
                if (books != null) books.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                rl_Error.setEnabled(true);
                break;
            case show_no_data:
                tv_ErrorMsg.setText(R.string.no_order_history);
                if (books != null) books.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                rl_Error.setEnabled(false);
                break;
        }
    }

    @Override
    public void handleMessage2(Message msg) {
        l(true);
        // 10091 with an empty result switches to the "no data" message, while 10092 with an empty
        // result leaves the current list on screen.
        switch (msg.what) {
            case 10091:
                if (ReaderUtils.hasListData(msg)) {
                    books.clear();
                    books.addAll(ReaderUtils.getListData(msg));
                    showBooks();
                } else {
                    setState(ShelfState.show_no_data);
                }
                break;
            case 10092:
                if (ReaderUtils.hasListData(msg)) {
                    books.clear();
                    books.addAll(ReaderUtils.getListData(msg));
                    showBooks();
                }
                break;
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_Error:
                switch (state) {
                    case show_no_login:
                        AppUtils.startActivityForResult(this, LoginActivity.class, REQUEST_LOGIN);
                        break;
                    default:
                        break;
                }

                break;
            default:
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log("isVisibleToUser-->" + isVisibleToUser);
        // Reloads whenever the page turns visible and the base-class check also passes.
        if (B() && isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public void K() {
        super.K();
        if (H()) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Login is checked on every load, so after logging out the next load empties the list and
        // shows the login prompt.
        if (!UserDao.isLogin(getActivity())) {
            l(true);
            setState(ShelfState.show_no_login);

        } else {
            loadBooks();
        }

    }

    //阅读
    public void onItemClick(AdapterView<?> adapterView, View view, final int position,
                            long l) {
        BookInfo bookInfo = books.get(position);
        ReaderApplication.getInstance().readBookIds.add(bookInfo.bookId);
        // The history lookup runs on BookHistoryTask's own thread; this Handler is created in the
        // click callback, so its callback runs on the UI thread and may start an activity.
        new BookHistoryTask(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // With no history or a menuId of 0 the reader opens chapter 1 with historyFlag 0;
                // a stored menuId of 5 opens chapter 5 with historyFlag 1.
                BookInfo info = books.get(position);
                BookHistory historyInfo = (BookHistory) message.obj;
                Intent intent = BookReadActivityAutoBundle.createIntentBuilder(info)
                        .menuId(historyInfo != null && historyInfo.menuId != 0 ? historyInfo.menuId : 1)
                        .historyFlag(historyInfo != null && historyInfo.menuId >= 1 ? 1 : 0)
                        .build(activity);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                return false;
            }
        }), books.get(position).bookId).start();
    }

    //长按显示操作菜单
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                   long l) {
        // The dialog receives the book as a Serializable and deleteButton false; returning true
        // consumes the long press so onItemClick does not also fire.
        CollectionLongClickFragmentDialog dialog = new CollectionLongClickFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookInfo", books.get(position));
        bundle.putBoolean("deleteButton", false);
        dialog.g(bundle);
        dialog.a(v(), "dialog");
        return true;
    }

    private enum ShelfState {show_content, show_no_login, show_no_data}
}
