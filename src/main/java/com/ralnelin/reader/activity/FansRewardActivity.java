/*
 * Shows a book's reward page: a header built from the bookInfo given at launch, then a ranking of
 * the book's fans fetched by FansRankTask. onCreate binds the views and bookInfo and fills the
 * header. Each onResume starts a new rank task, and its MSG_FANS_RANK reply reaches onMessage,
 * which shows either the fans panel (through showTopThree) or the empty panel. The first three
 * fans fill fixed podium slots, and any further fans go to a list adapter. Every task started is
 * kept in tasks so that onDestroy can cancel them together.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.FansAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Fans;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.FansRankTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.ListViewForScrollView;
import com.ralnelin.reader.widget.ShapedImageView;
import com.ixrenia.pluto.common.CommonAsyncTask;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏-粉丝详情
 */
public class FansRewardActivity extends BaseActivity {
    @BindView(R.id.commonToolbar)
    View commonToolbar;

    @BindView(R.id.iv_bookImg)
    ShapedImageView ivBookImg;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.topLl)
    LinearLayout topLl;
    @BindView(R.id.iv_user_face_two)
    ShapedImageView ivUserFaceTwo;
    @BindView(R.id.tv_kubi_two)
    TextView tvKubiTwo;
    @BindView(R.id.tv_user_name_two)
    TextView tvUserNameTwo;
    @BindView(R.id.iv_user_face_one)
    ShapedImageView ivUserFaceOne;
    @BindView(R.id.tv_kubi_one)
    TextView tvKubiOne;
    @BindView(R.id.tv_user_name_one)
    TextView tvUserNameOne;
    @BindView(R.id.iv_user_face_three)
    ShapedImageView ivUserFaceThree;
    @BindView(R.id.tv_kubi_three)
    TextView tvKubiThree;
    @BindView(R.id.tv_user_name_three)
    TextView tvUserNameThree;
    @BindView(R.id.lv_fans)
    ListViewForScrollView lvFans;
    @BindView(R.id.ll_Empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.ll_three)
    LinearLayout llThree;
    @BindView(R.id.v_loading)
    RelativeLayout vLoading;

    /**
     * Filled from the launch bundle under the key "bookInfo". bindBookInfo, startLoadTask and the
     * reward click all dereference it, so it must be set before any of them runs.
     */
    @AutoBundleField
    BookInfo bookInfo;

    /**
     * Scratch span objects rebuilt for each podium slot; after showTopThree they hold only the
     * last slot's values.
     */
    private SpannableString coinSpan;
    private RelativeSizeSpan sizeSpan;
    private FansAdapter adapter;
    /**
     * The most recent list received in onMessage, replaced on each successful reply.
     */
    private List<Fans> fansList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_about);
        // ButterKnife and AutoBundle must bind before bindBookInfo, which writes into the bound
        // views and reads bookInfo.
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        bindBookInfo();
        onPaySuccess();
    }

    private void bindBookInfo() {
        // Hides the loading overlay at once; onMessage hides it again when data arrives.
        ViewUtils.gone(vLoading);
        ToolbarBuilder.with(this, commonToolbar)
                .setTitle(R.string.bookD_About)
                .setLeftIcon(R.drawable.icon_back)
                .build();

        // Glide shows book_default while the cover loads.
        Glide.with(this).load(bookInfo.webface).placeholder(R.drawable.book_default).into(ivBookImg);
        tvBookName.setText(bookInfo.bookName);
        tvFansNum.setText(getString(R.string.reward_fans_num, bookInfo.fansCount));
        // The stored score is halved for the star bar, so a bookScore of 7 shows 3.5 stars.
        ratingBar.setStar((float) (bookInfo.bookScore / 2.0));
        ratingBar.setmClickable(false);
    }

    public void onPaySuccess() {

    }

    /**
     * Gains one entry on every onResume and is only emptied of work by the cancel in onDestroy, so
     * returning to the screen several times leaves several tasks here.
     */
    private List<CommonAsyncTask> tasks = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches the ranking each time the screen returns,
        // for example after coming back from RewardActivity.
        loadFansData();
    }

    private void loadFansData() {
        startLoadTask();
    }

    private void startLoadTask() {
        // The task gets the shared handler and this book's id; its result comes back as a Message
        // handled in onMessage.
        FansRankTask fansRankTask = new FansRankTask(handler, bookInfo.bookId);
        fansRankTask.execute();
        tasks.add(fansRankTask);
    }

    private void showFansList(List<Fans> fans) {
        // A new adapter is built on every result rather than updating the old one.
        adapter = new FansAdapter(this, fans);
        lvFans.setAdapter(adapter);
    }

    /**
     * Index 0 is the first-place fan, shown in the "one" views, index 1 in the "two" views and
     * index 2 in the "three" views. Slots that the list is too short to fill are hidden.
     */
    private void showTopThree(final List<Fans> fans) {//前三名详情
        if (fans.size() >= 3) {
            // The label is the reward amount followed by the cool_coin text, e.g. "120" plus the
            // suffix.
            coinSpan = new SpannableString(fans.get(2).getRewardMoney() + getString(R.string.cool_coin));
            sizeSpan = new RelativeSizeSpan(1.4f);
            // The span covers only the amount's characters, so for "120" the range 0..3 is drawn
            // 1.4 times larger and the suffix stays normal size.
            coinSpan.setSpan(sizeSpan, 0, fans.get(2).getRewardMoney().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvKubiThree.setText(coinSpan);
            tvUserNameThree.setText(fans.get(2).getNickName());
            Glide.with(this).load(fans.get(2).getAvatar())
                    .placeholder(R.drawable.user_icon_normal)
                    .error(R.drawable.user_icon_normal)
                    .into(ivUserFaceThree);

            coinSpan = new SpannableString(fans.get(1).getRewardMoney() + getString(R.string.cool_coin));
            sizeSpan = new RelativeSizeSpan(1.4f);
            coinSpan.setSpan(sizeSpan, 0, fans.get(1).getRewardMoney().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvKubiTwo.setText(coinSpan);
            tvUserNameTwo.setText(fans.get(1).getNickName());
            Glide.with(this).load(fans.get(1).getAvatar())
                    .placeholder(R.drawable.user_icon_normal)
                    .error(R.drawable.user_icon_normal)
                    .into(ivUserFaceTwo);

            coinSpan = new SpannableString(fans.get(0).getRewardMoney() + getString(R.string.cool_coin));
            sizeSpan = new RelativeSizeSpan(1.4f);
            coinSpan.setSpan(sizeSpan, 0, fans.get(0).getRewardMoney().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvKubiOne.setText(coinSpan);
            // Only the first-place amount gets this colour.
            tvKubiOne.setTextColor(getResources().getColor(R.color._FF5860));
            tvUserNameOne.setText(fans.get(0).getNickName());
            Glide.with(this).load(fans.get(0).getAvatar())
                    .placeholder(R.drawable.user_icon_normal)
                    .error(R.drawable.user_icon_normal)
                    .into(ivUserFaceOne);
            // Fans after the top three go to the list; subList is a view backed by the received
            // list, starting at index 3.
            if (fans.size() > 3) {
                lvFans.setVisibility(View.VISIBLE);
                showFansList(fans.subList(3, fans.size()));
            } else {
                // With exactly three fans there is nothing below the podium, so the list is
                // hidden.
                lvFans.setVisibility(View.GONE);
            }
            llThree.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.VISIBLE);
        } else if (fans.size() == 2) {
            coinSpan = new SpannableString(fans.get(1).getRewardMoney() + getString(R.string.cool_coin));
            sizeSpan = new RelativeSizeSpan(1.4f);
            coinSpan.setSpan(sizeSpan, 0, fans.get(1).getRewardMoney().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvKubiTwo.setText(coinSpan);
            tvUserNameTwo.setText(fans.get(1).getNickName());
            Glide.with(this).load(fans.get(1).getAvatar())
                    .placeholder(R.drawable.user_icon_normal)
                    .error(R.drawable.user_icon_normal)
                    .into(ivUserFaceTwo);

            coinSpan = new SpannableString(fans.get(0).getRewardMoney() + getString(R.string.cool_coin));
            sizeSpan = new RelativeSizeSpan(1.4f);
            coinSpan.setSpan(sizeSpan, 0, fans.get(0).getRewardMoney().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvKubiOne.setText(coinSpan);
            tvKubiOne.setTextColor(getResources().getColor(R.color._FF5860));
            tvUserNameOne.setText(fans.get(0).getNickName());
            Glide.with(this).load(fans.get(0).getAvatar())
                    .placeholder(R.drawable.user_icon_normal)
                    .error(R.drawable.user_icon_normal)
                    .into(ivUserFaceOne);
            llTwo.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.GONE);
        } else {
            if (fans.get(0) != null) {
                coinSpan = new SpannableString(fans.get(0).getRewardMoney() + getString(R.string.cool_coin));
                sizeSpan = new RelativeSizeSpan(1.4f);
                coinSpan.setSpan(sizeSpan, 0, fans.get(0).getRewardMoney().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvKubiOne.setText(coinSpan);
                tvKubiOne.setTextColor(getResources().getColor(R.color._FF5860));
                tvUserNameOne.setText(fans.get(0).getNickName());
                Glide.with(this).load(fans.get(0).getAvatar())
                        .placeholder(R.drawable.user_icon_normal)
                        .error(R.drawable.user_icon_normal)
                        .into(ivUserFaceOne);
                llTwo.setVisibility(View.GONE);
                llThree.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMessage(Message message) {
        // Messages with any other what value are ignored.
        if (message.what == FansRankTask.MSG_FANS_RANK) {
            if (ReaderUtils.hasListData(message)) {
                // Unchecked cast: the task is expected to put a List of Fans in obj.
                fansList = (List<Fans>) message.obj;
                showTopThree(fansList);
                // Success shows the fans panel and hides both the empty view and the loader; the
                // else branch shows the empty view instead.
                ViewUtils.visible(llFans);
                ViewUtils.gone(llEmpty);
                ViewUtils.gone(vLoading);
            } else {
                ViewUtils.gone(llFans);
                ViewUtils.visible(llEmpty);
                ViewUtils.gone(vLoading);
            }
        }
    }

    @OnClick(R.id.tv_reward)
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reward:
                // A logged-in user goes to RewardActivity with the same bookInfo under "bookInfo";
                // otherwise the login flow starts instead.
                if (UserDao.isLogin(this)) {
                    startActivity(new Intent(this, RewardActivity.class).putExtra("bookInfo", bookInfo));
                } else {
                    ReaderUtils.toLogin(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every task started by onResume so that none of them delivers a result after the
        // activity is gone.
        cancelTasks(tasks.toArray(new CommonAsyncTask[tasks.size()]));
    }
}
