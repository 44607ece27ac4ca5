/*
 * Discover-page category with an id, a name and a list of cover addresses. webfaceList is null,
 * not empty, when the data leaves it out, so check it before iterating.
 */
package com.ralnelin.reader.been;

import java.util.List;

/**
 * 发现页的书籍分类
 */
public class BookClassify {

    private String typeId;
    private String typeName;
    private List<String> webfaceList; //分类下的书籍封面

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<String> getWebfaceList() {
        return webfaceList;
    }
}
