/*
 * Hot ranking card with three fixed cover fields instead of a list, so a card always has exactly
 * three slots, any of which may be null.
 */
package com.ralnelin.reader.been;

/**
 * 热门榜单：三本书的封面和打开榜单列表用的参数
 */
public class BookHotRank {

    private String webface1;
    private String webface2;
    private String webface3;
    /**
     * These four values are parameters for opening the ranking list; kept as Strings, they can go
     * into a request without conversion.
     */
    private String order;
    private String attr;
    private String vip_status;
    private String book_status;

    public String getWebface1() {
        return webface1;
    }

    public String getWebface2() {
        return webface2;
    }

    public String getWebface3() {
        return webface3;
    }

    public String getOrder() {
        return order;
    }

    public String getAttr() {
        return attr;
    }

    public String getVip_status() {
        return vip_status;
    }

    public String getBook_status() {
        return book_status;
    }
}
