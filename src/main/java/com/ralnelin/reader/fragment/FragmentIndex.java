/*
 * Builds the home page from one inflated layout split into section views. Background load tasks
 * report back through the shared handler, and handleMessage routes each message code to the
 * matching section view. The fragment lifecycle sets the order: onAttach stores the activity,
 * onCreateView inflates and binds, onViewCreated builds the section views, and onLazyLoad starts
 * loadAll. handleMessage needs the section views from onViewCreated. A Timer posts COUNTDOWN_MSG
 * once a second to drive the countdown shown by xsmfBookView, and it runs until the deadline
 * passes or M() cancels it.
 */
package com.ralnelin.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.RankActivity;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.IndexAllJX;
import com.ralnelin.reader.fastview.FinalActivity;
import com.ralnelin.reader.task.LoadAdviceTask;
import com.ralnelin.reader.task.LoadBannerTask;
import com.ralnelin.reader.task.LoadDpdBooksTask;
import com.ralnelin.reader.task.LoadMfjxTask;
import com.ralnelin.reader.task.LoadRankBooksTask;
import com.ralnelin.reader.task.LoadRecommendBooksTask;
import com.ralnelin.reader.task.LoadXsmfTask;
import com.ralnelin.reader.task.LoadZbtjBooksTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.IndexBookView;
import com.ralnelin.reader.widget.IndexDPDBookView;
import com.ralnelin.reader.widget.IndexJRRBBookView;
import com.ralnelin.reader.widget.IndexMFJXBookView;
import com.ralnelin.reader.widget.IndexRecommendAdviceView;
import com.ralnelin.reader.widget.IndexRecommendFemaleBookView;
import com.ralnelin.reader.widget.IndexRecommendMaleBookView;
import com.ralnelin.reader.widget.IndexXSMFBookView;
import com.ralnelin.reader.widget.IndexZBTJBookView;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @描述：首页选择栏目
 */
