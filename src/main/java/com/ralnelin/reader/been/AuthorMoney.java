/*
 * One date's royalty entry. The date and the amount stay as the server's strings, so a caller
 * parses the money if it needs a number.
 */
package com.ralnelin.reader.been;

/**
 * 作者稿费（按日期）
 */
public class AuthorMoney {

    private String date;
    private String money;

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }
}
