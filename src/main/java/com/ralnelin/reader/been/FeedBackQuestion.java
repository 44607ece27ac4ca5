/*
 * A feedback question type: an id with its display name, read-only.
 */
package com.ralnelin.reader.been;

/**
 * 反馈问题类型
 */
public class FeedBackQuestion {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
