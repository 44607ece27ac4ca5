/*
 * Shows the user's weekly sign-in progress, a recommended book and a two-column grid of updated
 * books that can be paged through. onCreate binds the views and extras, then builds the toolbar,
 * grid and spin animation before initData starts three async requests: the sign list, the
 * recommendation and the first update page. Each result comes back through onMessage and is routed
 * by msg.what. The update paging shares currentPage and pageTotal between onMessage and the
 * refresh button. toggleRefreshSpin is called once when a page is requested and once when it
 * arrives, so the button stays disabled while a page is pending.
 */
package com.ralnelin.reader.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.SignResultUpdateAdapter;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.SignMessage;
import com.ralnelin.reader.been.SignUpdate;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.SignListTask;
import com.ralnelin.reader.logic.SignUpdateTask;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.widget.dialog.SignAwardDialog;
import com.ralnelin.reader.widget.dialog.SignResultRulePopup;
import com.ixrenia.pluto.logic.LogicManager;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives grid taps through onItemClick and view taps through onViewClicked. All async replies
 * arrive in onMessage.
 */
public class SignResultActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener{
    @BindView(R.id.sign_recommend_iv)
    ImageView signRecommendIv;
    @BindView(R.id.sign_rank_tv)
    TextView signRankTv;
    @BindView(R.id.sign_introduce_tv)
    TextView signIntroduceTv;
    @BindView(R.id.sign_book_name)
    TextView signBookName;
    @BindView(R.id.rv_update)
    RecyclerView rvUpdate;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.normal_sign_day)
    TextView normal_sign_day;
    @BindView(R.id.common_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @AutoBundleField(required = false)
    public UserExtra userExtra;

    /**
     * Kept after build so its help-icon listener can be attached.
     */
    private ToolbarBuilder titleBar;
    /**
     * Stays null until the recommendation reply arrives, and the recommendation tap does nothing
     * while it is null.
     */
    private BookInfo recommendBook;
    private SignAwardDialog signAwardDialog;
    private SignResultRulePopup ruleDialog;
    private SignResultUpdateAdapter updateAdapter;
    /**
     * Backs updateAdapter directly, so each page is written into this same list and is followed by
     * notifyDataSetChanged.
     */
    private List<BookInfo> updateList = new ArrayList<>();
    @BindViews({R.id.sign_week_1, R.id.sign_week_2, R.id.sign_week_3, R.id.sign_week_4, R.id.sign_week_5, R.id.sign_week_6, R.id.sign_week_7})
    TextView[] tvWeeks;
    private ImageLoader imageLoader;
    private String pendingText;
    private SignUpdate signUpdate;
    private Result result;
    /**
     * Read once in initData and sent with every update page request.
     */
    private int bookCollectSex;
    /**
     * Holds the next update page to request, 1-based. Case 9 in onMessage advances it after
     * each non-empty page.
     */
    private int currentPage = 1;   //从第一页开始
    /**
     * Replaced by the page total of each non-null update reply. The refresh button compares
     * currentPage against it to wrap back to page 1.
     */
    private int pageTotal = 1;     //总页数
    private ObjectAnimator rotateAnimator;
    /**
     * Holds one of the ANIMATION_* values. It is 0 until initAnimator runs, and toggleRefreshSpin does
     * nothing in that state.
     */
    public int animationState;
    public static final int ANIMATION_RUNNING = 1;
    public static final int ANIMATION_PAUSED = 2;
    public static final int ANIMATION_IDLE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_result);
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        // initToolbarAndUpdateList creates updateAdapter and rotateAnimator, which case
        // SignUpdateTask.MSG_SIGN_UPDATE in onMessage uses. It also starts the spin before
        // initData sends the first page request.
        initToolbarAndUpdateList();
        initData();

    }

    private void initToolbarAndUpdateList() {
        titleBar = ToolbarBuilder.with(this, commonTbLl);
        titleBar.setBackEnabled(true).setLeftIcon(R.drawable.nav_black).rightIcon(R.drawable.icon_description)
                .showRightIcon(true).setTitle(getString(R.string.sign)).setTitleSize(20).titleBold(true)
                .lightMode(true).build();
        titleBar.setOnHelpClickListener(new ToolbarBuilder.OnHelpClickListener() {
            @Override
            public void onHelpClick() {
                ruleDialog = new SignResultRulePopup(SignResultActivity.this);
                ruleDialog.showUp(ivRightIcon);
            }
        });
        updateAdapter = new SignResultUpdateAdapter(SignResultActivity.this, updateList);
        updateAdapter.setOnRecyclerViewItemClickListener(SignResultActivity.this);
        rvUpdate.setLayoutManager(new GridLayoutManager(SignResultActivity.this, 2));
        rvUpdate.setAdapter(updateAdapter);
        // initAnimator sets the state to IDLE, so the next call starts the spin. The matching
        // pause comes when the first update page arrives in case SignUpdateTask.MSG_SIGN_UPDATE.
        initAnimator();
        toggleRefreshSpin();
    }

    private void initData() {
        imageLoader = ImageLoader.getInstance(this);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
        // Falls back to 1 when the preference was never written.
        bookCollectSex = PrefsUtil.getInt(SignResultActivity.this, "BOOK_COLLECT_SEX_INT", 1);
        initWeekViews();
        loadSignInfo();
        loadRecommendCache();
        // currentPage is still 1 at this point, so the first request fetches the first page.
        loadUpdatePage(currentPage, bookCollectSex);
    }

    private void loadUpdatePage(int page, int sex) {
        new SignUpdateTask(handler, page, sex).execute();
    }

    private void initWeekViews() {
        for (int i = 0; i < 7; i++) {
            // Labels the circles 1 to 7. markDayAsSigned later replaces a label with the sign-in
            // icon.
            tvWeeks[i].setText(i + 1 + "");
            tvWeeks[i].setTextColor(getResources().getColor(R.color.white));
            tvWeeks[i].setBackground(getResources().getDrawable(R.drawable.shape_oval_gray));
        }
    }

    // 加载推荐缓存
    private void loadRecommendCache() {
        // Requests a BookInfo stored under the cache key "SignRecommendCache". onMessage's
        // recommend case displays any non-null result.
        new LogicManager(handler, BookInfo.class,
                LogicManager.LogicManagerType.GET__MODEL__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .fromParam(MyParam.UserSignRecommend.class)
                .putAll(RequestHelper.buildCommonParams())
                .setCacheKey("SignRecommendCache")
                .execute();
    }

    private void loadSignInfo() {
        // Its reply arrives as SignListTask.MSG_SIGN_LIST. A null payload is shown as a network
        // failure toast.
        new SignListTask(getHandler(), SignResultActivity.this).execute();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case R.id.w_usersign_recommend: // 推荐
                if (msg.obj != null) {
                    recommendBook = (BookInfo) msg.obj;
                    imageLoader.display(signRecommendIv, recommendBook.webface);
                    signIntroduceTv.setText(recommendBook.detail);
                    signBookName.setText(getString(R.string.bookName, recommendBook.bookName));
                }
                break;
            case SignListTask.MSG_SIGN_LIST:
                SignMessage message = (SignMessage) msg.obj;
                if (message != null) {
                    showSignResult(message);
                } else {
                    showToastResId(R.string.network_request_failed);
                }
                break;
            case SignUpdateTask.MSG_SIGN_UPDATE:
                // Toggles before the null check, so a failed reply still pauses the spin and
                // re-enables the refresh button.
                toggleRefreshSpin();
                if (msg.obj != null) {
                    signUpdate = (SignUpdate) msg.obj;
                    // An empty or null list leaves the grid and currentPage unchanged. The next
                    // tap then re-requests the same page.
                    if (signUpdate.getList() != null && signUpdate.getList().size() > 0) {
                        updateList.clear();
                        updateList.addAll(signUpdate.getList());
                        updateAdapter.notifyDataSetChanged();
                        currentPage++;

                    }
                    // Integer.parseInt throws NumberFormatException if the page total is null or
                    // not numeric.
                    pageTotal = Integer.parseInt(signUpdate.getPageTotal());   //获取总页数
                }
                break;
        }

    }

    private void showSignResult(SignMessage signMessage) {
        if (signMessage != null) {
            // signDay indexes tvWeeks, so it must be between 0 and 7. For example, 3 marks the
            // first three days as signed.
            int signDay = Integer.parseInt(signMessage.getSignDay());
            for (int i = 0; i < signDay; i++) {
                markDayAsSigned(tvWeeks[i]);
            }
            normal_sign_day.setText(getString(R.string.sign_continue, signDay));
            // Only status "1" opens a dialog. Any other status just shows the day marks and the
            // count.
            if ("1".equals(signMessage.getSignStatus())) {
                // A reply can arrive after the activity is gone. In that case any open dialog is
                // dismissed and no fragment transaction is attempted.
                if (isDestroyed()) {
                    if (signAwardDialog != null) signAwardDialog.dismiss();
                    return;
                }
                if (signDay < 7) {
                    String rule;
                    // Picks the rule text from the day count: 4 to 6 days use sign_rule_6, and 0
                    // to 3 days use sign_rule_3. For example, 5 days selects sign_rule_6.
                    if (signDay > 3) {
                        rule = getResources().getString(R.string.sign_rule_6);
                    } else {
                        rule = getResources().getString(R.string.sign_rule_3);
                    }
                    signAwardDialog = SignAwardDialog.newInstance(
                            getString(R.string.sign_state),
                            R.drawable.prop_gold,
                            getString(R.string.sign_award, signDay, signMessage.getSignResult()),
                            rule);
                    signAwardDialog.show(getSupportFragmentManager(), "signAwardDialog");
                } else {
                    // From day 7 on, a lottery dialog opens instead. Its URL is the lottery
                    // address with the user's encryptId added as a query parameter.
                    signAwardDialog = SignAwardDialog.newInstance(
                            signMessage.getLotteryUrl() + "?encryptId=" + UserDao.getEncryptId());
                    signAwardDialog.show(getSupportFragmentManager(), "signAwardDialog");
                }
            }
        }
    }

    private void markDayAsSigned(TextView tvWeek) {
        tvWeek.setText("");
        tvWeek.setBackground(getResources().getDrawable(R.drawable.icon_sign_in));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 equals Activity.RESULT_OK. On that result the method only logs.
        if (requestCode == C.R_RECHARGE && resultCode == -1) {
            LogUtils.debug("Pay", "充值成功");
        }
    }

    @OnClick({R.id.sign_reconmand_ll, R.id.ll_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_reconmand_ll:
                if (recommendBook != null) {
                    Intent intent = new Intent(this, BookDetailActivity.class);
                    intent.putExtra("bookInfo", recommendBook);
                    startActivity(intent);
                }
                break;
            case R.id.ll_update:
                // currentPage already points past the last page shown, because case
                // SignUpdateTask.MSG_SIGN_UPDATE increments it after every non-empty page.
                if (currentPage > pageTotal) {
                    // For example, with pageTotal 3, showing page 3 leaves currentPage at 4, so
                    // the tap wraps back to page 1.
                    currentPage = 1;

                }
                loadUpdatePage(currentPage, bookCollectSex);
                // Resumes the spin and disables the button. The reply's toggle in onMessage
                // re-enables it, so only one page request is pending at a time.
                toggleRefreshSpin();

        }
    }
