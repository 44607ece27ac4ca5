/*
 * A category or tag option offered while creating a work. id and text come from data, and select
 * is a local flag that stays false until setSelect is called. Serializable lets a list of options
 * be saved or passed along with their flags.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 创建作品时的分类和标签
 */
public class AuthorWorksTag implements Serializable {

    private String id;
    private String text;
    private boolean select; //是否选中（本地）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
