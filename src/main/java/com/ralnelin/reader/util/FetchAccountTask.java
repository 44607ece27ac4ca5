/*
 * Runs the account-balance request off the main thread and delivers the raw Result to a Handler.
 * doInBackground adds the current user's encryptId to the common parameters and calls
 * User/getUserAccount. onPostExecute then posts the Result as the obj of a MSG_USER_ACCOUNT
 * message.
 */
package com.ralnelin.reader.util;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 获取用户账户余额，content 为 UserAccount 的 JSON
 */
public class FetchAccountTask extends CommonAsyncTask<Void, Void, Result> {

    /**
     * This differs from FetchGiveCoinRecordsTask's 1002, so one Handler can tell the two replies
     * apart by what.
     */
    public static final int MSG_USER_ACCOUNT = 1003;

    private Handler handler;

    public FetchAccountTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.requestResult("User/getUserAccount", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_USER_ACCOUNT, result).sendToTarget();
    }
}
