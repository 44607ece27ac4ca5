/*
 * Book topic card with a title, a cover, a link and pv, the follower count. pv is an int, so it
 * can be formatted or compared without parsing.
 */
package com.ralnelin.reader.been;

/**
 * 书籍专题
 */
public class BookListTopic {

    private String title;
    private String webface;
    private String url;
    private int pv; //关注数

    public String getTitle() {
        return title;
    }

    public String getWebface() {
        return webface;
    }

    public String getUrl() {
        return url;
    }

    public int getPv() {
        return pv;
    }
}
