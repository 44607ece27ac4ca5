/*
 * Requests the new-user free gift for the current user's encryptId from
 * Activity2019/newUserFreeGift and posts the Result to the handler.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 欢迎礼包
 */

public class NewUserGiftTask extends CommonAsyncTask<Void, Void, Result> {
    /**
     * Must be non-null, because onPostExecute posts to it without a null check.
     */
    private Handler handler;

    public NewUserGiftTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.requestResult("Activity2019/newUserFreeGift", requestParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // The message code is the resource id R.id.w_NewUserGift rather than a class constant, so
        // the receiving handler must switch on that id.
        handler.obtainMessage(R.id.w_NewUserGift, result).sendToTarget();
    }
}
