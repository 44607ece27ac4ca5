/*
 * Fetches a book ranking list in the background and posts it to a Handler with what MSG_RANK_LIST.
 * The caller's parameters are added to the common ones, and their values also build the cache key
 * passed to fetchListCached. rankId and rankSubId are never sent; they are only echoed back as
 * arg1 and arg2 so the receiver can tell which ranking the list belongs to.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.util.LogUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

public class BookRankTask extends CommonAsyncTask<Void, Void, List<BookInfo>> {

    public static final int MSG_RANK_LIST = 1001;

    private Map<String, String> params;
    private Handler handler;
    private int rankId;
    private int rankSubId;

    public BookRankTask(Handler handler, Map<String, String> params) {
        this.handler = handler;
        this.params = params;
    }

    public BookRankTask(Handler handler, Map<String, String> params, int rankId) {
        this.handler = handler;
        this.params = params;
        this.rankId = rankId;
    }

    public BookRankTask(Handler handler, Map<String, String> params, int rankId, int rankSubId) {
        this.handler = handler;
        this.params = params;
        this.rankId = rankId;
        this.rankSubId = rankSubId;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... voids) {
        String url = "Rank/bookRankList";
        String cacheKey = "book_rank_list";

        Map<String, Object> netParams = RequestHelper.buildCommonParams();
        if (params != null && !params.isEmpty()) {
            netParams.putAll(params);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The key joins only the values, in the map's iteration order. For example, a
                // LinkedHashMap {type=2, page=1} gives "book_rank_list_2_1", and any other map
                // with the same values in the same order gets the same key.
                cacheKey += "_" + entry.getValue();
            }
        }
        LogUtils.logFormat("netParams:%s", params);
        LogUtils.debug("cacheKey-->" + cacheKey);
        return RequestHelper.fetchListCached(url, netParams, cacheKey, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> books) {
        super.onPostExecute(books);
        handler.obtainMessage(MSG_RANK_LIST, rankId, rankSubId, books).sendToTarget();
    }
}
