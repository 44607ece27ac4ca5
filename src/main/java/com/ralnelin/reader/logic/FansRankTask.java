/*
 * Loads the fan reward ranking for one book through the request helper's cached list fetch and
 * posts the list to the handler under MSG_FANS_RANK.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Fans;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 加载粉丝排行Task
 *
 */
public class FansRankTask extends CommonAsyncTask<Void, Void, List<Fans>> {
    private int bookId;
    private Handler handler;

    public static final int MSG_FANS_RANK = 1002;

    public FansRankTask(Handler handler, int bookId) {
        this.bookId = bookId;
        this.handler = handler;
    }

    @Override
    protected List<Fans> doInBackground(Void... params) {
        Map<String, Object> paramMap = RequestHelper.buildCommonParams();
        paramMap.put("bookId", bookId);
        // The cache key is per book: bookId 42 uses fans_bookid_42, so the rankings of different
        // books do not overwrite each other.
        List<Fans> fansList = RequestHelper.fetchListCached("Fans/fansRewardRank", paramMap, "fans_bookid_" + bookId, Fans.class);
        // An empty list is turned into null, so the handler gets null both when no list came back
        // and when it was empty.
        if (fansList != null && fansList.size() > 0) {
            return fansList;
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Fans> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_FANS_RANK, result).sendToTarget();
    }
}
