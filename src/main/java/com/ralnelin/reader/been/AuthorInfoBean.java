/*
 * Serializable bean of author profile data for the author home page, read and written only through
 * its getters and setters. Day numbers and counts are kept as strings, so any arithmetic needs
 * parsing by the caller. The latest book is nested as a BookInfo, which is itself Serializable, so
 * the whole object can be serialized.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 作者主页展示信息
 */
public class AuthorInfoBean implements Serializable{
    private String authorAvatar;
    private String author_name;
    private String register_day;//注册天数
    private String authorWordCount;//创作总字数
    private String collectionCount;//总收藏数
    private String authorBookCount;//作品数
    /**
     * Stays null until setLatestbook is called, since nothing here creates a default BookInfo.
     */
    private  BookInfo latestbook;

    public BookInfo getLatestbook() {
        return latestbook;
    }

    public void setLatestbook(BookInfo latestbook) {
        this.latestbook = latestbook;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getRegister_day() {
        return register_day;
    }

    public void setRegister_day(String register_day) {
        this.register_day = register_day;
    }

    public String getAuthorWordCount() {
        return authorWordCount;
    }

    public void setAuthorWordCount(String authorWordCount) {
        this.authorWordCount = authorWordCount;
    }

    public String getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(String collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getAuthorBookCount() {
        return authorBookCount;
    }

    public void setAuthorBookCount(String authorBookCount) {
        this.authorBookCount = authorBookCount;
    }
}
