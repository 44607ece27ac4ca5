/*
 * Shows an author's payments for one chosen month. On start, initViews gets a map of recent months
 * from DateUtil and copies its keys into monthLabels and its values into monthValues, in the map's
 * iteration order. The first month is then requested. A dropdown of up to six month tabs sets
 * statusIndex. The tabs run in reverse, so index 0 is tvStatusSix and index 5 is tvStatusOne. The
 * list reloads only when the search button is tapped. Each month reply replaces the rows in
 * monthList, and the adapter redraws them.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.AuthorPaymentSearchAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorPaymentMonthBean;
import com.ralnelin.reader.been.AuthorPaymentProgressBean;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.ReaderUtils;
import com.ixrenia.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 作家稿费按月查询
 */
public class AuthorPaymentActivity extends BaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.commonToolbar) View commonTbLl;
    @BindView(R.id.rv_payment_search) RecyclerView rvPaymentSearch;
    @BindView(R.id.iv_status) ImageView ivStatus;
    @BindView(R.id.tv_search) TextView tvSearch;
    @BindView(R.id.tv_status_select) TextView tvStatusSelect;
    @BindView(R.id.tv_status_six) TextView tvStatusSix;
    @BindView(R.id.tv_status_five) TextView tvStatusFive;
    @BindView(R.id.tv_status_four) TextView tvStatusFour;
    @BindView(R.id.tv_status_three) TextView tvStatusThree;
    @BindView(R.id.tv_status_two) TextView tvStatusTwo;
    @BindView(R.id.tv_status_one) TextView tvStatusOne;

    private AuthorPaymentSearchAdapter searchAdapter;
    /**
     * Index into monthLabels and monthValues for the chosen month. It starts at 0, the first entry
     * copied from the map.
     */
    private int statusIndex;
    /**
     * Tracks whether the month tabs are open, so a tap on the select bar can toggle between
     * showStatusTabs and collapseStatus.
     */
    private boolean statusExpanded;

    private List<AuthorPaymentMonthBean> monthList = new ArrayList<AuthorPaymentMonthBean>();
    private Map<String, String> statusMap = new LinkedHashMap<String, String>();
    /**
     * Both arrays are fixed at six slots, one per tab. A slot the month map doesn't fill stays
     * null.
     */
    private String[] monthValues = new String[6];
    private String[] monthLabels = new String[6];

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_payment);
        unbinder = ButterKnife.bind(this);
        initViews();
        // Has to run after initViews, because only then does monthValues hold the month values.
        // Before that, monthValues[0] would still be null.
        loadMonth(monthValues[statusIndex]);
    }

    private void loadProgress() {
        // Requests the author's payment progress list with the same common parameters and
        // encrypted user id as the month query.
        new LogicManager(getHandler(), AuthorPaymentProgressBean.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
            .fromParam(MyParam.AuthorPaymentProgressParam.class).putAll(RequestHelper.buildCommonParams())
            .put("encryptId", UserDao.getEncryptId())
            .execute();
    }

    private void loadMonth(String month) {
        // The month value sent here is a value from the DateUtil map, not the label shown on the
        // tab.
        new LogicManager(getHandler(), AuthorPaymentMonthBean.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
            .fromParam(MyParam.AuthorPaymentMonthParam.class).putAll(RequestHelper.buildCommonParams())
            .put("encryptId", UserDao.getEncryptId())
            .put("month", month)
            .execute();

    }

    @Override public void onMessage(Message msg) {
        super.onMessage(msg);
        // Every month response clears the list first, so switching months does not append to
        // or keep the old rows. Only rows that came back are added.
        if (msg.what == R.id.w_AuthorPaymentMonth){
            monthList.clear();
            if (ReaderUtils.hasListData(msg)) {
                monthList.addAll(ReaderUtils.getListData(msg));
            }
            // searchAdapter was built on monthList, so this redraw shows the rows that onMessage
            // has just swapped in.
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        ToolbarBuilder.with(this, commonTbLl)
            .setTitle(R.string.author_home_payment)
            .build();

        // Passing null as the date leaves the choice of reference date to DateUtil. The map's keys
        // become tab labels and its values become request values.
        statusMap = DateUtil.getRecentMonths((Date) null);
        // A null or empty map leaves both arrays all null. The collapsed bar then shows no label,
        // and the first request goes out with a null month.
        if (statusMap != null && statusMap.size() > 0) {
            int i = 0;
            // i goes up once per map entry, so labels and values stay paired at the same index.
            for (String key : statusMap.keySet()) {
                monthLabels[i] = key;
                monthValues[i] = statusMap.get(key);
                i++;
            }
        }
        // Starts with the tabs hidden, and the select bar shows the label for index 0.
        collapseStatus(statusIndex);

        rvPaymentSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new AuthorPaymentSearchAdapter(this, monthList);
        rvPaymentSearch.setAdapter(searchAdapter);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({ R.id.ll_status_select, R.id.tv_search, R.id.tv_status_six, R.id.tv_status_five, R.id.tv_status_four,
        R.id.tv_status_three, R.id.tv_status_two, R.id.tv_status_one
    }) public void onMenuClick(View view) {
        // Opening and closing the dropdown, and choosing a month, only change which tabs show and
        // which one is selected. Nothing is fetched until tv_search is tapped.
        switch (view.getId()) {
            case R.id.ll_status_select:
                // The same bar both opens and closes the dropdown, depending on statusExpanded.
                if (statusExpanded) {
                    statusExpanded = false;
                    collapseStatus(statusIndex);
                } else {
                    statusExpanded = true;
                    showStatusTabs(statusIndex);
                }
                break;
            case R.id.tv_search:
                // Requests the month for the current index. A reply with no rows still clears the
                // list in onMessage.
                loadMonth(monthValues[statusIndex]);
                //查询
                break;
            case R.id.tv_status_six:
                // The tab ids are in reverse order of index. tv_status_six picks index 0, the
                // first month from the map, and tv_status_one picks index 5.
                statusIndex = 0;
                showStatusTabs(statusIndex);
                // showStatusTabs first marks the chosen tab, then collapseStatus hides all six
                // tabs and shows the chosen label in the select bar. The net effect is to close
                // the dropdown on the new choice.
                collapseStatus(statusIndex);
                break;
            case R.id.tv_status_five:
                statusIndex = 1;
                showStatusTabs(statusIndex);
                collapseStatus(statusIndex);
                break;
            case R.id.tv_status_four:
                statusIndex = 2;
                showStatusTabs(statusIndex);
                collapseStatus(statusIndex);
                break;
            case R.id.tv_status_three:
                statusIndex = 3;
                showStatusTabs(statusIndex);
                collapseStatus(statusIndex);
                break;
            case R.id.tv_status_two:
                statusIndex = 4;
                showStatusTabs(statusIndex);
                collapseStatus(statusIndex);
                break;
            case R.id.tv_status_one:
                statusIndex = 5;
                showStatusTabs(statusIndex);
                collapseStatus(statusIndex);
                break;
        }
    }

    /**
     * 折叠月份筛选栏
     */
    private void collapseStatus(int index) {
        tvStatusSelect.setSelected(false);
        // The length check keeps an index of 6 or more from being read. A null label in range is
        // still passed to setText.
        if (monthLabels.length > index) {
            tvStatusSelect.setText(monthLabels[index]);
        }
        // Every tab is hidden, whatever its state was before, so a collapse always leaves only the
        // select bar visible.
        tvStatusOne.setVisibility(View.GONE);
        tvStatusThree.setVisibility(View.GONE);
        tvStatusTwo.setVisibility(View.GONE);
        tvStatusFour.setVisibility(View.GONE);
        tvStatusFive.setVisibility(View.GONE);
        tvStatusSix.setVisibility(View.GONE);
        // The down arrow marks the closed state. showStatusTabs sets the up arrow when the
        // dropdown opens.
        ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_down));
    }

    /**
     * 展开月份筛选栏
     */
    private void showStatusTabs(int checkIndex) {
        ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_up));
        tvStatusSelect.setSelected(true);

        //根据monthValues.length来动态显示
        switch (monthValues.length) {
            case 1:
                tvStatusOne.setVisibility(View.GONE);
                tvStatusTwo.setVisibility(View.GONE);
                tvStatusThree.setVisibility(View.GONE);
                tvStatusFour.setVisibility(View.GONE);
                tvStatusFive.setVisibility(View.GONE);
                tvStatusSix.setVisibility(View.VISIBLE);
                tvStatusSix.setText(monthLabels[0]);
                break;
            case 2:
                tvStatusOne.setVisibility(View.GONE);
                tvStatusTwo.setVisibility(View.GONE);
                tvStatusThree.setVisibility(View.GONE);
                tvStatusFour.setVisibility(View.GONE);
                tvStatusFive.setVisibility(View.VISIBLE);
                tvStatusSix.setVisibility(View.VISIBLE);

                tvStatusSix.setText(monthLabels[0]);
                tvStatusFive.setText(monthLabels[1]);
                break;
            case 3:
                tvStatusOne.setVisibility(View.GONE);
                tvStatusTwo.setVisibility(View.GONE);
                tvStatusThree.setVisibility(View.GONE);
                tvStatusFour.setVisibility(View.VISIBLE);
                tvStatusFive.setVisibility(View.VISIBLE);
                tvStatusSix.setVisibility(View.VISIBLE);

                tvStatusSix.setText(monthLabels[0]);
                tvStatusFive.setText(monthLabels[1]);
                tvStatusFour.setText(monthLabels[2]);
                break;
            case 4:
                tvStatusOne.setVisibility(View.GONE);
                tvStatusTwo.setVisibility(View.GONE);
                tvStatusThree.setVisibility(View.VISIBLE);
                tvStatusFour.setVisibility(View.VISIBLE);
                tvStatusFive.setVisibility(View.VISIBLE);
                tvStatusSix.setVisibility(View.VISIBLE);

                tvStatusSix.setText(monthLabels[0]);
                tvStatusFive.setText(monthLabels[1]);
                tvStatusFour.setText(monthLabels[2]);
                tvStatusThree.setText(monthLabels[3]);
                break;
            case 5:
                tvStatusOne.setVisibility(View.GONE);
                tvStatusTwo.setVisibility(View.VISIBLE);
                tvStatusThree.setVisibility(View.VISIBLE);
                tvStatusFour.setVisibility(View.VISIBLE);
                tvStatusFive.setVisibility(View.VISIBLE);
                tvStatusSix.setVisibility(View.VISIBLE);

                tvStatusSix.setText(monthLabels[0]);
                tvStatusFive.setText(monthLabels[1]);
                tvStatusFour.setText(monthLabels[2]);
                tvStatusThree.setText(monthLabels[3]);
                tvStatusTwo.setText(monthLabels[4]);
                break;
            case 6:
                // All six tabs are visible. tvStatusSix gets label 0 and tvStatusOne gets label 5,
                // matching the index order used in onMenuClick.
                tvStatusOne.setVisibility(View.VISIBLE);
                tvStatusTwo.setVisibility(View.VISIBLE);
                tvStatusThree.setVisibility(View.VISIBLE);
                tvStatusFour.setVisibility(View.VISIBLE);
                tvStatusFive.setVisibility(View.VISIBLE);
                tvStatusSix.setVisibility(View.VISIBLE);
                tvStatusSix.setText(monthLabels[0]);
                tvStatusFive.setText(monthLabels[1]);
                tvStatusFour.setText(monthLabels[2]);
                tvStatusThree.setText(monthLabels[3]);
                tvStatusTwo.setText(monthLabels[4]);
                tvStatusOne.setText(monthLabels[5]);
                break;
        }

        // An index past the arrays leaves every tab's style as it was and returns early.
        if (monthValues.length <= checkIndex) {
            return;
        }

        //根据当前选中月份切换样式
        switch (checkIndex) {
            // Index 0 is the first month, shown on tvStatusSix.
            case 0:
                tvStatusOne.setTextSize(12f);
                tvStatusOne.setSelected(false);
                tvStatusTwo.setTextSize(12f);
                tvStatusTwo.setSelected(false);
                tvStatusThree.setTextSize(12f);
                tvStatusThree.setSelected(false);
                tvStatusFour.setTextSize(12f);
                tvStatusFour.setSelected(false);
                tvStatusFive.setTextSize(12f);
                tvStatusFive.setSelected(false);
                tvStatusSix.setTextSize(13f);
                tvStatusSix.setSelected(true);
                break;
            case 1:
                tvStatusOne.setTextSize(12f);
                tvStatusOne.setSelected(false);
                tvStatusTwo.setTextSize(12f);
                tvStatusTwo.setSelected(false);
                tvStatusThree.setTextSize(12f);
                tvStatusThree.setSelected(false);
                tvStatusFour.setTextSize(12f);
                tvStatusFour.setSelected(false);
                tvStatusFive.setTextSize(13f);
                tvStatusFive.setSelected(true);
                tvStatusSix.setTextSize(12f);
                tvStatusSix.setSelected(false);
                break;
            case 2:
                tvStatusOne.setTextSize(12f);
                tvStatusOne.setSelected(false);
                tvStatusTwo.setTextSize(12f);
                tvStatusTwo.setSelected(false);
                tvStatusThree.setTextSize(12f);
                tvStatusThree.setSelected(false);
                tvStatusFour.setTextSize(13f);
                tvStatusFour.setSelected(true);
                tvStatusFive.setTextSize(12f);
                tvStatusFive.setSelected(false);
                tvStatusSix.setTextSize(12f);
                tvStatusSix.setSelected(false);
                break;
            case 3:
                tvStatusOne.setTextSize(12f);
                tvStatusOne.setSelected(false);
                tvStatusTwo.setTextSize(12f);
                tvStatusTwo.setSelected(false);
                tvStatusThree.setTextSize(13f);
                tvStatusThree.setSelected(true);
                tvStatusFour.setTextSize(12f);
                tvStatusFour.setSelected(false);
                tvStatusFive.setTextSize(12f);
                tvStatusFive.setSelected(false);
                tvStatusSix.setTextSize(12f);
                tvStatusSix.setSelected(false);
                break;
            case 4:
                tvStatusOne.setTextSize(12f);
                tvStatusOne.setSelected(false);
                tvStatusTwo.setTextSize(13f);
                tvStatusTwo.setSelected(true);
                tvStatusThree.setTextSize(12f);
                tvStatusThree.setSelected(false);
                tvStatusFour.setTextSize(12f);
                tvStatusFour.setSelected(false);
                tvStatusFive.setTextSize(12f);
                tvStatusFive.setSelected(false);
                tvStatusSix.setTextSize(12f);
                tvStatusSix.setSelected(false);
                break;
            // Index 5 is the last month, shown on tvStatusOne.
            case 5:
                tvStatusOne.setTextSize(13f);
                tvStatusOne.setSelected(true);
                tvStatusTwo.setTextSize(12f);
                tvStatusTwo.setSelected(false);
                tvStatusThree.setTextSize(12f);
                tvStatusThree.setSelected(false);
                tvStatusFour.setTextSize(12f);
                tvStatusFour.setSelected(false);
                tvStatusFive.setTextSize(12f);
                tvStatusFive.setSelected(false);
                tvStatusSix.setTextSize(12f);
                tvStatusSix.setSelected(false);
                break;
        }
    }
}
