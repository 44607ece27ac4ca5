/*
 * Fetches a ranking list from "Rank/bookRankList" using the caller's parameters and posts the book
 * list to the handler under C.W_BOOK_CATEGORY_LIST.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.C;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 排行榜列表任务
 */
public class RankListTask extends CommonAsyncTask<Void, Void, List<BookInfo>> {

    private Handler handler;
    private Map<String, String> params;

    public RankListTask(Handler handler, Map<String, String> params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        Map<String, Object> commonParams = RequestHelper.buildCommonParams();
        // Caller keys override common parameters of the same name.
        commonParams.putAll(this.params);
        return RequestHelper.requestList("Rank/bookRankList", commonParams, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        // The handler has to recognise this code from C to receive the rank list.
        handler.obtainMessage(C.W_BOOK_CATEGORY_LIST, result).sendToTarget();
    }
}
