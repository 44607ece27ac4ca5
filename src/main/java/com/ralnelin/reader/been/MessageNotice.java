/*
 * One message type serves system messages, notices and comment replies. Any field may therefore be
 * null in a list whose data does not send it. All fields are read-only except changeColor.
 */
package com.ralnelin.reader.been;

/**
 * 消息通知：系统消息、消息通知和评论回复共用
 */
public class MessageNotice {

    private String id;
    private String title;
    private String content;
    private String url;
    private String book_name;
    private String p_title; //被回复的内容
    private String nick_name;
    /**
     * level and direct are kept as digit strings, so compare them with "0".equals(...) rather than
     * with ==.
     */
    private String level; //"0"-"3"
    private String direct; //"0" 或 "1"
    /**
     * Starts false and is set locally through setChangeColor to mark a row as read.
     */
    private boolean changeColor; //已读

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getP_title() {
        return p_title;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getLevel() {
        return level;
    }

    public String getDirect() {
        return direct;
    }

    public boolean isChangeColor() {
        return changeColor;
    }

    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }
}
