/*
 * Shows a three-column grid of reward options of one kind, picked by the "type" argument: gifts
 * fetched from the server, or six locally built recommend or diss options. Each load ends in a
 * handler message whose handling hides the loading view, preselects entry 0 and reports it to the
 * host activity through RewardListener; a tapped entry is reported the same way. The server
 * response also reports the user's balance through MoneyListener. The host activity must implement
 * both interfaces, and initView in onStart runs before the load in onResume, which needs the
 * rewardType and adapter it sets up.
 */
package com.ralnelin.reader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.RewardAdapter;
import com.ralnelin.reader.been.GiftBean;
import com.ralnelin.reader.been.RewardGift;
import com.ralnelin.reader.logic.RewardGiftTask;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentReward extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private RewardAdapter adapter;

    @BindView(R.id.rv_reward)
    RecyclerView rvReward;
    @BindView(R.id.v_loading)
    View loadingV;
    private Unbinder unbinder;

    /**
     * Values for the "type" argument; TYPE_GIFT is used when none is given.
     */
    public static final int TYPE_GIFT = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_DISS = 2;

    private int rewardType;
    private FragmentReward.RewardListener listener;
    private MoneyListener moneyListener;
    private boolean firstLoad = true;
    /**
     * Last server response; in gift mode item taps read from it, not from gifts.
     */
    private RewardGift giftResponse;
    /**
     * Shared with RewardAdapter and refilled in place, so the adapter sees each reload.
     */
    private List<GiftBean> gifts = new ArrayList<>();
    GiftBean tempGift;

    public static FragmentReward newInstance(int type) {
        FragmentReward f = new FragmentReward();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    public interface MoneyListener {
        void onMoneyChanged(int money);
    }

    /**
     * imgUrl is an Object because local options carry a drawable resource id.
     */
    public interface RewardListener {
        void onRewardSelected(int rewardType, String money, String name, Object imgUrl);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reward, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each start builds a new layout manager and adapter around the
        // same gifts list.
        initView();


    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtils.gone(loadingV);
        // Every resume reloads the options for the current type; a value outside the three types
        // loads nothing.
        if (rewardType == TYPE_GIFT) {
            requestGifts();
        } else if (rewardType == TYPE_RECOMMEND) {
            buildRecommendGifts();
        } else if (rewardType == TYPE_DISS) {
            buildDissGifts();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check keeps a visibility change before onResume from running ahead of
        // initView.
        if (isVisibleToUser && isResumed()) {
            ViewUtils.gone(loadingV);
            if (rewardType == TYPE_GIFT) {
                requestGifts();
            } else if (rewardType == TYPE_RECOMMEND) {
                buildRecommendGifts();
            } else if (rewardType == TYPE_DISS) {
                buildDissGifts();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts throw ClassCastException at attach time if the activity lacks either
        // interface.
        listener = (FragmentReward.RewardListener) getActivity();
        moneyListener = (MoneyListener) getActivity();
    }

    private void initView() {
        ViewUtils.visible(loadingV);

        // Requires arguments, as set by newInstance.
        rewardType = getArguments().getInt("type", TYPE_GIFT);

        rvReward.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new RewardAdapter(getActivity(), gifts, rewardType);
        adapter.setOnRecyclerViewItemClickListener(this);
        rvReward.setAdapter(adapter);

    }

    private void requestGifts() {
        new RewardGiftTask(handler).execute();
    }

    /**
     * Builds six entries with amounts 1, 5, 10, 20 and 30 and a last entry whose money is a text
     * label rather than a number; only entry 0 uses the single icon.
     */
    private void buildRecommendGifts() {
        gifts.clear();
        for (int i = 0; i < 6; i++) {
            tempGift = new GiftBean();
            tempGift.setName(getString(R.string.recommend_title));
            if (i == 0) {
                tempGift.setImage(R.drawable.icon_good_single);
            } else {
                tempGift.setImage(R.drawable.icon_good);
            }
            if (i == 0) {
                tempGift.setMoney("1");
            } else if (i == 1) {
                tempGift.setMoney("5");
            } else if (i == 2) {
                tempGift.setMoney("10");
            } else if (i == 3) {
                tempGift.setMoney("20");
            } else if (i == 4) {
                tempGift.setMoney("30");
            } else if (i == 5) {
                tempGift.setMoney("全部");
            }
            gifts.add(tempGift);
        }
        // Posting a message sends this result through onMessage, which preselects and reports
        // entry 0 the same way as for server gifts.
        handler.obtainMessage(R.id.w_RewardRecommend).sendToTarget();
    }

    /**
     * Same six amounts as the recommend list, with the diss title and icons.
     */
    private void buildDissGifts() {
        gifts.clear();
        for (int i = 0; i < 6; i++) {
            tempGift = new GiftBean();
            tempGift.setName(getString(R.string.diss_title));
            if (i == 0) {
                tempGift.setImage(R.drawable.icon_tu_single);
            } else {
                tempGift.setImage(R.drawable.icon_tu);
            }
            if (i == 0) {
                tempGift.setMoney("1");
            } else if (i == 1) {
                tempGift.setMoney("5");
            } else if (i == 2) {
                tempGift.setMoney("10");
            } else if (i == 3) {
                tempGift.setMoney("20");
            } else if (i == 4) {
                tempGift.setMoney("30");
            } else if (i == 5) {
                tempGift.setMoney("全部");
            }
            gifts.add(tempGift);
        }
        handler.obtainMessage(R.id.w_RewardDiss).sendToTarget();
    }


    @Override
    protected void loadData() {

    }


    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case R.id.w_RewardGift:
                giftResponse = (RewardGift) msg.obj;
                if (giftResponse != null) {
                    if (giftResponse.getUserMoney() != null) {
                        // parseInt throws NumberFormatException if the balance is not a whole
                        // number.
                        moneyListener.onMoneyChanged(Integer.parseInt(giftResponse.getUserMoney()));
                    }
                    // When the gift list is non-empty, entry 0 is preselected and reported.
                    if (giftResponse.getGift() != null) {
                        // The loading view stays up if the response or its gift list is null.
                        ViewUtils.gone(loadingV);
                        gifts.clear();
                        gifts.addAll(giftResponse.getGift());
                        if (!gifts.isEmpty()) {
                            adapter.setSelectedPosition(0);
                            listener.onRewardSelected(rewardType, giftResponse.getGift().get(0).getMoney(),
                                    giftResponse.getGift().get(0).getName(), giftResponse.getGift().get(0).getImage());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.w_RewardRecommend:
                ViewUtils.gone(loadingV);
                adapter.setSelectedPosition(0);
                // Safe to read index 0, since both builders always add six entries before posting.
                listener.onRewardSelected(rewardType, gifts.get(0).getMoney(),
                        gifts.get(0).getName(), gifts.get(0).getImage());
                adapter.notifyDataSetChanged();
                break;

            case R.id.w_RewardDiss:
                ViewUtils.gone(loadingV);
                adapter.setSelectedPosition(0);
                listener.onRewardSelected(rewardType, gifts.get(0).getMoney(),
                        gifts.get(0).getName(), gifts.get(0).getImage());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views while the fragment instance itself may live on.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (gifts != null) {
            adapter.setSelectedPosition(position);

            if (rewardType == TYPE_GIFT) {
                listener.onRewardSelected(rewardType, giftResponse.getGift().get(position).getMoney(),
                        giftResponse.getGift().get(position).getName(), giftResponse.getGift().get(position).getImage());
            } else if (rewardType == TYPE_RECOMMEND) {
                listener.onRewardSelected(rewardType, gifts.get(position).getMoney(),
                        gifts.get(position).getName(), gifts.get(position).getImage());
            } else if (rewardType == TYPE_DISS) {
                listener.onRewardSelected(rewardType, gifts.get(position).getMoney(),
                        gifts.get(position).getName(), gifts.get(position).getImage());
            }
            adapter.notifyDataSetChanged();
        }
    }

}
