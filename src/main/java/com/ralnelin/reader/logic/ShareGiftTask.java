/*
 * Requests the share gift for the current user's encryptId from Book/detailShare and posts the
 * Result to the handler under the resource id R.id.w_ShareGift.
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
 * 分享赠礼
 */

public class ShareGiftTask extends CommonAsyncTask<Void, Void, Result> {
    /**
     * Must be non-null, because onPostExecute posts to it without a check.
     */
    private Handler handler;

    public ShareGiftTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.requestResult("Book/detailShare", requestParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // The task does not look at result.success, so the receiver must check the outcome itself.
        handler.obtainMessage(R.id.w_ShareGift, result).sendToTarget();
    }
}
