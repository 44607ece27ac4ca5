/*
 * Looks up the score the account has given a book through User/getUserBookScore and posts the
 * Result to a Handler under WHAT_USER_BOOK_SCORE.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class UserBookScoreTask extends CommonAsyncTask<Void, Void, Result> {
    /**
     * 10063 differs from CommentScoreTask's 100630, so a handler serving both the lookup and the
     * submission can tell the replies apart by what.
     */
    public static final int WHAT_USER_BOOK_SCORE =10063;

    private Handler handler;
    private String bookId;

    public UserBookScoreTask(Handler handler, String bookId) {
        this.handler = handler;
        this.bookId = bookId;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        p.put("bookId", bookId);
        return RequestHelper.requestResult("User/getUserBookScore", p);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(WHAT_USER_BOOK_SCORE, result).sendToTarget();
    }
}
