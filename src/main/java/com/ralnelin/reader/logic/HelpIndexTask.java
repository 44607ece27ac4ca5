/*
 * Loads the help-centre index. doInBackground sends only the common parameters to
 * User/newhelpIndex, and onPostExecute forwards the Result, which may be null, to the handler as
 * MSG_HELP_INDEX.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 帮助中心
 */

public class HelpIndexTask extends CommonAsyncTask<String, Void, Result>{

    public static final int MSG_HELP_INDEX = 1001;
    /**
     * Has the same value as WechatCardCheckTask.MSG_CHECK_CARD, so a handler receiving both cannot
     * separate them by what alone.
     */
    public static final int MSG_HELP_DETAIL = 1002;

    private Handler handler;

    public HelpIndexTask(Handler handler) {
        this.handler = handler;
    }


    @Override
    protected Result doInBackground(String... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        return RequestHelper.requestResult("User/newhelpIndex", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_HELP_INDEX, result).sendToTarget();
    }

}
