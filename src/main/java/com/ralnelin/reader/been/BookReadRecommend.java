package com.ralnelin.reader.been;

/**
 * 阅读页的书籍推荐
 */
public class BookReadRecommend {
}
