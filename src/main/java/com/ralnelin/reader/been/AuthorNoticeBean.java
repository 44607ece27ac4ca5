/*
 * Read-only author notice with an id, a title, a link and an add time.
 */
package com.ralnelin.reader.been;

/**
 * 作者公告
 */
public class AuthorNoticeBean {

    private String id;
    private String notice_title;
    /**
     * Unlike AuthorMsg.addTime, this time is a String of seconds, so it must be parsed before
     * multiplying by 1000 for a Date.
     */
    private String add_time; //秒
    private String link_url;

    public String getId() {
        return id;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getLink_url() {
        return link_url;
    }
}
