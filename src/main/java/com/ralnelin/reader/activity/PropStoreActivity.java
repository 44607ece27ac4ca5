/*
 * Shows the user's ticket counts and a paged list of ticket records, with pull-to-refresh and
 * load-more. loadRecords asks TicketRecordListTask for page pageIndex of pageSize records of
 * recordType. onMessage gets the reply, and showRecords hands the records to the adapter, moving
 * pageIndex forward only when a full page arrives. A refresh resets to page 1, and the list is
 * cleared when its reply arrives. Load-more turns off pull-to-refresh until a reply comes, and
 * onMessage turns it back on.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.ralnelin.reader.adapter.PropRecordAdapter;
import com.ralnelin.reader.been.TicketRecord;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.TicketRecordListTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.RecycleViewDivider;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;

import java.util.ArrayList;
import java.util.List;

public class PropStoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_egg)
    TextView tvEgg;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swlRefresh;
    @BindView(R.id.rv_Consume)
    RecyclerView rvProp;
    @BindView(R.id.common_right_title)
    TextView commonRightTitle;
    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    /**
     * Released in onDestroy.
     */
    private Unbinder unbinder;

    private PropRecordAdapter recordAdapter;
    private View emptyView;

    /**
     * Given to the adapter when it is created; showRecords clears this field when a refresh reply
     * arrives.
     */
    private List<TicketRecord.TicketListBean> ticketList = new ArrayList<>();
    private User user;
    /**
     * The next page to request. It starts at 1, goes back to 1 on refresh and only moves forward
     * after a full page.
     */
    private int pageIndex = 1;
    /**
     * Also passed to openLoadMore, and a reply shorter than this ends paging.
     */
    private int pageSize = 10;
    /**
     * Sent unchanged with every request.
     */
    private int recordType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_store);
        unbinder = ButterKnife.bind(this);
        AutoBundle.bind(this);
        initViews();
        loadRecords();
    }

    private void initViews() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.with(this, commonTbLl);
        toolbarBuilder.setTitle(getString(R.string.u_PropStore)).setRightTitle(getString(R.string.prop_description)).setBackEnabled(true).build();
        Drawable drawable = getResources().getDrawable(R.drawable.nav_help);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        commonRightTitle.setCompoundDrawablePadding(5);
        commonRightTitle.setCompoundDrawables(null, null, drawable, null);
        toolbarBuilder.setOnHelpClickListener(new ToolbarBuilder.OnHelpClickListener() {
            @Override
            public void onHelpClick() {
                String url = "https://books.example/User/helpDetail?id=" + 182;
                if (!TextUtils.isEmpty(url)) {
                    // The help address goes through ReaderUtils.buildUrl before it opens in
                    // WebViewActivity.
                    Intent intent = WebViewActivityAutoBundle.builder().withUrl(ReaderUtils.buildUrl(PropStoreActivity.this, url)).createIntent(PropStoreActivity.this);
                    startActivity(intent);
                }
            }
        });
        user = UserDao.getUser(this);
        // Counts are filled only when a stored user exists; otherwise the labels keep their layout
        // text.
        if (user != null) {
            tvComment.setText("" + user.getRecommendTicket());
            tvEgg.setText("" + user.getEggTicket());
        }
        // Shown until the first reply; onMessage hides it for any message.
        ViewUtils.visible(loadingV);
        // Inflated against the RecyclerView's parent without being attached; the adapter shows it
        // when the list is empty.
        emptyView = LayoutInflater.from(context).inflate(R.layout.include_tip, (ViewGroup) rvProp.getParent(), false);
        emptyView.setEnabled(false);
        TextView tipTv = emptyView.findViewById(R.id.tv_ErrorMsg);
        tipTv.setText(R.string.no_prop_record);
        rvProp.setLayoutManager(new LinearLayoutManager(context));
        rvProp.addItemDecoration(new RecycleViewDivider(context, 0, getResources().getDimensionPixelOffset(R.dimen.dp_1), R.color.common_background));
        swlRefresh.setColorSchemeResources(R.color.colorPrimary);
        swlRefresh.setOnRefreshListener(this);
        recordAdapter = new PropRecordAdapter(context, ticketList);
        recordAdapter.setEmptyView(emptyView);
        recordAdapter.openLoadAnimation();
        recordAdapter.setOnLoadMoreListener(this);
        // Turns on load-more callbacks, using pageSize as the page length.
        recordAdapter.openLoadMore(pageSize, true);
        rvProp.setAdapter(recordAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void loadRecords() {
        new TicketRecordListTask(handler, pageIndex, pageSize, recordType).execute();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        ViewUtils.gone(loadingV);
        // Turns pull-to-refresh back on, which onLoadMoreRequested turned off while its request
        // ran.
        swlRefresh.setEnabled(true);
        switch (msg.what) {
            case TicketRecordListTask.MSG_TICKET_RECORDS:
                if (msg.obj != null) {
                    TicketRecord record = (TicketRecord) msg.obj;
                    showRecords(record.getTicketList());
                } else {
                    showToastResId(R.string.network_not_connected);
                    swlRefresh.setRefreshing(false);
                    recordAdapter.notifyDataChangedAfterLoadMore(false);
                }
                break;
        }
    }

    /**
     * Example with pageSize 10: ten records are appended and pageIndex moves from 1 to 2; seven
     * are appended and paging ends with pageIndex unchanged; none ends paging. The parameter hides
     * the field of the same name.
     */
    private void showRecords(List<TicketRecord.TicketListBean> ticketList) {
        if (swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
            // A refresh reply replaces the list instead of appending to it.
            this.ticketList.clear();
        }
        if (ticketList.isEmpty()) {
            recordAdapter.notifyDataChangedAfterLoadMore(false);
        } else if (ticketList.size() < pageSize) {
            recordAdapter.notifyDataChangedAfterLoadMore(ticketList, false);
        } else {
            recordAdapter.notifyDataChangedAfterLoadMore(ticketList, true);
            pageIndex++;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Only the page resets here; the old records stay on screen until showRecords clears them
        // when the reply arrives.
        pageIndex = 1;
        loadRecords();
    }

    // 列表加载更多回调
    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh is running so two replies don't mix in one list; turning off the
        // swipe stops a refresh from starting before this reply.
        if (!swlRefresh.isRefreshing()) {
            swlRefresh.setEnabled(false);
            loadRecords();
        }
    }
}
