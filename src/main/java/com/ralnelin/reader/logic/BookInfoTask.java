/*
 * Loads one book's details for a screen. doInBackground first reads the cached JSON for the book.
 * When the network is up, it then posts to "Book/detail" and, on a good answer, replaces both the
 * returned object and the cache. Any failure along the way falls back to whatever the cache held,
 * which may be null. onPostExecute hands the outcome to the supplied Handler as MSG_BOOK_INFO.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.AppException;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.util.NetworkUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.IOException;
import java.util.Map;

/**
 * 获取书籍信息
 *
 */
public class BookInfoTask extends CommonAsyncTask<Boolean, Void, BookInfo> {

    private int bookId;
    private String recommendId;

    private BookInfo bookInfo;
    private Context context;
    private Handler handler;

    public final static int MSG_BOOK_INFO = 1015;
    /**
     * Cache keys are this prefix plus the book id, e.g. book 42 is stored under "bookinfo_42".
     */
    public final static String CACHE_KEY_PREFIX = "bookinfo_";

    public BookInfoTask(Context context, int bookId,Handler handler) {
        this.bookId = bookId;
        this.handler = handler;
        this.context = context;
    }

    public BookInfoTask(Context context, int bookId, String recomandId, Handler handler) {
        this.bookId = bookId;
        this.recommendId = recomandId;
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected BookInfo doInBackground(Boolean... params) {
        Map<String, Object> paramMap = RequestHelper.buildCommonParams();
        paramMap.put("bookId", bookId);
        paramMap.put("encryptId", UserDao.getEncryptId());
        if (!TextUtils.isEmpty(recommendId)) {
            paramMap.put("recommendId", recommendId);
        }

        // The cache is read before the network check so that offline runs and failed requests can
        // still return the last saved copy.
        String json = CacheManager.getInstance().get(CACHE_KEY_PREFIX + bookId);
        if (!StringUtils.isEmpty(json)) {
            bookInfo = StringUtils.fromJson(json, BookInfo.class);
        }

        //没有网络
        if (!NetworkUtils.isNetworkAvailable(context)) return bookInfo;

        Result result = null;

        try {
            result = UrlBuilder.post("Book/detail", paramMap, false, false);
        } catch (AppException e) {
            e.printStackTrace();
        }

        if (result == null) return bookInfo;

        // Only a success flag with an empty error message counts; anything else leaves the cached
        // copy as the result.
        if (result.success && StringUtils.isEmpty(result.errorMsg)) {
            if ("no_data".equals(result.content)) {
                // 没有数据时返回缓存的书籍信息
            } else {
                bookInfo = StringUtils.fromJson(result.content, BookInfo.class);

                //保存bookInfo文本
                try {
                    // The raw response text is stored rather than the parsed object, so the next
                    // run parses it the same way.
                    CacheManager.getInstance().put(CACHE_KEY_PREFIX + bookId, result.content);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bookInfo;
    }

    @Override
    protected void onPostExecute(BookInfo result) {
        super.onPostExecute(result);
        // Sent even when the result is null, so the Handler must cope with a null obj.
        handler.obtainMessage(MSG_BOOK_INFO, result).sendToTarget();
    }
}
