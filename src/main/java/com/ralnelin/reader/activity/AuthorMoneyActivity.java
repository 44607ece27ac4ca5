/*
 * Lists the money records of one author book, fetched over the network in a single request that
 * carries the book id and encryptId. The reply comes back in onMessage, which hands the list to
 * showMoney, and there is no paging. Pull-to-refresh starts disabled and is turned on by the first
 * reply, after which each resume and each pull sends the request again. The book is read by
 * AutoBundle.bind from the "authorWorks" extra.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorMoneyAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorMoney;
import com.ralnelin.reader.been.AuthorWorks;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

public class AuthorMoneyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.v_loading)
    View mLoadingView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_Menu)
    RecyclerView mRvMenu;

    /**
     * Must be present when launching. Binding from a bundle without the "authorWorks" key throws
     * IllegalStateException.
     */
    @AutoBundleField
    AuthorWorks authorWorks;

    private AuthorMoneyAdapter moneyAdapter;
    private List<AuthorMoney> moneyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_msg);
        ButterKnife.bind(this);
        // Must run before loadMoney, which reads authorWorks.
        AutoBundle.bind(this);

        initList();

        loadMoney();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enabled only after a reply has arrived, so the first resume does not repeat the request
        // sent from onCreate.
        if (mSwipeRefreshLayout.isEnabled()) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Every reply hides the loading view and enables pull-to-refresh.
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setEnabled(true);
        switch (msg.what) {
            case R.id.w_AuthorMoneyList:
                List<AuthorMoney> moneyList = new ArrayList<>();
                if (ReaderUtils.hasListData(msg)) {
                    moneyList.addAll(ReaderUtils.getListData(msg));
                }
                showMoney(moneyList);
                break;
        }
    }

    private void initList() {
        ViewUtils.setupRefreshList(context, mRvMenu, mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setEnabled(false);// 不开启下拉刷新

        moneyAdapter = new AuthorMoneyAdapter(moneyList);
        moneyAdapter.setEmptyView(ViewUtils.createErrorView(context, mRvMenu, R.string.no_data));
        mRvMenu.setAdapter(moneyAdapter);
    }

    private void loadMoney() {
        new LogicManager(this.getHandler(), AuthorMoney.class,
                LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.AuthorMoneyListParam.class)
                .put("encryptId", UserDao.getEncryptId())
                .put("book_id", authorWorks.getBookId())
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    @Override
    public void onRefresh() {
        loadMoney();
    }

    public void showMoney(List<AuthorMoney> moneys) {
        // The list is replaced only while the refresh spinner shows, and otherwise new rows are
        // appended. onResume and a pull both show the spinner, so repeat loads do not duplicate
        // rows. An empty reply keeps the current rows and shows the load_full toast.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            moneyList.clear();
        }
        if (moneys.isEmpty()) {
            showToastResId(R.string.load_full);
        } else {
            moneyList.addAll(moneys);
        }
        moneyAdapter.notifyDataSetChanged();
    }
}
