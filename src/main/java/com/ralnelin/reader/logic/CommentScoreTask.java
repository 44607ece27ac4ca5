/*
 * Submits a score for a book through Comment/addScore and passes the Result to a Handler under
 * WHAT_ADD_SCORE.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 作品评分
 */
public class CommentScoreTask extends CommonAsyncTask<Void, Void, Result> {
    public static final int WHAT_ADD_SCORE = 100630;

    private Handler handler;
    private String bookId, score;

    public CommentScoreTask(Handler handler, String bookId, String score) {
        this.handler = handler;
        this.bookId = bookId;
        this.score = score;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        p.put("bookId", bookId);
        // Book id and score are both strings and are sent as given. This class does no range check
        // on the score.
        p.put("score", score);
        return RequestHelper.requestResult("Comment/addScore", p);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // obtainMessage sets both what and obj, and sendToTarget queues the message on the handler
        // it was obtained from.
        handler.obtainMessage(WHAT_ADD_SCORE, result).sendToTarget();
    }
}
