/*
 * Serializable bookshelf page model that combines a featured banner, the shelf's list of books, an
 * activity block and the user's sign-in state. Each part is reached through a plain getter and
 * setter.
 */
package com.ralnelin.reader.been.bookshelf;

import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Featured;

import java.io.Serializable;
import java.util.List;

public class BooksShelfModel implements Serializable{

    /**
     * 推荐模块
     */
    private Featured banner;
    /**
     * 书架榜单
     */
    private List<BookInfo> bookCollectList;


    /**
     * 活动信息
     */
    private Activity activity;

    /**
     * 用户签到信息
     */
    private UserSign userSign;

    public Featured getBanner() {
        return banner;
    }

    public void setBanner(Featured banner) {
        this.banner = banner;
    }

    public List<BookInfo> getBookCollectList() {
        return bookCollectList;
    }

    public void setBookCollectList(List<BookInfo> bookCollectList) {
        this.bookCollectList = bookCollectList;
    }

    /**
     * Activity resolves to the bookshelf package's own type, not an Android Activity, because none
     * is imported.
     */
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public UserSign getUserSign() {
        return userSign;
    }

    public void setUserSign(UserSign userSign) {
        this.userSign = userSign;
    }
}
