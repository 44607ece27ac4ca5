/*
 * One spending record: time, description and amount actually paid. All are strings shown as given,
 * with getters only.
 */
package com.ralnelin.reader.been;

/**
 * 消费记录
 */
public class ConsumeRecord {

    private String addTime;
    private String info; //消费说明
    private String actualPay; //实付

    public String getAddTime() {
        return addTime;
    }

    public String getInfo() {
        return info;
    }

    public String getActualPay() {
        return actualPay;
    }
}
