/*
 * Requests a book's ticket information for the current user from UserRecommend/bookTicketInfo on a
 * background thread. onPostExecute posts the Result to the Handler as obj with what
 * MSG_TICKET_INFO, so the receiver must cast it and check success itself.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class BookTicketInfoTask extends CommonAsyncTask<Void, Void, Result> {

    /**
     * Receivers switch on this value; it differs from RewardTask.MSG_REWARD (4102), so one Handler
     * can serve both tasks.
     */
    public static final int MSG_TICKET_INFO = 4101;

    private Context context;
    private Handler handler;
    private int bookId;

    public BookTicketInfoTask(Context context, Handler handler, int bookId) {
        this.context = context;
        this.handler = handler;
        this.bookId = bookId;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        String url = "UserRecommend/bookTicketInfo";

        Map<String, Object> netParams = RequestHelper.buildCommonParams();
        netParams.put("encryptId", UserDao.getEncryptId());
        netParams.put("bookId", bookId);
        return RequestHelper.requestResult(url, netParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_TICKET_INFO, result).sendToTarget();
    }
}
