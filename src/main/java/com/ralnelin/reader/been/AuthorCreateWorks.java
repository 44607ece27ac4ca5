/*
 * Mutable holder for the fields of a new work. Every field has a getter and a setter, so each step
 * of the creation form can fill in its own part. Serializable lets the partly filled object be
 * stored or passed along as a whole until the last step submits it.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 创建作品时逐步填写的信息，最后一步提交
 */
public class AuthorCreateWorks implements Serializable {

    private String book_name;
    /**
     * attr and publish_id are plain ints, so a value that was never set reads as 0, which is none
     * of the listed codes.
     */
    private int attr; //1 男 2 女 3 传统
    private int publish_id; //1 站内首发 4 首发
    private String type_id; //分类id
    /**
     * Several tags go into one string joined by commas, e.g. two tags become "a,b".
     */
    private String tags; //标签，逗号分隔
    private String detail; //描述
    private String deputy_title; //副标题
    private String leading_actor; //男主角
    private String leading_actress; //女主角

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public int getAttr() {
        return attr;
    }

    public void setAttr(int attr) {
        this.attr = attr;
    }

    public int getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(int publish_id) {
        this.publish_id = publish_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDeputy_title() {
        return deputy_title;
    }

    public void setDeputy_title(String deputy_title) {
        this.deputy_title = deputy_title;
    }

    public String getLeading_actor() {
        return leading_actor;
    }

    public void setLeading_actor(String leading_actor) {
        this.leading_actor = leading_actor;
    }

    public String getLeading_actress() {
        return leading_actress;
    }

    public void setLeading_actress(String leading_actress) {
        this.leading_actress = leading_actress;
    }
}
