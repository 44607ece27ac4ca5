/*
 * Unread counts for replies, notices and system messages; as ints, a missing count is 0. The total
 * is their sum, e.g. 2+0+1 = 3.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 用户消息提示
 */
public class UserPrompt implements Serializable {

    private int replyCount; //新的评论回复数
    private int noticeCount; //新的消息通知数
    private int systemCount; //新的系统消息数

    public int getReplyCount() {
        return replyCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public int getSystemCount() {
        return systemCount;
    }
}
