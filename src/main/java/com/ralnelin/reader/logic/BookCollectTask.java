/*
 * Loads the collection list for a given encryptId from BookCollect/bookcollectlist as BookInfo
 * objects and posts the list to the handler as MSG_BOOK_COLLECT.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 收藏列表
 */

public class BookCollectTask extends CommonAsyncTask<Void, Void, List<BookInfo>> {

    public static final int MSG_BOOK_COLLECT = 1003;

    private Handler handler;
    /**
     * This is supplied by the caller rather than read from UserDao as the sibling tasks do, so the
     * list belongs to whichever id is passed in.
     */
    private String encryptId;

    public BookCollectTask(Handler handler, String encryptId) {
        this.handler = handler;
        this.encryptId = encryptId;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... voids) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("encryptId", encryptId);
        return RequestHelper.requestList("BookCollect/bookcollectlist", requestParams, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> bookInfoList) {
        super.onPostExecute(bookInfoList);
        // The list is posted exactly as requestList returned it.
        handler.obtainMessage(MSG_BOOK_COLLECT, bookInfoList).sendToTarget();
    }
}
