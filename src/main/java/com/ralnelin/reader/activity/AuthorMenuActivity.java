/*
 * Shows one page of a book's chapter list from the author back end and opens the chapter editor
 * from it. Each page is requested over the network through LogicManager with the activity's
 * handler. The reply comes back in onMessage, which routes it by msg.what to showMenus, to draft
 * creation or to opening a chapter for editing. pageIndex is shared by the seek bar, the previous
 * and next buttons, refresh and onResume, so all of them reload by the same page number.
 * Pull-to-refresh stays off until the first reply arrives, and that same flag is what lets
 * onResume reload the current page on later returns.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorMenuAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorHome;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.been.AuthorWorks;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.AuthorMenuDao;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;
import com.zalnevex.autobundle.AutoBundle;

import java.util.ArrayList;
import java.util.List;

public class AuthorMenuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.common_right_title)
    TextView commonRightTitle;
    @BindView(R.id.v_loading)
    View mLoadingView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_Menu)
    RecyclerView mRvMenu;
    @BindView(R.id.layout_Bottom)
    RelativeLayout mLayout_Bottom;
    @BindView(R.id.seekBar_Menu)
    SeekBar mSeekBarMenu;
    @BindView(R.id.tv_MenuId)
    TextView mTvMenuId;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    /**
     * Read from the launching intent's "authorWorks" and "authorHome" extras in initViews. The
     * book id, the menu count and the draft defaults all come from these two.
     */
    AuthorWorks authorWorks;
    AuthorHome authorHome;

    private AuthorMenuAdapter menuAdapter;
    private List<AuthorMenu> menuList = new ArrayList<>();    // 作者后台，作品中的目录列表
    /**
     * Set on item click and read when the chapter content reply arrives, so it must still hold the
     * row whose content was requested.
     */
    private AuthorMenu selectedMenu;

    /**
     * Rows per page, sent as "ps". It is also the divisor for pageCount and the step of the seek
     * bar label.
     */
    private int pageSize = 20;
    /**
     * One-based page number sent as "pn". The seek bar position is kept at pageIndex - 1.
     */
    private int pageIndex = 1;
    /**
     * Number of pages, derived from the menu count in initViews. It stays 0 when the count is
     * empty or not positive.
     */
    private int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_menu);
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        // initViews must run first because it reads authorWorks, whose book id the request below
        // needs.
        initViews();

        loadMenuPage(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is enabled only after onMessage has handled a reply, so the first resume
        // after onCreate skips this and sends no second request. Later resumes reload the current
        // page with the spinner shown.
        if (mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setRefreshing(true);
            loadMenuPage(pageIndex);
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Every reply, whatever its what code, hides the loading view and turns pull-to-refresh
        // on.
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(true);
        switch (msg.what) {
            case R.id.w_AuthorMenuList:
                // A missing or empty list still reaches showMenus as an empty list, so the shown
                // page is cleared and the end-of-data toast appears.
                List<AuthorMenu> menuList = new ArrayList<>();
                if (ReaderUtils.hasListData(msg)) {
                    menuList.addAll(ReaderUtils.getListData(msg));
                }
                showMenus(menuList);
                break;
            case R.id.w_AuthorWriteCreateDraftMenu:
                hideLoading();
                if (msg.obj instanceof AuthorMenu) {
                    AuthorMenu draft = (AuthorMenu) msg.obj;
                    draft.setEncryptId(UserDao.getEncryptId());
                    draft.setBookId(this.authorHome.bookId);
                    draft.setBookName(this.authorHome.bookName);
                    draft.setMenuName(this.context.getString(R.string.write_DefaultMenuName));
                    draft.setMenuContent(this.context.getString(R.string.write_DefaultMenuContent));
                    // The word count is the character length of the default content string.
                    draft.setWordCount(draft.getMenuContent().length());
                    // The draft is saved locally before the editor opens. The editor also receives
                    // authorHome, its last chapter name and its chapter count.
                    AuthorMenuDao.save(this.context, draft);
                    Intent intent = new Intent(this, AuthorWriteActivity.class);
                    intent.putExtra("authorDraftMenu", draft);
                    intent.putExtra("authorHome", authorHome);
                    intent.putExtra("lastMenuName", this.authorHome.lastMenuName);
                    intent.putExtra("lastMenuCount", this.authorHome.menuCount);
                    startActivity(intent);
                } else {
                    showToastResId(R.string.http_exception_error);
                }
                break;
            case R.id.w_AuthorMenuContent:   // 获取章节内容
                hideLoading();
                // Reply for the chapter picked in onItemClick. Its content is stored on
                // selectedMenu, which goes to the editor with menuEdit set to true; an empty
                // string or a non-string reply only shows a toast.
                if (msg.obj instanceof String) {
                    String content = (String) msg.obj;
                    if (TextUtils.isEmpty(content)) {
                        showToastResId(R.string.unable_get_content);
                    } else {
                        this.selectedMenu.setMenuContent(content);
                        Intent intent = new Intent(this, AuthorWriteActivity.class);
                        intent.putExtra("authorDraftMenu", selectedMenu);
                        intent.putExtra("menuEdit", true);
                        startActivity(intent);
                    }
                } else {
                    showToastResId(R.string.http_exception_error);
                }
                break;
        }
    }

    private void initViews() {
        ToolbarBuilder builder = ToolbarBuilder.with(this, commonTbLl);
        builder.setTitle(R.string.write_MenuTitle).setRightTitle(getString(R.string.write_new_chapter))
                .showRightTitle(true).build();
        commonRightTitle.setTextSize(14);
        // Requests a new draft chapter for the book. onMessage handles the reply under
        // w_AuthorWriteCreateDraftMenu: it fills in defaults, saves the draft and opens the
        // editor.
        builder.setOnHelpClickListener(new ToolbarBuilder.OnHelpClickListener() {
            @Override
            public void onHelpClick() {
                showLoading();
                new LogicManager(getHandler(), AuthorMenu.class,
                        LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                        .fromParam(MyParam.AuthorWriteCreateDraftMenuParam.class)
                        .put("book_id", authorWorks.getBookId())
                        .put("encryptId", UserDao.getEncryptId())
                        .putAll(RequestHelper.buildCommonParams())
                        .execute();
            }
        });

        authorWorks = (AuthorWorks) getIntent().getSerializableExtra("authorWorks");
        authorHome = (AuthorHome) getIntent().getSerializableExtra("authorHome");

        ViewUtils.setupRefreshList(context, mRvMenu, mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // onMessage turns it on once the first reply arrives.
        mSwipeRefreshLayout.setEnabled(false);// 不开启下拉刷新

        menuAdapter = new AuthorMenuAdapter(menuList);
        // The adapter shows this view while menuList is empty.
        menuAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_author_menu_empty, mRvMenu, false));
        menuAdapter.setOnRecyclerViewItemClickListener(this);
        mRvMenu.setAdapter(menuAdapter);

        mTvMenuId.setVisibility(View.GONE);

        // Example: a menu count of "45" with pageSize 20 gives 45 / 20 = 2, plus 1 for the
        // remainder 5, so pageCount is 3 and the seek bar runs from 0 to 2. With one page or fewer
        // the bottom paging bar is hidden.
        if (!TextUtils.isEmpty(authorWorks.getMenuCount()) && Integer.parseInt(authorWorks.getMenuCount()) > 0) {
            pageCount = Integer.parseInt(authorWorks.getMenuCount()) / pageSize;
            if (Integer.parseInt(authorWorks.getMenuCount()) % pageSize > 0) pageCount++;
            if (pageCount > 1) {
                mLayout_Bottom.setVisibility(View.VISIBLE);
                mSeekBarMenu.setMax(pageCount - 1);
            } else {
                mLayout_Bottom.setVisibility(View.GONE);
            }
        } else {
            mLayout_Bottom.setVisibility(View.GONE);
        }

        mSeekBarMenu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label counts down from the menu count by one page per step, so with 45
                // chapters, progress 1 shows 25. pageIndex follows the progress, but the page is
                // only loaded when the drag ends.
                mTvMenuId.setText(getString(R.string.author_menu_page,
                        (Integer.parseInt(authorWorks.getMenuCount()) - progress * pageSize)));
                pageIndex = progress + 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The floating label is visible only while the seek bar is being dragged.
                mTvMenuId.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTvMenuId.setVisibility(View.GONE);
                loadMenuPage(pageIndex);
            }
        });
    }

    /**
     * Requests page pageIndex of pageSize rows for the book, and the list comes back in onMessage
     * under w_AuthorMenuList. The parameter shadows the field, so callers pass the page
     * explicitly.
     */
    private void loadMenuPage(int pageIndex) {
        new LogicManager(this.getHandler(), AuthorMenu.class,
                LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.AuthorMenuListParam.class)
                .put("book_id", authorWorks.getBookId())
                .put("encryptId", UserDao.getEncryptId())
                .put("pn", pageIndex)
                .put("ps", pageSize)
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    @OnClick({R.id.tv_last_page, R.id.tv_next_page})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.tv_last_page:
                // Pressing previous on the first page, or next on the last one, only shows a
                // toast.
                if (pageIndex == 1) {
                    showToastResId(R.string.author_menu_last_page);
                    return;
                }
                pageIndex--;
                // Moving the seek bar also runs onProgressChanged. That updates the label and sets
                // pageIndex to progress + 1, which is the same value.
                mSeekBarMenu.setProgress(pageIndex - 1);
                loadMenuPage(pageIndex);
                break;
            case R.id.tv_next_page:
                if (pageIndex == pageCount) {
                    showToastResId(R.string.author_menu_next_page);
                    return;
                }
                pageIndex++;
                mSeekBarMenu.setProgress(pageIndex - 1);
                loadMenuPage(pageIndex);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always returns to the first page and resets the seek bar.
        pageIndex = 1;
        loadMenuPage(pageIndex);
        mSeekBarMenu.setProgress(0);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes menuList, the list the adapter shows, and the row is kept for the
        // content reply.
        selectedMenu = menuList.get(position);
        showLoading();
        new LogicManager(getHandler(), String.class,
                LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorMenuContentParam.class)
                .put("book_id", selectedMenu.getBookId())
                .put("menu_id", selectedMenu.getId())
                .put("encryptId", UserDao.getEncryptId())
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    public void showMenus(List<AuthorMenu> menus) {
        // Stops the refresh spinner, then replaces the whole list with this page instead of
        // appending to it. An empty page leaves the list empty and shows the load_full toast, and
        // scrolling to 0 shows the new page from its top.
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
        menuList.clear();
        if (menus.isEmpty()) {
            showToastResId(R.string.load_full);
        } else {
            menuList.addAll(menus);
        }
        menuAdapter.notifyDataSetChanged();
        mRvMenu.smoothScrollToPosition(0);
    }
}
