/*
 * Gift-coin record. gold is the amount as an int, and timeInfo is a label shown in front of
 * endTime.
 */
package com.ralnelin.reader.been;

/**
 * 赠币记录
 */
public class GiveCoinRecord {

    private String info;
    private int gold;
    private String timeInfo; //如 "有效期至"
    private String endTime;

    public String getInfo() {
        return info;
    }

    public int getGold() {
        return gold;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public String getEndTime() {
        return endTime;
    }
}
