/*
 * Comment detail with the reply Comments in list and a CommentOppsiteDetail in handled; both are
 * read-only.
 */
package com.ralnelin.reader.been;

import java.util.List;

/**
 * 评论详情：回复列表和点赞用户
 */
public class CommentReplyDetail {

    private List<Comment> list;
    private CommentOppsiteDetail handled;

    public List<Comment> getList() {
        return list;
    }

    public CommentOppsiteDetail getHandled() {
        return handled;
    }
}
