/*
 * Serializable bean for one entry of the author home works list, carrying book identity, counts,
 * and review and publish status as plain fields with getters and setters. Status codes are kept as
 * strings, and isMenuPass and isPublish turn the two codes this class checks into booleans.
 * Collection, page-view and comment counts are ints, while chapter and word counts are strings.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 作者首页作品列表是数据
 */
public class AuthorWorks implements Serializable{

    /**
     * Each field maps one-to-one to a getter and setter below, and the setters store values as
     * given, with no validation or trimming.
     */
    private String bookId;
    private String bookName;
    private String webface;
    private String menuCount;
    private String wordCount;
    private String checkStatus;
    private String menuCheck; //"0" 表示章节审核通过
    private String detail; //描述
    private String leading_actor;
    private String leading_actress;
    /**
     * The three int counters default to 0 when the source data leaves them unset, so a zero cannot
     * be told apart from a missing value.
     */
    private int collectCount; //收藏
    private int pv;
    private int commentCount;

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

    private String draftMenuCount; //草稿章节数
    private String attr; //属性
    private String publishStatus; //发布状态，"1" 表示已发布

    private String deputyTitle; //副标题


    @Override
    public String toString() {
        // Uses reflection, so every field appears in the output without editing this method,
        // including the private ones and any added later.
        return ToStringBuilder.reflectionToString(this);
    }



    /**
     * Matches the exact string "0". Objects.equals is null-safe, so a missing menuCheck yields
     * false, and values such as "00" or " 0" also yield false.
     */
    public boolean isMenuPass(){
       return Objects.equals(this.menuCheck, "0");
    }

    /**
     * Same exact-match rule as isMenuPass: only a publishStatus equal to "1" counts as published,
     * and null or any other text returns false.
     */
    public boolean isPublish(){
        return Objects.equals(this.publishStatus,"1");

    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getWebface() {
        return webface;
    }

    public void setWebface(String webface) {
        this.webface = webface;
    }

    public String getMenuCount() {
        return menuCount;
    }

    public void setMenuCount(String menuCount) {
        this.menuCount = menuCount;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getMenuCheck() {
        return menuCheck;
    }

    public void setMenuCheck(String menuCheck) {
        this.menuCheck = menuCheck;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getDraftMenuCount() {
        return draftMenuCount;
    }

    public void setDraftMenuCount(String draftMenuCount) {
        this.draftMenuCount = draftMenuCount;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getDeputyTitle() {
        return deputyTitle;
    }

    public void setDeputyTitle(String deputyTitle) {
        this.deputyTitle = deputyTitle;
    }
}
