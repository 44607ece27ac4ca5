/*
 * Asks "BookCollect/bookUpdateAlert" which collected books changed since a given time for the
 * given user, and posts the Result to the handler as MSG_BOOK_UPDATE.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.LogUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 书籍更新提醒
 */
public class BookUpdateAlertTask extends CommonAsyncTask<Void, Void, Result> {

    public static final int MSG_BOOK_UPDATE = 1010;

    private String lastTime;
    private String encryptId;
    private Handler handler;

    public BookUpdateAlertTask(Handler handler, String encryptId, String lastTime) {
        this.handler = handler;
        this.encryptId = encryptId;
        this.lastTime = lastTime;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> commonParams = RequestHelper.getCommonParams();
        commonParams.put("last_time", lastTime);
        commonParams.put("encryptId", encryptId);
        // lastTime must be a numeric string of seconds; a null or non-numeric value makes
        // Long.parseLong throw, so the request is never sent.
        LogUtils.log("lastTime:" + lastTime +"|date:" + DateUtil.formatDate(DateUtil.fromSeconds(Long.parseLong(lastTime))));
        // Unlike the other tasks here, the common parameters come from getCommonParams.
        return RequestHelper.requestSuccessResult("BookCollect/bookUpdateAlert", commonParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_BOOK_UPDATE, result).sendToTarget();
    }
}
