/*
 * Category row for the adapter library's multi-item lists. getItemType returns the raw type field
 * unchanged, and the adapter picks each row's layout from it. type has no setter, so it only comes
 * from parsed data.
 */
package com.ralnelin.reader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 书籍分类；type 1 为分组标题（sort 区分男频、女频、二次元、出版），2 为分类
 */
public class BookCategory extends MultiItemEntity implements Serializable {

    private String id;
    private String name;
    private String webface;
    private int count; //书籍数
    private int sort;
    /**
     * Defaults to 0 if the data leaves it out, which is neither the header value nor the category
     * value.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebface() {
        return webface;
    }

    public int getCount() {
        return count;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
