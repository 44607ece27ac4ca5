/*
 * Reading-page activity entry: a cover image and the url opened from it, read-only.
 */
package com.ralnelin.reader.been;

/**
 * 阅读页的活动入口
 */
public class ReadActivityTip {

    private String webface;
    private String url;

    public String getWebface() {
        return webface;
    }

    public String getUrl() {
        return url;
    }
}
