/*
 * One page of updated books for the sign-in page. pageTotal is the page count as a String, and
 * list holds BookInfo items.
 */
package com.ralnelin.reader.been;

import java.util.List;

/**
 * 签到页的更新书籍列表（分页）
 */
public class SignUpdate {

    private String pageTotal;
    private List<BookInfo> list;

    public String getPageTotal() {
        return pageTotal;
    }

    public List<BookInfo> getList() {
        return list;
    }
}
