/*
 * Shows a book's audit log as a paged list filtered by status, and opens a tapped entry for
 * editing. onCreate reads the book id, sets up the adapter and requests page 1 for the current
 * status. Every network reply comes back through onMessage, which hands list pages to onListLoaded
 * and turns menu content into a launch of AuthorWriteActivity. The fields pageNumber and
 * checkStatus are shared by every request path: first load, resume, swipe refresh, load-more and
 * status choice. Each path that restarts the list sets pageNumber to 1 first, so the reply
 * replaces the list rather than adding to it, and swipe refresh stays disabled until the first
 * reply arrives.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuditLogAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.List;

public class AuditLogActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private Unbinder unbinder;

    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.rv_auditlog)
    RecyclerView rvAuditlog;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.v_loading)
    View mLoadingView;
    @BindView(R.id.tv_status_select)
    TextView tvStatusSelect;
    @BindView(R.id.tv_status_all)
    TextView tvStatusAll;
    @BindView(R.id.tv_status_notpass)
    TextView tvStatusNotpass;
    @BindView(R.id.tv_status_notaudit)
    TextView tvStatusNotaudit;
    @BindView(R.id.tv_status_recheck)
    TextView tvStatusRecheck;
    @BindView(R.id.iv_status)
    ImageView ivStatus;

    private AuditLogAdapter adapter;
    /**
     * pageNumber is the 1-based page the next request asks for, and it only advances after a full
     * page of pageSize items arrives.
     */
    private int pageSize = 20, pageNumber = 1;
    /**
     * Given to the adapter at setup, and cleared in onListLoaded when a first-page or
     * pull-to-refresh reply arrives.
     */
    private List<AuthorMenu> menuList = new ArrayList<>();

    private String bookId;
    private boolean statusExpanded;
    /**
     * Status filter sent as check_status: -1 means all, 0 not audited, 2 not passed and 3 recheck,
     * matching the labels chosen in showStatusLabel.
     */
    private int checkStatus = -1;
    /**
     * Set by onItemClick and read when the menu content reply arrives, so it has to outlive that
     * request.
     */
    private AuthorMenu selectedMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditlog);

        unbinder = ButterKnife.bind(this);
        initViews();

        // initViews must run first because it reads bookId from the intent, and this request sends
        // it as book_id.
        loadAuditLogs(checkStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is only enabled in onMessage, so the first onResume after onCreate skips this
        // and the first request is not sent twice. Later resumes, such as returning from
        // AuthorWriteActivity, reload page 1.
        if (swipeRefreshLayout.isEnabled()) {
            swipeRefreshLayout.setRefreshing(true);
            pageNumber = 1;
            loadAuditLogs(checkStatus);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Requests page pageNumber, holding pageSize entries, for bookId filtered by the given status.
     * The reply is posted to the activity handler and handled in the w_AuthorAuditLogList case of
     * onMessage.
     */
    private void loadAuditLogs(int checkStatus) {
        new LogicManager(getHandler(), AuthorMenu.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.AuthorAuditLogListParam.class)
                .put("book_id", bookId)
                .put("check_status", checkStatus)
                .put("encryptId", UserDao.getEncryptId())
                .put("pn", pageNumber)
                .put("ps", pageSize)
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.audit_log).build();
        bookId = getIntent().getStringExtra("bookId");

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Kept disabled until the first reply in onMessage, so a pull cannot start a second
        // request while the first load is still running.
        swipeRefreshLayout.setEnabled(false);
        rvAuditlog.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AuditLogAdapter(context, menuList);
        adapter.setEmptyView(ViewUtils.createErrorView(context, rvAuditlog, R.string.no_data));
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(this);
        // Load-more uses the same pageSize that the requests send and that onListLoaded compares
        // against.
        adapter.openLoadMore(pageSize, true);
        rvAuditlog.setAdapter(adapter);

        // Starts collapsed, showing the label for the initial status -1.
        showStatusLabel(checkStatus);
    }

    /**
     * Collapses the status picker: it sets the label text for the given status, hides the four
     * options and shows the down arrow. Any status other than -1, 0, 2 or 3 leaves the label text
     * unchanged.
     */
    private void showStatusLabel(int checkStatus) {
        tvStatusSelect.setSelected(false);
        if (checkStatus == -1) {
            tvStatusSelect.setText(getString(R.string.audit_status_all));
        } else if (checkStatus == 2) {
            tvStatusSelect.setText(getString(R.string.audit_status_notpass));
        } else if (checkStatus == 0) {
            tvStatusSelect.setText(getString(R.string.audit_status_notaudit));
        } else if (checkStatus == 3) {
            tvStatusSelect.setText(getString(R.string.audit_status_recheck));
        }
        tvStatusAll.setVisibility(View.GONE);
        tvStatusNotaudit.setVisibility(View.GONE);
        tvStatusNotpass.setVisibility(View.GONE);
        tvStatusRecheck.setVisibility(View.GONE);
        ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_down));
    }

    /**
     * Opens the status picker and highlights the option for checkStatus at 13sp and selected,
     * while the other three get 12sp and are unselected. An unknown status leaves their earlier
     * styling in place.
     */
    private void expandStatusOptions(int checkStatus) {
        tvStatusAll.setVisibility(View.VISIBLE);
        tvStatusNotaudit.setVisibility(View.VISIBLE);
        tvStatusNotpass.setVisibility(View.VISIBLE);
        tvStatusRecheck.setVisibility(View.VISIBLE);
        ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_up));
        tvStatusSelect.setSelected(true);

        if (checkStatus == -1) {
            tvStatusAll.setTextSize(13);
            tvStatusAll.setSelected(true);
            tvStatusNotaudit.setTextSize(12);
            tvStatusNotaudit.setSelected(false);
            tvStatusNotpass.setTextSize(12);
            tvStatusNotpass.setSelected(false);
            tvStatusRecheck.setTextSize(12);
            tvStatusRecheck.setSelected(false);
        } else if (checkStatus == 2) {
            tvStatusAll.setTextSize(12);
            tvStatusAll.setSelected(false);
            tvStatusNotaudit.setTextSize(12);
            tvStatusNotaudit.setSelected(false);
            tvStatusNotpass.setTextSize(13);
            tvStatusNotpass.setSelected(true);
            tvStatusRecheck.setTextSize(12);
            tvStatusRecheck.setSelected(false);
        } else if (checkStatus == 0) {
            tvStatusAll.setTextSize(12);
            tvStatusAll.setSelected(false);
            tvStatusNotaudit.setTextSize(13);
            tvStatusNotaudit.setSelected(true);
            tvStatusNotpass.setTextSize(12);
            tvStatusNotpass.setSelected(false);
            tvStatusRecheck.setTextSize(12);
            tvStatusRecheck.setSelected(false);
        } else if (checkStatus == 3) {
            tvStatusAll.setTextSize(12);
            tvStatusAll.setSelected(false);
            tvStatusNotaudit.setTextSize(12);
            tvStatusNotaudit.setSelected(false);
            tvStatusNotpass.setTextSize(12);
            tvStatusNotpass.setSelected(false);
            tvStatusRecheck.setTextSize(13);
            tvStatusRecheck.setSelected(true);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onListLoaded treat the reply as a refresh and clear the old
        // entries.
        pageNumber = 1;
        loadAuditLogs(checkStatus);
    }

    @OnClick({R.id.ll_status_select, R.id.tv_status_all, R.id.tv_status_notaudit, R.id.tv_status_notpass, R.id.tv_status_recheck})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_status_select:
                // The label row only toggles the picker and sends no request.
                if (statusExpanded) {
                    statusExpanded = false;
                    showStatusLabel(checkStatus);
                } else {
                    statusExpanded = true;
                    expandStatusOptions(checkStatus);
                }
                break;
            case R.id.tv_status_all:
                // Each option sets the status, resets to page 1 and collapses the picker.
                // expandStatusOptions marks the chosen option, then showStatusLabel updates the
                // label and hides the options before the new first page is requested.
                checkStatus = -1;
                pageNumber = 1;
                statusExpanded = false;
                expandStatusOptions(checkStatus);
                showStatusLabel(checkStatus);
                loadAuditLogs(checkStatus);
                break;
            case R.id.tv_status_notaudit:
                checkStatus = 0;
                pageNumber = 1;
                statusExpanded = false;
                expandStatusOptions(checkStatus);
                showStatusLabel(checkStatus);
                loadAuditLogs(checkStatus);
                break;
            case R.id.tv_status_notpass:
                checkStatus = 2;
                pageNumber = 1;
                statusExpanded = false;
                expandStatusOptions(checkStatus);
                showStatusLabel(checkStatus);
                loadAuditLogs(checkStatus);
                break;
            case R.id.tv_status_recheck:
                checkStatus = 3;
                pageNumber = 1;
                statusExpanded = false;
                expandStatusOptions(checkStatus);
                showStatusLabel(checkStatus);
                loadAuditLogs(checkStatus);
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Any reply, failed ones included, hides the loading view and enables pull-to-refresh.
        mLoadingView.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(true);

        switch (msg.what) {
            case R.id.w_AuthorAuditLogList:
                // This local list shadows the field of the same name, so onListLoaded receives
                // only the new page.
                List<AuthorMenu> menuList = new ArrayList<>();
                // Decided when the reply arrives: pageNumber is still 1 after a first load,
                // refresh or status change, because it only advances inside onListLoaded.
                boolean isRefresh = pageNumber == 1;

                if (ReaderUtils.hasListData(msg)) {
                    menuList.addAll(ReaderUtils.getListData(msg));
                }
                onListLoaded(isRefresh, menuList);
                break;
            case R.id.w_AuthorMenuContent:
                hideLoading();
                // Any reply that is not a String counts as a network failure, and no editor is
                // opened.
                if (!(msg.obj instanceof String)) {
                    showToastResId(R.string.http_exception_error);
                    break;
                }

                String menuContent = (String) msg.obj;
                if (TextUtils.isEmpty(menuContent)) {
                    showToastResId(R.string.unable_get_content);
                    break;
                }

                // The fetched text is attached to the entry chosen in onItemClick, and the whole
                // object is passed to the editor in edit mode.
                selectedMenu.setMenuContent(menuContent);

                Intent intent = new Intent(this, AuthorWriteActivity.class);
                intent.putExtra("authorDraftMenu", selectedMenu);
                intent.putExtra("menuEdit", true);
                startActivity(intent);
                break;
        }
    }

    private void onListLoaded(boolean isRefresh, List<AuthorMenu> menuList) {
        // A first-page reply, or one that ends a pull-to-refresh, drops the old entries before the
        // new page reaches the adapter.
        if (swipeRefreshLayout.isRefreshing() || isRefresh) {
            swipeRefreshLayout.setRefreshing(false);
            this.menuList.clear();
        }
        // With pageSize 20: 0 items closes load-more and shows the load-full toast. 7 items are
        // shown, load-more is closed and the toast is shown. 20 items are shown, load-more stays
        // open and pageNumber goes from 1 to 2 for the next request.
        if (menuList.isEmpty()) {
            adapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);
        } else if (menuList.size() < pageSize) {
            adapter.notifyDataChangedAfterLoadMore(menuList, false);
            showToastResId(R.string.load_full);
        } else {
            adapter.notifyDataChangedAfterLoadMore(menuList, true);
            pageNumber++;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh is running, because the refresh has reset pageNumber to 1 and a
        // next-page request would overlap it.
        if (!swipeRefreshLayout.isRefreshing()) {
            loadAuditLogs(checkStatus);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Remembers the tapped entry so the w_AuthorMenuContent reply in onMessage can attach its
        // content to it.
        selectedMenu = menuList.get(position);

        // The loading indicator is hidden when the content reply arrives in onMessage.
        showLoading();
        new LogicManager(getHandler(), String.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorMenuContentParam.class)
                .put("book_id", selectedMenu.getBookId())
                .put("menu_id", selectedMenu.getId())
                .put("encryptId", UserDao.getEncryptId())
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }
}
