package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 书库筛选类型：标题和请求参数 key=value
 */
public class BookType implements Serializable {

    public int id;
    public String title;
    public String key;
    public String value;

    public BookType(int id, String title, String key, String value) {
        this.id = id;
        this.title = title;
        this.key = key;
        this.value = value;
    }
}