public class FragmentIndex extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by FragmentIndex$$ViewBinder during ButterKnife.bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.sv_Content)
    ScrollView sv_Content;

    private View rootView;
    private Activity activity;
    private IndexBookView hotBookView;
    private IndexRecommendAdviceView adviceView;
    private IndexRecommendMaleBookView maleBookView;
    private IndexRecommendFemaleBookView femaleBookView;
    private IndexXSMFBookView xsmfBookView;
    private IndexMFJXBookView mfjxBookView;
    private IndexZBTJBookView zbtjBookView;
    private IndexJRRBBookView jrrbBookView;
    private IndexDPDBookView dpdBookView;
    /**
     * 计时器
     */
    private Timer countdownTimer;
    /**
     * 定时消息
     */
    private static final int COUNTDOWN_MSG = 1982;
    /**
     * 限时免费的倒计时
     */
    private Date countdownDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container. It is kept in rootView and
        // handed to setContentView in onViewCreated; the view returned below comes from the base
        // class.
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        FinalActivity.initInjectedView(this, rootView);
        // Binding must come before disableOverScroll, because sv_Content is null until ButterKnife
        // fills it.
        ButterKnife.bind(this, rootView);
        ViewUtils.disableOverScroll(sv_Content);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(rootView);


        // Every section view gets the activity stored in onAttach, which runs before this, and the
        // same rootView.
        hotBookView = new IndexBookView(activity, rootView);
        adviceView = new IndexRecommendAdviceView(activity, rootView);
        maleBookView = new IndexRecommendMaleBookView(activity, rootView);
        femaleBookView = new IndexRecommendFemaleBookView(activity, rootView);
        xsmfBookView = new IndexXSMFBookView(activity, rootView);
        mfjxBookView = new IndexMFJXBookView(activity, rootView);
        zbtjBookView = new IndexZBTJBookView(activity, rootView);
        jrrbBookView = new IndexJRRBBookView(activity, rootView);
        dpdBookView = new IndexDPDBookView(activity, rootView);
    }

    /**
     * Starts six tasks that all post to the same handler. Their results can arrive in any order,
     * so each message case in handleMessage updates only its own section.
     */
    public void loadAll() {

        loadBanner();
        loadRankBooks();
        new LoadXsmfTask(handler).executeTask();
        new LoadMfjxTask(handler).executeTask();
        loadAdvice();
        loadZbtjBooks();
    }

    private void loadAdvice() {
        new LoadAdviceTask(handler).executeTask();
    }

    private void loadRecommendBooks() {
        new LoadRecommendBooksTask(handler, true).executeTask();
    }

    private void loadDpdBooks() {
        new LoadDpdBooksTask(handler, true).executeTask();
    }

    private void loadBanner() {
        new LoadBannerTask(handler).executeTask();
    }

    private void loadRankBooks() {
        new LoadRankBooksTask(handler).executeTask();
    }

    private void loadZbtjBooks() {
        new LoadZbtjBooksTask(handler).executeTask();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Any message marks the data as loaded, including countdown ticks. Most codes come in pairs
     * that are handled the same way. The log text for 1011 and 1012 marks one as a cache result
     * and the other as a network result.
     */
    @Override
    public void handleMessage(Message msg) {
        setDataLoaded(true);
        switch (msg.what) {
            case 1001:
                // If obj is null the case is skipped and the section keeps what it showed before.
                // An empty list is still passed on here, unlike in the 32131 and 32132 cases.
                if (msg.obj != null) {
                    List bannerList = (List) msg.obj;
                    hotBookView.setBanners(bannerList);
                }
                break;
            case 1002:
                if (msg.obj != null) {
                    List bannerList = (List) msg.obj;
                    hotBookView.setBanners(bannerList);
                }
                break;
            case 1003:
                if (msg.obj != null) {
                    List rankBookList = (List) msg.obj;
                }
                break;
            case 1004:
                if (msg.obj != null) {
                    List adviceList = (List) msg.obj;
                    adviceView.setAdvices(adviceList);
                }
                break;
            case 1009:
                if (msg.obj != null) {
                    List recommendBookList = (List) msg.obj;
                    maleBookView.setBooks(recommendBookList);
                }
                break;
            case 1010:
                if (msg.obj != null) {
                    List recommendBookList = (List) msg.obj;
                    maleBookView.setBooks(recommendBookList);
                }
                break;
            case 1011:
                if (msg.obj != null) {
                    List recommendBookList = (List) msg.obj;
                    LogUtils.log("Index", "女生精品刷新CACHE");
                    femaleBookView.setBooks(recommendBookList);
                }
                break;
            case 1012:
                if (msg.obj != null) {
                    List recommendBookList = (List) msg.obj;
                    LogUtils.log("Index", "女生精品刷新NET");
                    femaleBookView.setBooks(recommendBookList);
                }
                break;
            // time is the number of milliseconds left. For example, a deadline 90,000 ms away
            // shows 90000, and the value drops by about 1000 each tick. Once time goes negative,
            // that value is still shown and then the timer is stopped.
            case COUNTDOWN_MSG://限时免费倒计时
                long time = countdownDate.getTime() - System.currentTimeMillis();
                xsmfBookView.showCountdown(time);
                // The null check matters because ticks already queued can still arrive after the
                // timer has been cancelled and nulled.
                if (time < 0
                        && countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                break;
            case 32125:
                if (ReaderUtils.hasListData(msg)) {
                    List<BookInfo> bookList = ReaderUtils.getListData(msg);
                    xsmfBookView.setBooks(bookList);
                    // Either result, 32125 or 32126, restarts the countdown. When both arrive, the
                    // later list sets the deadline and replaces the earlier timer.
                    startCountdown(bookList);
                }
                break;
            case 32126:
                if (ReaderUtils.hasListData(msg)) {
                    List<BookInfo> bookList = ReaderUtils.getListData(msg);
                    xsmfBookView.setBooks(bookList);
                    startCountdown(bookList);
                }
                break;
            case 32127:
                if (ReaderUtils.hasListData(msg)) {
                    mfjxBookView.setBooks(ReaderUtils.getListData(msg));
                }
                break;
            case 32128:
                if (ReaderUtils.hasListData(msg)) {
                    mfjxBookView.setBooks(ReaderUtils.getListData(msg));
                }
                break;
            case 32129:
                if (ReaderUtils.hasListData(msg)) {
                    zbtjBookView.setBooks(ReaderUtils.getListData(msg));
                }
                break;
            case 32130:
                if (ReaderUtils.hasListData(msg)) {
                    zbtjBookView.setBooks(ReaderUtils.getListData(msg));
                }
                break;
            case 32131:
                // Both the null check and the empty check are done here, so an empty list leaves
                // the books already shown in place. The cast assumes obj is a List.
                if (msg.obj != null && !((List) msg.obj).isEmpty()) {
                    List bookList = (List) msg.obj;
                    jrrbBookView.setBooks(bookList);
                }
                break;
            case 32132:
                if (msg.obj != null && !((List) msg.obj).isEmpty()) {
                    List bookList = (List) msg.obj;
                    jrrbBookView.setBooks(bookList);
                }
                break;
            case 32133:
                if (ReaderUtils.hasListData(msg)) {
                    dpdBookView.setBooks(ReaderUtils.getListData(msg));
                }
                break;
            case 32134:
                if (ReaderUtils.hasListData(msg)) {
                    dpdBookView.setBooks(ReaderUtils.getListData(msg));
                }
                break;
            // Both codes carry one IndexAllJX that fills three sections at once.
            case 32141:
            case 32142:
                handleAllJx(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Payloads that are not an IndexAllJX are ignored. A valid one overwrites whatever the
     * 1009–1012 and 32127/32128 cases last put into the male, female and mfjx views.
     */
    private void handleAllJx(Message message) {
        if (message.obj != null
                && (message.obj instanceof IndexAllJX)) {
            IndexAllJX allJX = (IndexAllJX) message.obj;
            maleBookView.setBooks(allJX.getBoy_jx());
            femaleBookView.setBooks(allJX.getGirl_jx());
            mfjxBookView.setBooks(allJX.getMf_jx());
        }
    }

    /**
     * 开始计时限时免费
     *
     * @param bookList
     */
    private void startCountdown(List<BookInfo> bookList) {
        // An empty list does nothing, so any timer already running keeps going. Only the first
        // book's xsmfTime sets the deadline.
        if (bookList.size() > 0) {
            countdownDate = DateUtil.parseDate(bookList.get(0).xsmfTime);
            // The old timer is cancelled first so that two timers never post ticks at the same
            // time.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            countdownTimer = new Timer();
            // The first tick is sent at once (delay 0), then one every 1000 ms. run executes on
            // the Timer's own thread, so it only posts to the handler and never touches views.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(COUNTDOWN_MSG);
                }
            }, 0, 1000);
        }
    }

    /**
     * Stores the activity, which the section views need when they are built in onViewCreated.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * After the base call, cancels and drops the countdown timer so that no more ticks are posted.
     */
    @Override
    public void M() {
        super.M();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    protected void onLazyLoad() {
        loadAll();
    }

    /**
     * The binding sends clicks only from tv_JRRBMore, so rankType ends up as 99. Any other view id
     * would keep the default of 96.
     */
    @OnClick({R.id.tv_JRRBMore})
    public void onMoreClick(View view) {
        int rankType = 96;
        switch (view.getId()) {
            case R.id.tv_JRRBMore:
                rankType = 99;
                break;
        }

        // Opens RankActivity with the chosen rank type and data type 0, using a slide-in
        // animation.
        Intent intentRanking = new Intent(r(), RankActivity.class);
        intentRanking.putExtra("EXTRA_INT_RANK_TYPE", rankType);
        intentRanking.putExtra("EXTRA_INT_DATA_TYPE", 0);
        r().startActivity(intentRanking);
        r().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }
}
