/*
 * Runs the author dashboard: the author's works, banner and notice lists, unread-message icon and
 * a shortcut to the latest draft chapter. Every onResume hides the draft shortcut and starts five
 * network requests through LogicManager with the activity's handler. Each reply reaches onMessage,
 * where msg.what picks which list, icon or local draft store to update before the matching adapter
 * is refreshed. The draft list reply is merged into local storage through AuthorMenuDao, and the
 * newest local draft, if any, shows the bottom bar. Tapping "write" on a book first sets
 * selectedHome, then asks the server for a new chapter; the reply saves that chapter locally and
 * opens AuthorWriteActivity.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorHomeAdapter;
import com.ralnelin.reader.adapter.AuthorHomeBannerAdapter;
import com.ralnelin.reader.adapter.AuthorNoticeAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorHome;
import com.ralnelin.reader.been.AuthorHomeSubject;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.AuthorMenuDao;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One child-click listener serves all three adapters; the clicked view's id tells which list the
 * position refers to.
 */
public class AuthorHomeActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    @BindView(R.id.rv_Home)
    RecyclerView mRvHome;
    @BindView(R.id.rv_Home_Banner)
    RecyclerView rvHomeBanner;
    @BindView(R.id.rv_Notice)
    RecyclerView rvNotice;
    @BindView(R.id.layout_Bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    private AuthorHomeAdapter homeAdapter;
    /**
     * The first item is always the "create work" entry of type 2, followed by the books as type 1,
     * so adapter positions index this list directly.
     */
    private CopyOnWriteArrayList<AuthorHome> homeList = new CopyOnWriteArrayList<>();
    /**
     * Holds only real books without the leading entry; the bottom draft shortcut searches it for
     * the draft's book.
     */
    private List<AuthorHome> bookList = new ArrayList<>();
    private AuthorHomeBannerAdapter bannerAdapter;
    private List<AuthorHomeSubject> bannerSubjects = new ArrayList<>();
    private AuthorNoticeAdapter noticeAdapter;
    private List<AuthorHomeSubject> noticeSubjects = new ArrayList<>();
    /**
     * Newest local draft after the last sync; when null the bottom bar stays hidden and tapping it
     * does nothing.
     */
    private AuthorMenu draftMenu;
    /**
     * Stays null until the options menu is created, which is why the message-tips reply checks it.
     */
    private MenuItem msgMenuItem;
    /**
     * Set just before the chapter-creation request and read when its reply arrives, to fill in the
     * new chapter's book details.
     */
    private AuthorHome selectedHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_home);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden on every resume and shown again only if the draft sync below finds a latest
        // draft.
        mLayoutBottom.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.author_home, menu);
        msgMenuItem = menu.findItem(R.id.action_Msg);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_Msg:
                ReaderUtils.openActivity(context, AuthorMsgActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The leading type-2 entry of homeList.
            case R.id.layout_CreateWorks:
                ReaderUtils.openActivity(context, CreateWorks1Activity.class);
                break;
            case R.id.layout_Banner:
                // Ignores taps while the list is still empty, so get(position) cannot run on it.
                if (bannerSubjects.isEmpty()) {
                    return;
                }
                AuthorHomeSubject subject = bannerSubjects.get(position);
                // The suffix is appended with "&", so it relies on the URL already having a query;
                // a URL ending in "?id=5" becomes "?id=5&fromProduct=apk".
                startActivity(WebViewActivityAutoBundle.builder().withUrl(subject.getUrl() + "&fromProduct=apk").createIntent(context));
                break;
            case R.id.layout_Notice:
                if (noticeSubjects.isEmpty()) {
                    return;
                }
                AuthorHomeSubject subject2 = noticeSubjects.get(position);
                startActivity(WebViewActivityAutoBundle.builder().withUrl(subject2.getUrl()).createIntent(context));
                break;
            case R.id.layout_book:
                // Expands or collapses the tapped book, then redraws the whole list so other rows
                // can also change.
                homeAdapter.toggleExpand(position);
                homeAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_Manager:
                startActivity(AuthorWorksManagerActivityAutoBundle.builder(homeList.get(position)).createIntent(context));
                break;
            case R.id.tv_Write:
                showLoading();
                selectedHome = homeList.get(position);
                // Asks the server to create a chapter for the selected book; onMessage handles the
                // AuthorMenu it returns in its draft-menu case.
                new LogicManager(getHandler(), AuthorMenu.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                        .fromParam(MyParam.AuthorWriteCreateDraftMenuParam.class)
                        .put("book_id", selectedHome.bookId)
                        .put("encryptId", UserDao.getEncryptId())
                        .putAll(RequestHelper.buildCommonParams())
                        .execute();
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case R.id.w_AuthorWriteCreateDraftMenu:
                hideLoading();
                if (msg.obj instanceof AuthorMenu) {
                    AuthorMenu menu = (AuthorMenu) msg.obj;
                    // The server's chapter gets local defaults; the word count is the character
                    // length of the default content, so 12 characters give 12.
                    menu.setEncryptId(UserDao.getEncryptId());
                    menu.setBookId(selectedHome.bookId);
                    menu.setBookName(selectedHome.bookName);
                    menu.setMenuName(context.getString(R.string.write_DefaultMenuName));
                    menu.setMenuContent(context.getString(R.string.write_DefaultMenuContent));
                    menu.setWordCount(menu.getMenuContent().length());
                    // Saved before opening the editor, so the draft also appears in later local
                    // lookups such as getLatestMenu.
                    AuthorMenuDao.save(context, menu);                                                               //保存到数据库
                    Intent intent = new Intent(this, AuthorWriteActivity.class);
                    intent.putExtra("authorDraftMenu", menu);
                    intent.putExtra("authorHome", selectedHome);
                    intent.putExtra("isFromHome", true);
                    intent.putExtra("lastMenuName", selectedHome.lastMenuName);
                    intent.putExtra("lastMenuCount", selectedHome.menuCount);
                    startActivity(intent);
                } else {
                    showToastResId(R.string.http_exception_error);
                }
                break;
            case R.id.w_AuthorBookList:
                // Rebuilt from scratch on every reply: with 3 books the list holds 4 items, the
                // create-work entry at 0 and books at 1 to 3; with no data only the create-work
                // entry remains.
                List<AuthorHome> newList = new ArrayList<>();
                AuthorHome newWork = new AuthorHome();
                newWork.setItemType(2);
                newList.add(newWork);
                if (ReaderUtils.hasListData(msg)) {
                    List<AuthorHome> list = ReaderUtils.getListData(msg);
                    for (AuthorHome home : list) {
                        home.setItemType(1);
                        newList.add(home);
                    }
                    bookList.addAll(list);
                }
                homeList.clear();
                homeList.addAll(newList);
                homeAdapter.notifyDataSetChanged();
                break;
            case R.id.w_AuthorHomeBanner:
                // The banner list is replaced only when the reply has data, otherwise the previous
                // banners stay.
                if (ReaderUtils.hasListData(msg)) {
                    bannerSubjects.clear();
                    bannerSubjects.addAll(ReaderUtils.getListData(msg));
                    bannerAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.w_AuthorHomeNotice:
                if (ReaderUtils.hasListData(msg)) {
                    noticeSubjects.clear();
                    noticeSubjects.addAll(ReaderUtils.getListData(msg));
                    noticeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.w_AuthorDraftMenuAllList:
                List<AuthorMenu> allMenuList = new ArrayList<>();
                if (ReaderUtils.hasListData(msg)) {
                    allMenuList.addAll(ReaderUtils.getListData(msg));
                }
                // The full server list is passed to syncMenuList before the per-chapter merge
                // below; an empty reply passes an empty list.
                AuthorMenuDao.syncMenuList(context, allMenuList);

                for (AuthorMenu menu : allMenuList) {
                    boolean isInsert = false;//是否需要插入
                    boolean isUpdate = false;//是否需要更新
                    AuthorMenu dbMenu = AuthorMenuDao.find(context, menu.getId());
                    AuthorMenu updateMenu;
                    if (dbMenu == null) {
                        updateMenu = menu;
                        isInsert = true;
                    } else if (menu.getEditTime() >= dbMenu.getEditTime()) {
                        isUpdate = true;
                        updateMenu = dbMenu;
                        updateMenu.setEditTime(menu.getEditTime());
                        updateMenu.setMenuName(menu.getMenuName());
                        updateMenu.setMenuContent(menu.getMenuContent());
                        updateMenu.setWordCount(menu.getWordCount());
                    } else {
                        updateMenu = null;
                    }

                    if (isInsert) {
                        AuthorMenuDao.save(context, updateMenu);
                    }
                    if (isUpdate) {
                        AuthorMenuDao.update(context, updateMenu);
                    }
                }
                // Reads the newest draft only after the merge, so it reflects the server's
                // changes.
                draftMenu = AuthorMenuDao.getLatestMenu(context);
                if (draftMenu != null) {
                    mLayoutBottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.w_AuthorMsgTips:
                if (msgMenuItem != null && msg.obj instanceof Result) {
                    Result result = (Result) msg.obj;
                    if (result.success) {
                        // A successful reply shows the red-dot ring icon, any other Result shows
                        // the plain ring.
                        msgMenuItem.setIcon(R.drawable.icon_ring_red);
                    } else {
                        msgMenuItem.setIcon(R.drawable.icon_ring);
                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.layout_Bottom, R.id.ll_payment, R.id.ll_book_notice, R.id.ll_book_info})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_book_info:
                ReaderUtils.openActivity(context, AuthorMsgActivity.class);
                break;
            case R.id.ll_book_notice:
                startActivity(new Intent(this, AuthorNoticeActivity.class));
                break;
            case R.id.ll_payment:
                startActivity(new Intent(this, AuthorPaymentActivity.class));
                break;
            case R.id.layout_Bottom:
                // Does nothing until both the latest draft and the book list are available.
                if (draftMenu == null || bookList == null) {
                    break;
                }
                // Looks up the draft's book by its book id among the loaded books; if none
                // matches, nothing opens.
                AuthorHome home = AuthorMenuDao.findHome(this, bookList, draftMenu.getBookId());
                if (home == null) {
                    break;
                }
                Intent intent = new Intent(this, AuthorWriteActivity.class);
                intent.putExtra("authorDraftMenu", draftMenu);
                intent.putExtra("authorHome", home);
                intent.putExtra("isFromHome", true);
                startActivity(intent);
                break;
        }
    }

    private void initViews() {
        // Makes the toolbar the action bar, which is what lets onCreateOptionsMenu put the message
        // item on it.
        setSupportActionBar(ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.write_Start).build());

        // Works appear in two columns, so the create-work entry shares the first row with the
        // first book.
        mRvHome.setLayoutManager(new GridLayoutManager(this, 2));
        homeAdapter = new AuthorHomeAdapter(context, homeList);
        homeAdapter.setOnRecyclerViewItemChildClickListener(this);
        mRvHome.setAdapter(homeAdapter);

        rvHomeBanner.setLayoutManager(new GridLayoutManager(context, 2));
        bannerAdapter = new AuthorHomeBannerAdapter(this, bannerSubjects);
        bannerAdapter.setOnRecyclerViewItemChildClickListener(this);
        rvHomeBanner.setAdapter(bannerAdapter);


        rvNotice.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new AuthorNoticeAdapter(context, noticeSubjects);
        noticeAdapter.setOnRecyclerViewItemChildClickListener(this);
        rvNotice.setAdapter(noticeAdapter);
        mLayoutBottom.setVisibility(View.GONE);
    }

    private void loadData() {
        // The five requests are independent; each reply has its own case in onMessage, so they may
        // arrive in any order.
        new LogicManager(getHandler(), AuthorHomeSubject.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.AuthorHomeNoticeParam.class)                                  //公共通知列表
                .putAll(RequestHelper.buildCommonParams())
                .execute();

        new LogicManager(getHandler(), AuthorHomeSubject.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.AuthorHomeBannerParam.class)                                  //banner列表
                .putAll(RequestHelper.buildCommonParams())
                .execute();

        new LogicManager(getHandler(), AuthorHome.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.AuthorBookListParam.class)                                           //作家作品列表
                .put("encryptId", UserDao.getEncryptId())
                .putAll(RequestHelper.buildCommonParams())
                .execute();

        new LogicManager(getHandler(), AuthorMenu.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.AuthorDraftMenuAllListParam.class)                                              //获取草稿列表
                .put("encryptId", UserDao.getEncryptId())
                .putAll(RequestHelper.buildCommonParams())
                .execute();

        new LogicManager(getHandler(), Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorMsgTipsParam.class)                                              //作家消息小红点
                .put("encryptId", UserDao.getEncryptId())
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }
}
