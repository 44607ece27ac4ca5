/*
 * Claims the gold reward for watching an ad. The stored encryptId and the caller's checkCount go
 * to Activity/watchAdGetGold, and the Result is posted to the handler as MSG_WATCH_AD_GOLD.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 看广告赚金币
 */

public class WatchAdGoldTask extends CommonAsyncTask<Void, Void, Result>{

    public static final int MSG_WATCH_AD_GOLD = 100003;

    private Handler handler;
    private int checkCount;

    public WatchAdGoldTask(Handler handler, int checkCount) {
        this.handler = handler;
        this.checkCount = checkCount;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());//用户
        // checkCount is sent unchanged as is_check_count; this task gives it no meaning of its
        // own, and its effect is decided by the server.
        paramsMap.put("is_check_count", checkCount);
        return RequestHelper.requestResult("Activity/watchAdGetGold",paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_WATCH_AD_GOLD, result).sendToTarget();
    }

}
