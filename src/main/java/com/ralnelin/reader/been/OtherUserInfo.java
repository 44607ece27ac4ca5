/*
 * Plain holder for a third-party login's openid, union id, nickname, sex and avatar. Every field
 * has a setter, so the object is filled field by field before it is sent.
 */
package com.ralnelin.reader.been;

/**
 * 第三方登录时提交给服务器的用户信息
 */
public class OtherUserInfo {

    private String openid;
    /**
     * May stay null; of the login profile types here, only WeChatUserInfo carries a unionid.
     */
    private String union_id;
    private String nick_name;
    /**
     * sex is a String, so WeChatUserInfo's int sex has to be converted, e.g. String.valueOf(1).
     * QQUserInfo.gender and the Weibo gender are already strings.
     */
    private String sex;
    private String face_img;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }
}
