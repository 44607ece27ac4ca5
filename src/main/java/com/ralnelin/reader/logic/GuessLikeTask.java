/*
 * Requests one page of books related to bookId and posts the list to the handler under
 * MSG_GUESS_LIKE.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

public class GuessLikeTask extends CommonAsyncTask<Boolean, Void, List<BookInfo>> {

    private int bookId;//当前阅读可能喜欢书bookId
    private Handler handler;
    private int pageNum;
    private int pageSize;

    public static final int MSG_GUESS_LIKE = 100002;


    public GuessLikeTask(int bookId, Handler handler, int pageNum, int pageSize) {
        this.bookId = bookId;
        this.handler = handler;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected List<BookInfo> doInBackground(Boolean... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("bookId", bookId);
        // pageNum and pageSize are sent unchanged as pn and ps, with no range check in the task.
        paramsMap.put("pn", pageNum);
        paramsMap.put("ps", pageSize);

        // The list is passed on as returned, with no empty-to-null step like the one in
        // FansRankTask.
        return RequestHelper.requestList("Book/guesslike", paramsMap, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_GUESS_LIKE, result).sendToTarget();
    }
}
