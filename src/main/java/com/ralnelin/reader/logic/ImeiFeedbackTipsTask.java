/*
 * Asks the imei red-dot endpoint for the feedback-reply state using only the common parameters and
 * posts the Result under R.id.w_FeedbackRedPoint_no_user.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * imei已反馈红点TASK
 *
 */
public class ImeiFeedbackTipsTask  extends CommonAsyncTask<Void, Void, Result> {

    private Handler handler;

    public ImeiFeedbackTipsTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> paramMap = RequestHelper.buildCommonParams();
        // No encryptId is added, unlike FeedbackTipsTask; the request carries only what
        // buildCommonParams supplies.
        return RequestHelper.requestResult("User/imei_msgTips", paramMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_FeedbackRedPoint_no_user, result).sendToTarget();
    }
}
