/*
 * Holds one flag, status, which is false unless the data sets it true.
 */
package com.ralnelin.reader.been.bookshelf;

/**
 * 渠道礼包，status 为 true 时有可领取的礼包
 */
public class ChanelGift {

    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
