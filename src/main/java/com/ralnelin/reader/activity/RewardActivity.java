/*
 * Shows a book's cover, name, fan count and halved score, then lets the user spend on the book
 * from three tabs: gift (coin balance), recommend tickets and diss tickets. Each tab's fragment
 * reports the chosen amount through onRewardSelected and the balance through onMoneyChanged. The
 * ticket counts come from the stored user through UserDao. Pressing tv_reward checks the amount
 * against what is held, copies the request into the pending fields and starts a RewardTask or
 * UseTicketTask. onMessage then reads those pending fields to show a result dialog, subtract what
 * was spent, save the user and redraw the remainder line.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.ReaderPagerAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.fragment.FragmentReward;
import com.ralnelin.reader.logic.RewardTask;
import com.ralnelin.reader.logic.UseTicketTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.widget.ReaderViewPager;
import com.ralnelin.reader.widget.dialog.RewardBalanceDialog;
import com.ralnelin.reader.widget.dialog.RewardGiftDialog;
import com.ralnelin.reader.widget.dialog.RewardTicketDialog;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏界面
 */
public class RewardActivity extends BaseActivity implements View.OnClickListener,FragmentReward.RewardListener, FragmentReward.MoneyListener {

    @BindView(R.id.commonToolbar)
    View commonToolbar;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.iv_BookImage)
    ImageView ivBookImage;
    @BindView(R.id.tv_reward_num)
    TextView tvRewardNum;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_remainder)
    TextView tvRemainder;
    @BindView(R.id.tv_remainder_num)
    TextView tvRemainderNum;
    @BindView(R.id.tv_remainder_more)
    TextView tvRemainderMore;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tl_TabLayout)
    TabLayout tlTabLayout;
    @BindView(R.id.vp_reward)
    ReaderViewPager vpReward;
    private Unbinder unbinder;
    /**
     * Zero until a fragment calls onMoneyChanged, since loadUserTickets never sets it; until then
     * the gift tab takes the balance dialog path.
     */
    private int balance;//余额
    private int recommendTickets;//推荐票
    private int eggTickets;//砸蛋票
    private BookInfo bookInfo;//书籍信息
    /**
     * Amount last reported by the current tab's fragment: a whole number as text, or on the ticket
     * tabs text containing 全部, in which case the full held count is sent instead of a parsed
     * number.
     */
    private String amountText;
    private String giftName;
    private Object giftItem;
    private User user;

    private RewardTicketDialog ticketDialog;
    private RewardBalanceDialog balanceDialog;
    private RewardGiftDialog giftDialog;
    /**
     * Kept so onDestroy can remove it from the handler if it has not run yet.
     */
    private Runnable dismissGiftRunnable;

    /**
     * Copied when the request starts, so onMessage subtracts what was actually sent even if the
     * fragment reports a new selection while the task runs.
     */
    private int pendingGiftCostValue;//本次打赏的礼物价值
    private String pendingGiftName;//本次打赏的礼物名字
    private Object pendingGift;//本次打赏的礼物形状
    private String pendingAmount;//本次使用推荐票或者锤蛋票的数量

    /**
     * Counts sent with the current ticket request; onMessage subtracts them from recommendTickets
     * or eggTickets on success.
     */
    private int pendingRecommendTickets, pendingDissTickets;//本次打赏使用的推荐票和砸蛋票

    private FragmentReward giftFragment, recommendFragment, dissFragment;
    private int initialTab;//初始打开的tab
    /**
     * Order matches the fragments list and the tab indices 0, 1 and 2 that updateRemainder and
     * onViewClick switch on.
     */
    private static final int[] TAB_TITLES = {R.string.reward,
                                              R.string.recommend_title,
                                              R.string.diss_title};
    private List<Fragment> fragments = new ArrayList<>();
    private SpannableString remainderText;
    private RelativeSizeSpan sizeSpan;
    /**
     * Each RewardTask and UseTicketTask started here is added and none is removed, so onDestroy
     * hands the whole list to cancelTasks.
     */
    private List<CommonAsyncTask> runningTasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // initViews then uses them.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads ticket counts each time the screen becomes visible, so counts saved elsewhere
        // show up; balance keeps its last reported value.
        loadUserTickets();
        updateRemainder(vpReward.getCurrentItem(), balance ,recommendTickets, eggTickets);
    }

    private void initViews(){
        ToolbarBuilder.with(this, commonToolbar)
                .setTitle(getString(R.string.reward))
                .build();
        // The intent must carry a BookInfo under "bookInfo", because it is dereferenced right
        // after.
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        // "item" picks the opening tab, 0 (gift) when absent; it must be 0 to 2 to match a page.
        initialTab = getIntent().getIntExtra("item", 0);
        Glide.with(this)
                .load(bookInfo.webface)
                .placeholder(R.drawable.book_default)
                .into(ivBookImage);
        tvBookName.setText(bookInfo.bookName);
        tvRewardNum.setText(getString(R.string.reward_fans_num,bookInfo.fansCount));
        ratingBar.setmClickable(false);
        // The score is halved for the star bar: a bookScore of 8 shows 4.0 stars, 7 shows 3.5.
        ratingBar.setStar((float) (bookInfo.bookScore/2.0));
        // The int argument gives each fragment its tab index, matching its position in fragments.
        giftFragment = FragmentReward.newInstance(0);
        recommendFragment = FragmentReward.newInstance(1);
        dissFragment = FragmentReward.newInstance(2);
        fragments.add(giftFragment);
        fragments.add(recommendFragment);
        fragments.add(dissFragment);
        final ReaderPagerAdapter adapter = new ReaderPagerAdapter(
                this, getSupportFragmentManager(), fragments, TAB_TITLES);
        vpReward.setScrollable(false);
        vpReward.setAdapter(adapter);
        tlTabLayout.setupWithViewPager(vpReward);
        // A limit equal to the page count (3) keeps all three fragments alive, so any of them can
        // report selections; onRewardSelected filters by the current page.
        vpReward.setOffscreenPageLimit(fragments.size());
        vpReward.setCurrentItem(initialTab, false);
        tlTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Besides switching the page without animation, redraws the remainder line for the
                // new tab, which the listener added by setupWithViewPager does not do.
                vpReward.setCurrentItem(tab.getPosition(), false);
                updateRemainder(vpReward.getCurrentItem(), balance ,recommendTickets, eggTickets);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Redraws the holdings line for one tab: the number and its unit, with only the digits
     * enlarged 1.4 times. For a balance of 120 the text is "120库币" and the span covers indices 0
     * to 3; a minus sign, if present, is enlarged with the digits. An index outside 0 to 2 changes
     * nothing.
     */
    private void updateRemainder(int tabSelected, int balance, int recommendNum, int eggNum) {
        switch (tabSelected) {
            case 0:
                remainderText = new SpannableString(balance + "库币");

                //设置字体大小为本来的1.4倍
                sizeSpan = new RelativeSizeSpan(1.4f);
                //设置的文本，起始位置和结束位置，flag
                remainderText.setSpan(sizeSpan, 0, (balance + ""
                        ).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvRemainderNum.setText(remainderText);
                tvRemainder.setText(this.getString(R.string.reward_gift_unless));
                tvReward.setText(this.getString(R.string.reward_now));
                tvRemainderMore.setVisibility(View.GONE);
                break;
            case 1:
                remainderText = new SpannableString(recommendNum + "张");
                //设置字体大小为本来的1.4倍
                sizeSpan = new RelativeSizeSpan(1.4f);
                //设置的文本，起始位置和结束位置，flag
                remainderText.setSpan(sizeSpan, 0, (recommendNum + ""
                        ).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvRemainderNum.setText(remainderText);
                // Shown only when no recommend tickets are held; the gift tab always hides it.
                if (recommendNum == 0) {
                    tvRemainderMore.setVisibility(View.VISIBLE);
                } else {
                    tvRemainderMore.setVisibility(View.GONE);
                }
                tvRemainder.setText(this.getString(R.string.reward_recommend_unless));
                tvReward.setText(this.getString(R.string.reward_recommend));
                break;
            case 2:
                remainderText = new SpannableString(eggNum + "张");
                //设置字体大小为本来的1.4倍
                sizeSpan = new RelativeSizeSpan(1.4f);
                //设置的文本，起始位置和结束位置，flag
                remainderText.setSpan(sizeSpan, 0, (eggNum + ""
                ).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvRemainderNum.setText(remainderText);
                if (eggNum == 0) {
                    tvRemainderMore.setVisibility(View.VISIBLE);
                } else {
                    tvRemainderMore.setVisibility(View.GONE);
                }
                tvRemainder.setText(this.getString(R.string.reward_diss_unless));
                tvReward.setText(this.getString(R.string.reward_diss));
                break;
        }
    }


    //更新用户所拥有的票数
    private void loadUserTickets() {
        // Null when no user is stored; the counts then keep their previous values.
        user = UserDao.getUser(this);
        if(user != null) {
            recommendTickets = user.getRecommendTicket();
            eggTickets = user.getEggTicket();
        }
    }

    @OnClick({R.id.tv_reward})
    public void onViewClick(View view){
        // Refreshes counts from storage first, so the checks below compare against the saved
        // values.
        loadUserTickets();
        switch (view.getId()){
            case R.id.tv_reward:
                switch (vpReward.getCurrentItem()) {
                    case 0:
                        // Gift tab: amountText must parse as a whole number. A zero balance, or an
                        // amount above the balance, opens the balance dialog instead. With no gift
                        // listed there is no amount and nothing happens.
                        if (amountText == null) {
                            break;
                        }
                        if (balance >= Integer.parseInt(amountText) && balance !=0) {
                            pendingGiftCostValue = Integer.parseInt(amountText);
                            pendingGiftName = giftName;
                            pendingGift = giftItem;
                            RewardTask rewardTask = new RewardTask(this, handler, bookInfo.bookId, Integer.parseInt(amountText));
                            runningTasks.add(rewardTask);
                            rewardTask.execute();
                        } else {
                            balanceDialog = RewardBalanceDialog.newInstance((View.OnClickListener) this);
                            balanceDialog.show(getSupportFragmentManager(), "RewardBalanceDialog");
                        }
                        break;
                    case 1:
                        // Here amountText must already be set by the fragment. Text containing 全部
                        // sends every held ticket; otherwise the number must not exceed what is
                        // held. With 3 tickets, "5" only shows a toast and "2" sends 2.
                        if (amountText.contains("全部")) {
                            if (recommendTickets != 0) {
                                // pendingAmount keeps the text for the result dialog;
                                // pendingRecommendTickets keeps the count to subtract on success.
                                pendingAmount = amountText;
                                pendingRecommendTickets = recommendTickets;
                                // The recommend branch passes 1 as the type and the diss branch
                                // below passes 2.
                                UseTicketTask useTicketTask = new UseTicketTask(getHandler(), 1, bookInfo.bookId, recommendTickets);
                                runningTasks.add(useTicketTask);
                                useTicketTask.execute();
                            } else {
                                showToast(getString(R.string.reward_recommend_unless_empty));
                            }
                        } else {
                            // The != 0 test rejects every request when nothing is held, even an
                            // amount of 0.
                            if (recommendTickets != 0 && recommendTickets >= Integer.parseInt(amountText)) {
                                pendingAmount = amountText;
                                pendingRecommendTickets = Integer.parseInt(amountText);
                                UseTicketTask useTicketTask = new UseTicketTask(getHandler(), 1, bookInfo.bookId, Integer.parseInt(amountText));
                                runningTasks.add(useTicketTask);
                                useTicketTask.execute();
                            } else {
                                showToast((getString(R.string.reward_recommend_unless_empty)));
                            }
                        }
                        break;
                    case 2:
                        // Same rules as the recommend tab, applied to eggTickets and
                        // pendingDissTickets.
                        if (amountText.contains("全部")) {
                            if (eggTickets != 0) {
                                pendingDissTickets = eggTickets;
                                pendingAmount = amountText;
                                UseTicketTask useTicketTask = new UseTicketTask(getHandler(), 2, bookInfo.bookId, eggTickets);
                                runningTasks.add(useTicketTask);
                                useTicketTask.execute();
                            } else {
                                showToast((getString(R.string.reward_diss_unless_empty)));
                            }
                        } else {
                            if (eggTickets != 0 && eggTickets >= Integer.parseInt(amountText)) {
                                pendingDissTickets = Integer.parseInt(amountText);
                                pendingAmount = amountText;
                                UseTicketTask useTicketTask = new UseTicketTask(getHandler(), 2, bookInfo.bookId, Integer.parseInt(amountText));
                                runningTasks.add(useTicketTask);
                                useTicketTask.execute();
                            } else {
                                showToast((getString(R.string.reward_diss_unless_empty)));
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessage(Message msg){
        super.onMessage(msg);
        switch (msg.what){
            case RewardTask.MSG_REWARD:
                if(msg.obj!=null){
                    Result rewardResult = (Result) msg.obj;
                    if(rewardResult.success){
                        giftDialog = RewardGiftDialog.newInstance(pendingGiftName, pendingGift);
                        giftDialog.show(getSupportFragmentManager(), "RewardGiftDialog");
                        // Subtracts the cost captured when the request started: a balance of 100
                        // and a 30-coin gift leave 70, which is saved to the stored user and
                        // redrawn.
                        balance -= pendingGiftCostValue;
                        user.balance=balance;
                        UserDao.saveUser(this, user);
                        updateRemainder(vpReward.getCurrentItem(), balance ,recommendTickets, eggTickets);
                        dismissGiftRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (giftDialog != null) {
                                    giftDialog.dismissAllowingStateLoss();
                                }
                            }
                        };
                        // Closes the gift dialog after 2000 ms; dismissAllowingStateLoss lets it
                        // close even after the activity state was saved.
                        handler.postDelayed(dismissGiftRunnable, 2000);
                    }else{
                        showToast(""+rewardResult.errorMsg);
                    }
                }else{
                    showToastResId(R.string.reward_fail);
                }
                break;
            case UseTicketTask.MSG_USE_TICKET:
                if(msg.obj!=null){
                    Result useTicketResult = (Result)msg.obj;
                    if(useTicketResult.success){
                        // The branch is chosen by the text of content, not by the tab. Content
                        // containing 推荐 updates recommend tickets, 吐槽 updates diss tickets, and
                        // anything else only redraws.
                        if (useTicketResult.content.contains("推荐")) {
                            // The dialog is built before the subtraction, so a 全部 request shows
                            // the full held count: with 7 tickets it shows "7", then 7 − 7 leaves
                            // 0. Its last argument is content without its first five characters,
                            // so content must be at least five characters long or substring
                            // throws.
                            if (pendingAmount.contains("全部")) {
                                ticketDialog = RewardTicketDialog.newInstance(1, getString(R.string.recommend_title),
                                        "" + recommendTickets, useTicketResult.content.substring(5, useTicketResult.content.length()));
                                ticketDialog.show(getSupportFragmentManager(), "RewardTicketDialog");
                            } else {
                                ticketDialog = RewardTicketDialog.newInstance(1, getString(R.string.recommend_title),
                                        pendingAmount, useTicketResult.content.substring(5, useTicketResult.content.length()));
                                ticketDialog.show(getSupportFragmentManager(), "RewardTicketDialog");
                            }
                            recommendTickets = recommendTickets - pendingRecommendTickets;
                            user.recommendTicket=recommendTickets;
                            UserDao.saveUser(this, user);
                        } else if (useTicketResult.content.contains("吐槽")) {
                            if (pendingAmount.contains("全部")) {
                                ticketDialog = RewardTicketDialog.newInstance(0, getString(R.string.diss_title),
                                        "" + eggTickets, useTicketResult.content.substring(5, useTicketResult.content.length()));
                                ticketDialog.show(getSupportFragmentManager(), "RewardTicketDialog");
                            } else {
                                ticketDialog = RewardTicketDialog.newInstance(0, getString(R.string.diss_title),
                                        pendingAmount, useTicketResult.content.substring(5, useTicketResult.content.length()));
                                ticketDialog.show(getSupportFragmentManager(), "RewardTicketDialog");
                            }
                            // Subtracts the count captured at request time, then saves it through
                            // setEggTicket.
                            eggTickets = eggTickets - pendingDissTickets;
                            user.setEggTicket(eggTickets);
                            UserDao.saveUser(this, user);
                        }
                        // Runs after either branch, so the shown counts match the new totals on
                        // whichever tab is open.
                        updateRemainder(vpReward.getCurrentItem(), balance ,recommendTickets, eggTickets);
                    }else{
                        showToast(""+useTicketResult.errorMsg);
                    }
                }else{
                    showToastResId(R.string.http_exception_error);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Removes a pending dismiss so it does not run on a destroyed screen, then cancels the
        // tasks started here.
        if (dismissGiftRunnable != null) {
            handler.removeCallbacks(dismissGiftRunnable);
        }
        cancelTasks(runningTasks.toArray(new CommonAsyncTask[runningTasks.size()]));
    }

    @Override
    public void onRewardSelected(int tabSelected, String amount, String giftName, Object giftItem) {
        // Fragments off the current page stay alive and may also report, so only the visible tab's
        // choice is kept. Reports from other tabs are dropped, and amountText is not cleared when
        // the tab changes.
        if(vpReward.getCurrentItem()==tabSelected){
            this.amountText = amount;
            this.giftName = giftName;
            this.giftItem = giftItem;
        }
    }

    @Override
    public void onMoneyChanged(int balance) {
        this.balance=balance;
        updateRemainder(vpReward.getCurrentItem(), this.balance, recommendTickets, eggTickets);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_recharge:
                // Tracked before the login check, so every press is counted.
                trackSimpleEvent("UserRechargeEvent");
                if (UserDao.isLogin(this)) {
                    // Logged-in users get the overload with C.R_RECHARGE and 2; others get the plain
                    // one.
                    ReaderUtils.startRecharge(this, C.R_RECHARGE, 2);
                } else {
                    ReaderUtils.startRecharge(this);
                }
                if (balanceDialog != null) {
                    balanceDialog.dismiss();
                }
                break;
            case R.id.tv_cancel:
                if (balanceDialog != null) {
                    balanceDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
