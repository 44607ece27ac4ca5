/*
 * Logged-in user's profile and balances. Fields are public and some also have getters, so code can
 * read them either way. Serializable lets the whole object be stored or passed along. userIsAuthor
 * is the one derived value.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class User implements Serializable {

    public String encryptId;
    public String uid;
    public String userName;
    public String password;
    public String nickName;
    public String avatar; //头像
    public String telephone; //绑定的手机号
    public String openid; //第三方登录的openid
    /**
     * isVistor and the counters below are ints, so a missing value reads as 0: not a visitor,
     * level 0 and a zero balance.
     */
    public int isVistor; //1 游客
    public int vipLevel;
    public int integral; //积分
    public int balance; //库币
    public int goldBalance; //金币
    public int recommendTicket; //推荐票
    public int eggTicket; //砸蛋券
    public String addTime; //注册时间（秒）
    public String author; //"1" 作者
    public String author_id;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public int getIsVistor() {
        return isVistor;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getIntegral() {
        return integral;
    }

    public int getRecommendTicket() {
        return recommendTicket;
    }

    public int getEggTicket() {
        return eggTicket;
    }

    public void setEggTicket(int eggTicket) {
        this.eggTicket = eggTicket;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    /**
     * The constant comes first, so a null author gives false instead of throwing. Any value other
     * than exactly "1", such as " 1", is not an author.
     */
    public boolean userIsAuthor() {
        return "1".equals(author);
    }
}
