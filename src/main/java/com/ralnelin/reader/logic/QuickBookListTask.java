/*
 * Fetches the quick-order book list for the current user's encryptId from
 * BookOrder/getBookQuickList and posts the BookInfo list, as returned, under C.W_QUICK_ORDER_LIST.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 闪电书列表
 */

public class QuickBookListTask extends CommonAsyncTask<Void, Void, List<BookInfo>> {

    /**
     * Must be non-null, because onPostExecute posts to it without a check.
     */
    private Handler handler;

    public QuickBookListTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.requestList("BookOrder/getBookQuickList", requestParams, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        // The receiving handler must match C.W_QUICK_ORDER_LIST.
        handler.obtainMessage(C.W_QUICK_ORDER_LIST, result).sendToTarget();
    }
}
