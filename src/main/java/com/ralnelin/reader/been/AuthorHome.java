/*
 * Holds one item of an author's home list, shown in a single multi-type list, where the four TYPE_
 * constants mark banner, works, create-works and notice entries. The book fields describe one
 * work, while noticeList and bannerList carry sub-entries.
 */
package com.ralnelin.reader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 作者主页，包括列表，编辑、创作视图及相关的数据，最终在一个列表展示
 */
public class AuthorHome extends MultiItemEntity implements Serializable {

    public static final int TYPE_BANNER=0; //轮播图
    public static final int TYPE_WORKS=1; //作品
    public static final int TYPE_CREATE_WORKS=2; //创作
    public static final int TYPE_NOTICE=3; //公告

    public String bookId;
    public String webface;
    public String bookName;
    public String menuCount;
    public String wordCount;
    public String checkStatus;
    public String menuCheck;
    public String lastMenuName;


    public String book_status;
    /**
     * Both lists start empty rather than null, so callers can add to them or iterate them without
     * a null check.
     */
    public List<AuthorHomeSubject> noticeList=new ArrayList<>();
    public List<AuthorHomeSubject> bannerList=new ArrayList<>();


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
