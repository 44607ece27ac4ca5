/*
 * One page of book comments with the total count as a String; list holds Comment items and is null
 * if the data omits it.
 */
package com.ralnelin.reader.been;

import java.util.List;

/**
 * 书籍评论列表
 */
public class CommentList {

    private String commentCount;
    private List<Comment> list;

    public String getCommentCount() {
        return commentCount;
    }

    public List<Comment> getList() {
        return list;
    }
}
