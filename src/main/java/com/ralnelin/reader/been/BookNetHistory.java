/*
 * Fields are public so the record can be filled directly before upload; every value, even the
 * time, is a string.
 */
package com.ralnelin.reader.been;

/**
 * 上传到服务器的阅读记录
 */
public class BookNetHistory {
    public String book_id;
    public String menu_id;
    public String menu_name;
    public String read_time; //秒
}
