package com.ralnelin.reader.been;

import java.util.List;

/**
 * 首页精选各栏目的书
 */
public class IndexChoiceness {
    public List<BookInfo> top;
    public List<BookInfo> hot;
    public List<BookInfo> free;
    public List<BookInfo> gtyq;
    public List<BookInfo> finish;
    public List<BookInfo> zblj;
    public List<BookInfo> cxjx;
    public List<BookInfo> xstj;
}
