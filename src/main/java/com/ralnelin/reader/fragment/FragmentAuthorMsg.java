/*
 * Shows a paged list of AuthorMsg items fetched from the network, with pull-to-refresh and
 * load-more. Each request sends pageNumber, PAGE_SIZE and a last_time value read from preferences.
 * The reply arrives in onMessage as w_AuthorApplySign, and onMsgsLoaded then appends the items and
 * decides whether more pages exist. Setting up the views stores the current time under that
 * preference key, so requests carry the time of the last setup.
 */
package com.ralnelin.reader.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorMsgAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorMsg;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentAuthorMsg extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
{
    /**
     * Sent as ps; a reply with fewer items than this marks the last page.
     */
    private static final int PAGE_SIZE = 10;
    private Unbinder unbinder;
    @BindView(R.id.rv_Menu)
    RecyclerView mRvMenu;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.v_loading)
    View mLoadingView;
    private AuthorMsgAdapter adapter;
    private List<AuthorMsg> authorMsgList = new ArrayList<>();
    /**
     * The 1-based page to request next. Refresh resets it, and it advances only after a full page
     * arrives.
     */
    private int pageNumber = 1;
    //    指定是否第一次加载，决定是否在不可见到可见时加载数据
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_author_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start, so the adapter is rebuilt over the same authorMsgList and the check
        // time is rewritten each time.
        setupViews();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean invokedByLifecycle)
    {
        super.onVisibilityChanged(isVisibleToUser, invokedByLifecycle);
        // The first call only clears firstLoad, because loadData does the initial fetch; later
        // calls refetch with the current pageNumber.
        if (isVisibleToUser && !firstLoad)
        {
            requestAuthorMsgs();
        }
        firstLoad = false;
    }

    private void setupViews()
    {
        mRvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until the first reply, when onMessage enables it.
        mSwipeRefreshLayout.setEnabled(false);
        adapter = new AuthorMsgAdapter(activity, authorMsgList);
        adapter.setEmptyView(ViewUtils.createErrorView(activity, mRvMenu, R.string.no_data));
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(10, true);
        mRvMenu.setAdapter(adapter);
        // Stored in seconds. requestAuthorMsgs sends it as last_time and falls back to 0 when it
        // is unset.
        PrefsUtil.putLong(activity, "SP_LONG_AUTHOR_MSG_CHECK_TIME", DateUtil.nowSeconds());
    }

    @Override
    public void onMessage(Message msg)
    {
        super.onMessage(msg);
        // Null once the view is unbound, so late replies are dropped.
        if (mLoadingView == null)
        {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(true);
        switch (msg.what)
        {

            case R.id.w_AuthorApplySign://签约作者请求返回
                List<AuthorMsg> authorMsgs = new ArrayList<>();
                // A reply without list data is treated as an empty page, which ends load-more.
                if (ReaderUtils.hasListData(msg))
                {
                    authorMsgs.addAll(ReaderUtils.getListData(msg));
                }
                onMsgsLoaded(authorMsgs);
                break;
        }
    }

    @Override
    protected void loadData()
    {
        requestAuthorMsgs();
    }

    private void requestAuthorMsgs()
    {
        LogicManager logicManager = new LogicManager(handler, AuthorMsg.class,
                LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK);
        logicManager.fromParam(MyParam.AuthorMsgListParam.class)
                .put("encryptId", UserDao.getEncryptId())
                .put("last_time", PrefsUtil.getLong(activity, "SP_LONG_AUTHOR_MSG_CHECK_TIME", 0L))
                .put("pn", pageNumber)
                .put("ps", PAGE_SIZE)
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    @Override
    public void onRefresh()
    {
        pageNumber = 1;
        requestAuthorMsgs();
    }

    @Override
    public void onLoadMoreRequested()
    {
        //请求更多
        if (!mSwipeRefreshLayout.isRefreshing())
        {
            requestAuthorMsgs();
        }
    }

    public void onMsgsLoaded(List<AuthorMsg> datas)
    {
        // Only a refresh reply clears the list, and only for page 1. For example, a refresh sets
        // pageNumber to 1, and the reply removes the old rows before the new ones are appended.
        if (mSwipeRefreshLayout.isRefreshing())
        {
            mSwipeRefreshLayout.setRefreshing(false);
            if (pageNumber == 1)
            {
                authorMsgList.clear();
            }
            mRvMenu.smoothScrollToPosition(0);
        }

        // Empty reply: load-more stops. 1 to 9 items: they are appended and load-more stops. 10 or
        // more: they are appended, load-more stays open and pageNumber advances, e.g. a full page
        // 2 sets it to 3.
        if (datas.isEmpty())
        {
            adapter.notifyDataChangedAfterLoadMore(false);
            showToastRes(R.string.load_full);
        } else
        {
            if (datas.size() < PAGE_SIZE)
            {
                adapter.notifyDataChangedAfterLoadMore(datas, false);
                showToastRes(R.string.load_full);
            } else
            {
                adapter.notifyDataChangedAfterLoadMore(datas, true);
                pageNumber++;
            }

        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound views, which onMessage's null check relies on.
        unbinder.unbind();
    }
}
