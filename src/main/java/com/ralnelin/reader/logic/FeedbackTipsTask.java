/*
 * Asks the server for the feedback-reply red-dot state of the user identified by encryptId and
 * posts the Result under R.id.w_FeedbackRedPoint.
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
 * 读者反馈回复红点提示Task
 *
 */
public class FeedbackTipsTask extends CommonAsyncTask<Void, Void, Result> {
    private Handler handler;

    public FeedbackTipsTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());
        // The user is identified only by encryptId; ImeiFeedbackTipsTask sends no user id and
        // posts under a different what code.
        return RequestHelper.requestResult("User/msgTips", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_FeedbackRedPoint, result).sendToTarget();
    }
}
