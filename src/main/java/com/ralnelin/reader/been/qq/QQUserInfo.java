/*
 * Read-only QQ profile: nickname, gender as text and the figureurl_qq_2 avatar. Field names follow
 * the response keys so a parser can map them.
 */
package com.ralnelin.reader.been.qq;

/**
 * QQ用户资料
 */
public class QQUserInfo {

    private String nickname;
    private String gender;
    private String figureurl_qq_2; //100x100 头像

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
