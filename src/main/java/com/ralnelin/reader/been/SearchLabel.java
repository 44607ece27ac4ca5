/*
 * Serializable search-page model that pairs a featured banner block with a hot-search list of
 * books. Plain getters and setters expose both, and either may be null until it is set.
 */
package com.ralnelin.reader.been;

import java.io.Serializable;
import java.util.List;

public class SearchLabel implements Serializable {

    /**
     * 推荐模块
     */
    private Featured banner;

    /**
     * 热门搜索
     */
    private List<BookInfo> hotSearch;

    public Featured getBanner() {
        return banner;
    }

    public void setBanner(Featured banner) {
        this.banner = banner;
    }

    public List<BookInfo> getHotSearch() {
        return hotSearch;
    }

    public void setHotSearch(List<BookInfo> hotSearch) {
        this.hotSearch = hotSearch;
    }
}