//    旋转图片
    public void toggleRefreshSpin() {
        // State cycle: IDLE starts the spin and PAUSED resumes it, both moving to RUNNING with the
        // button disabled. RUNNING pauses the spin and re-enables the button. Calls before
        // initAnimator leave the state at 0 and do nothing.
        if (animationState == ANIMATION_IDLE) {
            rotateAnimator.start();
            animationState = ANIMATION_RUNNING;
            llUpdate.setEnabled(false);
        } else if (animationState == ANIMATION_PAUSED) {
            rotateAnimator.resume();
            animationState = ANIMATION_RUNNING;
            llUpdate.setEnabled(false);
        } else if (animationState == ANIMATION_RUNNING) {
            rotateAnimator.pause();
            animationState = ANIMATION_PAUSED;
            llUpdate.setEnabled(true);
        }
    }

    //    初始动画状态
    public void initAnimator() {
        animationState = ANIMATION_IDLE;
        // Spins ivUpdate one full turn per 1000 ms at constant speed, restarting from 0 and
        // repeating until paused.
        rotateAnimator = ObjectAnimator.ofFloat(
                ivUpdate, "rotation", 0, 360);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes updateList, which backs the grid. An out-of-range position throws
        // from get.
        if (updateList.get(position) != null) {
            Intent intent = new Intent(this, BookDetailActivity.class);
            intent.putExtra("bookInfo", (Serializable) updateList.get(position));
            startActivity(intent);
        }
    }
}
