/*
 * Maps like and dislike to the integers 1 and 2 that are sent as the hType request value.
 */
package com.ralnelin.reader.enums;

/**
 * 评论点赞/踩，value 为请求参数 hType 的值
 */
public enum CommentUPDownType {
    UP(1),
    DOWN(2);

    private int value;

    CommentUPDownType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
