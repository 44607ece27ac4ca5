/*
 * Result of a sign-in: streak days, status, reward text and lottery page, all strings. Compare
 * signStatus as a string, e.g. "1".equals(...).
 */
package com.ralnelin.reader.been;

/**
 * 签到信息
 */
public class SignMessage {

    private String signDay; //连续签到天数 0-7
    private String signStatus; //"1" 本次签到成功
    private String signResult; //签到奖励
    private String lotteryUrl; //第7天抽奖页面

    public String getSignDay() {
        return signDay;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getSignResult() {
        return signResult;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }
}
