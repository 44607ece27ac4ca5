/*
 * One top-up record: method, amount credited and time. All are strings as given, with getters
 * only.
 */
package com.ralnelin.reader.been;

/**
 * 充值记录
 */
public class RechargeRecord {

    private String info; //充值方式
    private String reachMoney; //到账
    private String addTime;

    public String getInfo() {
        return info;
    }

    public String getReachMoney() {
        return reachMoney;
    }

    public String getAddTime() {
        return addTime;
    }
}
