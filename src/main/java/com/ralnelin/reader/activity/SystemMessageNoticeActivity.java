/*
 * Shows a paged list of system notices with pull-to-refresh and load-more, and highlights notices
 * the user has already opened. Pages of 10 are requested with pn set to pageNumber. onMessage
 * hides the loading view, marks read notices from a comma-separated id list kept in preferences,
 * and hands the page to onNoticesLoaded. Opening a notice adds its id to that stored list and
 * shows its URL in WebViewActivity. Back returns RESULT_OK.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.MessageNoticeAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.MessageNotice;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ixrenia.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageNoticeActivity extends BaseActivity  implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final int REQUEST_CODE_MESSAGE = 2223;

    @BindView(R.id.rvSystemMessage)
    RecyclerView rvSystemMessage;
    @BindView(R.id.v_loading)
    View loadingV;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    /**
     * A 1-based page counter. onRefresh resets it to 1, and it advances only after a full page.
     */
    private int pageNumber = 1;

    private MessageNoticeAdapter adapter;
    private List<MessageNotice> notices = new ArrayList<>();
    private String readMessageIds;
    private String idSeparator=",";
    /**
     * Must stay equal to the "ps" value of 10 sent in loadNotices: any page shorter than this is
     * treated as the last one.
     */
    private int pageSize=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);

        ButterKnife.bind(this);

        initViews();
        loadNotices();
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.message_system).build();

        // Stays visible until the first message reaches onMessage, which hides it whatever the
        // message is.
        ViewUtils.visible(loadingV);
        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);

        // Shown by the adapter when notices is empty. Its error section is hidden, so only the
        // empty-list image appears.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) rvSystemMessage.getParent(), false);
        emptyView.setEnabled(false);
        ViewUtils.gone(emptyView.findViewById(R.id.ll_ErrorRoot));
        ((ImageView)emptyView.findViewById(R.id.iv_BgImg)).setImageResource(R.drawable.icon_system_empty);
        ViewUtils.setupRefreshList(this, rvSystemMessage, swl_Refresh);
        rvSystemMessage.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageNoticeAdapter(this, notices,10001);
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation();
        adapter.setLoadingView(LayoutInflater.from(this).inflate(R.layout.item_pull_footer_new, (ViewGroup) rvSystemMessage.getParent(), false));
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(10, true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        rvSystemMessage.setAdapter(adapter);
    }

    private void loadNotices() {
        new LogicManager(handler, MessageNotice.class,  LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.SystemMessageNoticeParam.class)
                .put("ps", 10)
                .put("pn", pageNumber)
                .putAll(RequestHelper.buildCommonParams())
                .execute();
    }

    public void onNoticesLoaded(List<MessageNotice> list) {
        // A refresh clears the old rows before the new page is added. For example, pulling to
        // refresh while 20 notices are shown leaves only the first page.
        if (swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
            notices.clear();
        }

        if (list.isEmpty()) {
            adapter.notifyDataChangedAfterLoadMore(false);
            showToastResId(R.string.load_full);

        } else if (list.size()<pageSize) {//最后一页
            adapter.notifyDataChangedAfterLoadMore(list, false);
            showToastResId(R.string.load_full);
        } else {//满页，还可继续加载
            adapter.notifyDataChangedAfterLoadMore(list, true);
            pageNumber++;
        }
    }

    @Override
    public void onMessage(Message msg) {
        ViewUtils.gone(loadingV);
        // Re-enables the swipe that onLoadMoreRequested turned off while its page was pending.
        swl_Refresh.setEnabled(true);
        switch (msg.what) {
            case R.id.w_SystemMessageNotice:
                List<MessageNotice> list = ReaderUtils.getListData(msg);
                adapter.setNotDoAnimationCount(list.size());
                // Read ids are stored as one comma-separated string, with "" when none have been
                // stored yet.
                readMessageIds = PrefsUtil.getString(this, "USER_CONFIG", "SYSTEM_MESSAGE_ID", "");
                List<String> msgId = ReaderUtils.split(readMessageIds, idSeparator);
                markReadNotices(list,msgId);
                onNoticesLoaded(list);
                break;
            default:
                break;
        }
    }

    /**
     * Flags every notice in the page whose id appears in the stored list. Duplicate ids in the
     * list only repeat the flag.
     */
    private void markReadNotices(List<MessageNotice> list,List<String> idLt) {
        for(String s:idLt) {
            for (MessageNotice notice : list) {
                if (s.equals(notice.getId())) {
                    notice.setChangeColor(true);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadNotices();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes notices, the list the adapter displays.
        MessageNotice notice=notices.get(position);
        switch (view.getId()){
            case R.id.llMessage:
            List<String> concatIdLt=new ArrayList<>();
            readMessageIds = PrefsUtil.getString(this, "USER_CONFIG", "SYSTEM_MESSAGE_ID", "");
            List<String> msgId = ReaderUtils.split(readMessageIds, idSeparator);
            // Stores an id only once and puts a new one first. For example, stored "5,3" becomes
            // "7,5,3" after opening notice 7, while opening notice 5 again leaves it unchanged.
            if(!msgId.contains(notice.getId())){
                notice.setChangeColor(true);
                concatIdLt.add(notice.getId()+"");
            }
            concatIdLt.addAll(msgId);
            String createMsgId= ReaderUtils.join(concatIdLt,",");
            PrefsUtil.putString(this, "USER_CONFIG", "SYSTEM_MESSAGE_ID",createMsgId);
            // Redraws the rows so the newly opened notice shows in its read color.
            this.adapter.notifyDataSetChanged();
                startActivity(WebViewActivityAutoBundle.builder().withUrl(notice.getUrl()).createIntent(this));
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
            break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Skips load-more while a refresh is running, and turns off swipe while the load-more page
        // is pending so the two requests cannot overlap.
        if (!swl_Refresh.isRefreshing()) {
            swl_Refresh.setEnabled(false);
            loadNotices();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
