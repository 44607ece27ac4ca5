/*
 * Weibo profile with the id as a string, screen name, gender and HD avatar; separate from the
 * app's own User.
 */
package com.ralnelin.reader.been.weibo;

/**
 * 微博用户信息
 */
public class User {
    public String idstr;
    public String screen_name;
    public String gender;
    public String avatar_hd; //高清头像
}
