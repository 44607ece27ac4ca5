/*
 * Read-only banner or notice item for the author home page: an image, some text and a link. With
 * no setters, its fields can only be set by reflection, such as a JSON parser.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;

/**
 * 作者主页的轮播图和公告
 */
public class AuthorHomeSubject implements Serializable {

    private String img;
    private String content;
    private String url;

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
