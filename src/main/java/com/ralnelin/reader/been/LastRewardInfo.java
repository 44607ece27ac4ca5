/*
 * Latest reward on a book: nickname, amount and time in seconds, all as public strings.
 */
package com.ralnelin.reader.been;

/**
 * 书籍最近打赏信息
 */
public class LastRewardInfo {
    public String nick_name;
    public String money;
    public String add_time; //打赏时间（秒）
}
