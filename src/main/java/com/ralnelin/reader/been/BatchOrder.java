/*
 * Plain holder for a batch order, in which the cost, balance and gold fields are strings, batchNum
 * is the only numeric field, and toString dumps every field by reflection.
 */
package com.ralnelin.reader.been;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BatchOrder {

    public String originalCost;//原价
    public String balance;//余额
    public String goldBalance; //金币余额
    public String payBalance;  //付款余额
    public String msg;
    public int batchNum;
    public String msg2;
    public String payGoldBalance;
    public String needGold;  //需要金币数

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
