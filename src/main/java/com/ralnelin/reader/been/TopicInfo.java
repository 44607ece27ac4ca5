/*
 * A topic's display name and its commentRid id, both read-only.
 */
package com.ralnelin.reader.been;

/**
 * 话题
 */
public class TopicInfo {

    private String topicName;
    private String commentRid; //话题id

    public String getTopicName() {
        return topicName;
    }

    public String getCommentRid() {
        return commentRid;
    }
}
