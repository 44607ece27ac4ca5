/*
 * Read-only WeChat profile: openid, unionid, nickname, sex and headimgurl, named after the
 * response keys. sex is an int, unlike the string genders of the QQ and Weibo types.
 */
package com.ralnelin.reader.been.wechat;

/**
 * 微信用户信息
 */
public class WeChatUserInfo {

    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
