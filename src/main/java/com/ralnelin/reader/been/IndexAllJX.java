package com.ralnelin.reader.been;

import java.util.List;

/**
 * 首页精选：男频、女频、免费
 */
public class IndexAllJX {

    private List<BookInfo> boy_jx;
    private List<BookInfo> girl_jx;
    private List<BookInfo> mf_jx;

    public List<BookInfo> getBoy_jx() {
        return boy_jx;
    }

    public List<BookInfo> getGirl_jx() {
        return girl_jx;
    }

    public List<BookInfo> getMf_jx() {
        return mf_jx;
    }
}
