/*
 * Verifies a WeChat card code for the signed-in user. The code from the constructor and the stored
 * encryptId go to WechatCard/checkCard, and the Result is posted to the handler as MSG_CHECK_CARD.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 验证微信卡券
 */

public class WechatCardCheckTask extends CommonAsyncTask<Void, Void, Result>{

    /**
     * Has the same value as HelpIndexTask.MSG_HELP_DETAIL, so the two cannot be told apart by what
     * on a shared handler.
     */
    public static final int MSG_CHECK_CARD = 1002;

    private Handler handler;
    private Context context;
    private String code;

    public WechatCardCheckTask(Context context, Handler handler, String code) {
        this.handler = handler;
        this.context = context;
        this.code = code;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());
        paramsMap.put("code", code);

        return RequestHelper.requestResult("WechatCard/checkCard", paramsMap);
    }


    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_CHECK_CARD, result).sendToTarget();
    }
}
