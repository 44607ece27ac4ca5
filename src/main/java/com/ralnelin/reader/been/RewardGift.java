/*
 * Reward panel data: the user's balance as a String and the GiftBean list. gift is null if the
 * data has none.
 */
package com.ralnelin.reader.been;

import java.util.List;

/**
 * 打赏礼物列表和用户余额
 */
public class RewardGift {

    private String userMoney;
    private List<GiftBean> gift;

    public String getUserMoney() {
        return userMoney;
    }

    public List<GiftBean> getGift() {
        return gift;
    }
}
