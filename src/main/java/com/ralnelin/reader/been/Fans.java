/*
 * Serializable bean of six private fields, each reached only through a plain getter and setter
 * with no parsing or checks.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

public class Fans implements Serializable{


    private String encryptId;

    public String getEncryptId() {
        return encryptId;
    }

    public void setEncryptId(String encryptId) {
        this.encryptId = encryptId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFansLv() {
        return fansLv;
    }

    public void setFansLv(String fansLv) {
        this.fansLv = fansLv;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getNumLv() {
        return numLv;
    }

    public void setNumLv(int numLv) {
        this.numLv = numLv;
    }

    /**
     * rewardMoney and fansLv are kept as text and numLv as an int. Each value comes back exactly
     * as set, or null before it is set, so callers must parse rewardMoney before any arithmetic.
     */
    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    private String nickName;
    private String fansLv;
    private String avatar;
    private int numLv;
    private String rewardMoney;
}
