/*
 * Extra profile fields read from the same user data as User: sex, birthday, motto, level-up hint,
 * register type and medal images. Only sex and birthday have setters, so only they can be changed
 * locally.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.List;

/**
 * 用户附加信息，和 User 来自同一份登录/用户信息数据
 */
public class UserExtra implements Serializable {

    /**
     * An int, so an absent value reads as 0.
     */
    private int sex; //1 男
    private String birthday;
    private String greetings; //格言
    private String nextLv; //升级提示，如 "还差200积分"
    private String registerType;
    private List<String> medalImages;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGreetings() {
        return greetings;
    }

    public String getNextLv() {
        return nextLv;
    }

    public String getRegisterType() {
        return registerType;
    }

    public List<String> getMedalImages() {
        return medalImages;
    }
}
