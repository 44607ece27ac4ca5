/*
 * Spends num tickets of ticketType on bookId for the current user through UserRecommend/useTicket
 * and posts the Result to the handler as MSG_USE_TICKET.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 使用票券
 */

public class UseTicketTask extends CommonAsyncTask<Void, Void, Result> {

    private int bookId, ticketType, num;
    public static final int MSG_USE_TICKET = 10005;
    private Handler handler;

    /**
     * The parameter order is ticketType, bookId, num, which differs from the field order bookId,
     * ticketType, num; because the first two are both ints, swapping them still compiles.
     */
    public UseTicketTask(Handler handler, int ticketType, int bookId, int num) {
        this.handler = handler;
        this.bookId = bookId;
        this.ticketType = ticketType;
        this.num = num;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("ticketType", ticketType);
        requestParams.put("bookId", bookId);
        requestParams.put("encryptId", UserDao.getEncryptId());
        requestParams.put("num", num);
        return RequestHelper.requestResult("UserRecommend/useTicket", requestParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_USE_TICKET, result).sendToTarget();
    }
}
