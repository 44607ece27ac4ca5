/*
 * One chapter row in the author back end, used for drafts, published chapters and review records
 * alike. Setters cover only the editable parts: book, name, content, word count and edit time.
 * Review status, reason, add and publish times, the editor and the lock flag can only come from
 * parsed data.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 作者后台的章节（草稿、已发布章节、审核记录共用）
 */
public class AuthorMenu implements Serializable {

    /**
     * id has no setter, so an object built in code keeps a null id.
     */
    private String id;
    private String bookId;
    private String bookName;
    private String encryptId;
    private String menuName;
    private String menuContent;
    private int wordCount;
    private long editTime; //秒
    private long addTime; //秒
    private long publishTime; //秒，0 表示未发布
    private String checkStatus; //"0" 未审核 "1" 通过 "2" 不通过 "3" 重新审核 "4" 封禁
    private String reason; //审核意见
    private String last_editor;
    /**
     * isVip and isLock are stored as ints and exposed only through the boolean methods below.
     * Those are true only for exactly 1, so 1 gives true, while 2 or a missing 0 gives false.
     */
    private int isVip;
    private int isLock; //1 锁定，不能编辑

    public String getId() {
        return id;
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

    public void setEncryptId(String encryptId) {
        this.encryptId = encryptId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuContent() {
        return menuContent;
    }

    public void setMenuContent(String menuContent) {
        this.menuContent = menuContent;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public long getEditTime() {
        return editTime;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getReason() {
        return reason;
    }

    public String getLast_editor() {
        return last_editor;
    }

    public boolean isVip() {
        return isVip == 1;
    }

    public boolean isLock() {
        return isLock == 1;
    }
}
