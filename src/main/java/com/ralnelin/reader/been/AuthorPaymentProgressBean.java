/*
 * A book's progress toward the guaranteed royalty: subscriptions, cash and baodiStatus. All are
 * kept read-only as the server's strings.
 */
package com.ralnelin.reader.been;

/**
 * 作者保底稿费进度
 */
public class AuthorPaymentProgressBean {

    private String book_name;
    private String order; //订阅数
    private String cash;
    private String baodiStatus; //保底状态

    public String getBook_name() {
        return book_name;
    }

    public String getOrder() {
        return order;
    }

    public String getCash() {
        return cash;
    }

    public String getBaodiStatus() {
        return baodiStatus;
    }
}
