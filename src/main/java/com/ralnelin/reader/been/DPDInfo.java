package com.ralnelin.reader.been;

/**
 * 首页书评（点评的书和评论）
 */
public class DPDInfo {

    private String bookName;
    private Comment comment;

    public String getBookName() {
        return bookName;
    }

    public Comment getComment() {
        return comment;
    }
}
