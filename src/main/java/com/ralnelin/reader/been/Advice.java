package com.ralnelin.reader.been;

/**
 * 首页推荐语
 */
public class Advice {
    public String content;
}
