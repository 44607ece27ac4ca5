/*
 * Shows a paged list of draft chapters for the book passed in as authorWorks, and lets the user
 * open, multi-select and delete them. loadMenus sends requests whose replies come back through the
 * handler to onMessage. Each returned chapter is merged into the local AuthorMenuDao store, and
 * showMenus then appends it to mMenus through the adapter. The page counter is shared by pull
 * refresh, which resets it to 1, and by load more, and showMenus increments it only after a full
 * page. The refresh layout's enabled and refreshing flags double as state: refreshing tells
 * showMenus to clear the list first, and enabled is switched off while a load or edit mode is
 * active.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorDraftMenuAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.been.AuthorWorks;
import com.ralnelin.reader.db.dao.AuthorMenuDao;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.DialogHelper;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AuthorDraftMenuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.OnRecyclerViewItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.iv_back)ImageView ivBack;
    @BindView(R.id.tv_cancel)TextView tvCancel;
    @BindView(R.id.iv_cancel)ImageView ivCancel;

    /**
     * Hidden on every reply in onMessage, whatever the outcome.
     */
    @BindView(R.id.v_loading)View mLoadingView;
    @BindView(R.id.swipeRefreshLayout)SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_Menu)RecyclerView mRvMenu;
    @BindView(R.id.layout_Bottom)LinearLayout mLayoutBottom;
    @BindView(R.id.tv_SelectAction)TextView mTvSelectAction;
    @BindView(R.id.tv_Del)TextView mTvDel;

    private DialogHelper mDialog;

    /**
     * Filled by AutoBundle.bind from the launching intent; loadMenus and deleteSelected read its
     * book id, so it must be set before either runs.
     */
    @AutoBundleField
    AuthorWorks authorWorks;

    /**
     * Handed to the adapter as its data; adapter positions from clicks and from
     * getSelectedPositions are used as indexes into this list.
     */
    private List<AuthorMenu> mMenus = new ArrayList<>();
    private AuthorDraftMenuAdapter mAdapter;
    private boolean editMode = false;       //编辑模式
    /** 分页 **/
    private int pageSize = 20;              //分页，一页20章节
    /**
     * Sent as "pn"; onRefresh resets it to 1 and showMenus advances it after a full page.
     */
    private int page = 1;                  //当前加载的页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_draft_menu);
        ButterKnife.bind(this);
        // Must bind before loadMenus, which dereferences authorWorks.
        AutoBundle.bind(this);
        initView();
        // Refresh is still disabled here and not refreshing, so showMenus appends this first page
        // rather than clearing.
        loadMenus();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume refresh is still disabled by initView, so nothing extra loads; after
        // a reply has re-enabled it, each return to this screen reloads from page 1, for example
        // after editing a draft in AuthorWriteActivity.
        if (mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and only closes the screen when not editing.
        if (editMode) {
            exitEditMode();
        } else {
            finish();
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Every reply, failed or not, hides the loader and turns pull refresh back on outside edit
        // mode.
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(!editMode);
        switch (msg.what) {
            case R.id.w_AuthorDraftMenuList:
                List<AuthorMenu> newMenus = new ArrayList<>();
                if (ReaderUtils.hasListData(msg)) {
                    newMenus.addAll(ReaderUtils.getListData(msg));
                    AuthorMenu iMenu;
                    for (AuthorMenu o : newMenus) {
                        boolean insertDb = false;
                        boolean updateDb = false;
                        // Looks up the locally stored copy of this chapter by its id.
                        iMenu = AuthorMenuDao.find(context, o.getId());
                        if (iMenu == null) {
                            iMenu = o;
                            insertDb = true;
                        } else if (o.getEditTime() >= iMenu.getEditTime()) {
                            iMenu.setEditTime(o.getEditTime());
                            iMenu.setMenuName(o.getMenuName());
                            iMenu.setMenuContent(o.getMenuContent());
                            iMenu.setWordCount(o.getWordCount());
                            updateDb = true;
                        }
                        if (insertDb)
                            AuthorMenuDao.save(context, iMenu);
                        if (updateDb)
                            AuthorMenuDao.update(context, iMenu);
                    }
                }
                // Called even with an empty list, so that load more is closed and the empty case
                // is reported.
                showMenus(newMenus);
                break;
            case R.id.w_AuthorDelMenuDraft:
                // Pairs with showLoading in deleteSelected.
                hideLoading();
                Result result = (Result) msg.obj;
                if (result != null) {
                    if (result.success) {
                        showToast("" + result.content);
                        // Restarting from page 1 with refreshing set makes showMenus clear the
                        // list, so the deleted rows disappear.
                        mSwipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    // A missing Result is reported as a network failure.
                    showToastResId(R.string.http_exception_error);
                }
                break;
        }
    }

    /** 初始化View **/
    private void initView() {
        mRvMenu.setLayoutManager(new LinearLayoutManager(this));
        ViewUtils.setRefreshColors(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //禁止刷新
        mSwipeRefreshLayout.setEnabled(false);

        mAdapter = new AuthorDraftMenuAdapter(context, mMenus);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_author_draft_empty, mRvMenu, false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        mAdapter.setOnRecyclerViewItemLongClickListener(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this);
        // Load more uses the same page size as the request and as the full-page test in showMenus.
        mAdapter.openLoadMore(pageSize, true);
        mRvMenu.setAdapter(mAdapter);

        //下方操作栏
        mTvSelectAction.setVisibility(View.INVISIBLE);//全选隐藏掉
        tvCancel.setVisibility(View.INVISIBLE);
        ivCancel.setVisibility(View.VISIBLE);
        // The bottom delete bar only appears in edit mode.
        mLayoutBottom.setVisibility(View.GONE);
    }

    /** 加载Menus **/
    private void loadMenus() {
        // Requests page "pn" with "ps" rows; the reply reaches onMessage through getHandler().
        new LogicManager(getHandler(), AuthorMenu.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.AuthorDraftMenuListParam.class)
                .put("book_id", authorWorks.getBookId())
                .put("encryptId", UserDao.getEncryptId())
                .put("pn", page)
                .put("ps", pageSize)
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    /** 删除数据 **/
    private void deleteSelected() {
        showLoading();
        String keysStr;
        // When every row is selected, "-1" is sent instead of listing the ids.
        if (mAdapter.isAllSelected()) {
            keysStr = "-1";
        } else {
            List<Integer> delPositionList = mAdapter.getSelectedPositions();
            LogUtils.debug("xxx delPositionList:%s", delPositionList);
            int count = delPositionList.size();
            String[] keyStrArray = new String[count];
            int key;
            for (int i = 0; i < count; i++) {
                key = delPositionList.get(i);
                // Maps each selected position to that row's id; for example, positions [0, 2] with
                // ids 7 and 9 are joined into "7,9".
                keyStrArray[i] = mMenus.get(key).getId();
                LogUtils.debug("xxx keyStrArray[i]:%s", keyStrArray[i]);
            }
            keysStr = StringUtils.join(keyStrArray, ',');
        }
        new LogicManager(getHandler(), Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorDelMenuDraftParam.class)
                .put("book_id", authorWorks.getBookId())
                .put("id", keysStr)
                .put("encryptId", UserDao.getEncryptId())
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    /** 刷新数据 **/
    @Override
    public void onRefresh() {
        // Resetting the page is enough for a refresh; the caller sets the refreshing flag that
        // makes showMenus replace the list rather than append to it.
        page = 1;
        loadMenus();
    }

    /** 显示数据 **/
    public void showMenus(List<AuthorMenu> allMenus) {
        // The refreshing flag separates a refresh reply from a load-more reply, and only a refresh
        // clears the old rows.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mMenus.clear();
        }
        // Three cases with pageSize 20: 0 rows closes load more; 12 rows appends them and closes
        // load more; 20 rows appends them, keeps load more open and advances page. A final page of
        // exactly 20 therefore costs one extra request that returns 0 rows.
        if (allMenus.isEmpty()) {
            mAdapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);
        } else if (allMenus.size() < pageSize) {
            mAdapter.notifyDataChangedAfterLoadMore(allMenus, false);
            showToastResId(R.string.load_full);
        } else {
            mAdapter.notifyDataChangedAfterLoadMore(allMenus, true);
            page++;
        }
    }
    @OnClick({R.id.iv_cancel,R.id.iv_back,R.id.tv_cancel,R.id.tv_Del,R.id.tv_SelectAction})
    public void onClick(View v){
            switch (v.getId()){
                case R.id.iv_back:
                    onBackPressed();
                    break;
                case R.id.iv_cancel:
                    enterEditMode();
                    break;
                case R.id.tv_Del:
                    // The dialog reports 1 for dismiss only and 2 for confirm.
                    mDialog = new DialogHelper(this, R.style.readerDialog,
                            3,getString(R.string.defaultAlertTitle),
                            getString(R.string.write_DraftMenuDelete),
                            new DialogHelper.DialogClickListener() {
                                @Override
                                public void onDialogClick(int which) {
                                    switch (which) {
                                        case 1:
                                            mDialog.dismiss();
                                            break;
                                        case 2:
                                            mDialog.dismiss();
                                            // deleteSelected reads the selection before
                                            // exitEditMode switches the adapter out of edit mode.
                                            deleteSelected();
                                            exitEditMode();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                    mDialog.show();
                    break;
                case R.id.tv_SelectAction:
                    // Acts as a toggle: select all, or clear when all are already selected.
                    if (mAdapter.isAllSelected()) {
                        mAdapter.clearSelection();
                    } else {
                        mAdapter.selectAll();
                    }
                    updateActionText();
                    break;
                case R.id.tv_cancel:
                    exitEditMode();
                    break;
            }
    }

    /** RecycleView item Click **/
    @Override
    public void onItemClick(View view, int position) {
        // In edit mode a tap changes the selection; otherwise it opens the editor.
        if (editMode) {
            toggleItem(position);
        } else {
            AuthorMenu menu=mMenus.get(position);
            // Opens the stored copy, which can be newer than the listed server copy. Every listed
            // row was inserted or already present during the merge, so the lookup finds it.
            AuthorMenu authorDraftMenu = AuthorMenuDao.find(context, menu.getId());
            Intent intent=new Intent(this,AuthorWriteActivity.class);
            intent.putExtra("authorDraftMenu",authorDraftMenu);
            startActivity(intent);
        }
    }
    /** RecyclerView item 长点击 **/
    @Override
    public boolean onItemLongClick(View view, int position) {
        if (!editMode) {
            enterEditMode();
            toggleItem(position);
        }

        // Reports the long press as handled in every case.
        return true;
    }

    /** 进入编辑模式：禁用下拉刷新，显示全选、取消按钮和下方删除操作栏 **/
    private void enterEditMode() {
        mSwipeRefreshLayout.setEnabled(false);
        editMode = true;
        mAdapter.enableEditMode();
        mTvSelectAction.setVisibility(View.VISIBLE);//全选按钮的显示
        tvCancel.setVisibility(View.VISIBLE);
        ivCancel.setVisibility(View.INVISIBLE);
        mLayoutBottom.setVisibility(View.VISIBLE);
        updateActionText();
        supportInvalidateOptionsMenu();
    }

    private void exitEditMode() {
        // Always re-enables pull refresh, even when a delete request is still pending.
        mSwipeRefreshLayout.setEnabled(true);
        editMode = false;
        mAdapter.disableEditMode();
        mTvSelectAction.setVisibility(View.INVISIBLE);//全选按钮的隐藏
        tvCancel.setVisibility(View.INVISIBLE);
        ivCancel.setVisibility(View.VISIBLE);
        mLayoutBottom.setVisibility(View.GONE);
        supportInvalidateOptionsMenu();
    }


    private void toggleItem(int position) {
        mAdapter.toggleSelection(position);
        updateActionText();
    }

    private void updateActionText() {
        // Fills the delete label with the current selected count.
        mTvDel.setText(getString(R.string.deleteFormat, mAdapter.getSelectedCount() + ""));
        mTvSelectAction.setText(mAdapter.isAllSelected() ? R.string.cancelSelectAll : R.string.selectAll);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load more is ignored during a refresh so the two cannot interleave pages; refresh stays
        // disabled until onMessage re-enables it.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setEnabled(false);
            loadMenus();
        }
    }
}
