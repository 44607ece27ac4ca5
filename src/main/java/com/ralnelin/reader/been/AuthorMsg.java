/*
 * A message to the author with a title, a body and a send time in seconds. Multiply addTime by
 * 1000 before building a Date, which expects milliseconds.
 */
package com.ralnelin.reader.been;

/**
 * 作者消息
 */
public class AuthorMsg {

    private String title; //"审核信息" 等
    private String content;
    private long addTime; //秒

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }
}
