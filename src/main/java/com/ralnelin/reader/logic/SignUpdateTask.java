/*
 * Fetches one page of book updates from UserSign/BookUpdateList for a given page and attr, and
 * posts the parsed SignUpdate to the handler as MSG_SIGN_UPDATE.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.SignUpdate;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 获取签到订阅
 */

public class SignUpdateTask extends CommonAsyncTask<String, Void, SignUpdate> {

    private int pageNum;
    private Handler handler;
    private int attr;
    public static final int MSG_SIGN_UPDATE = 9;

    public SignUpdateTask(Handler handler,int pageNum, int attr){
        this.handler=handler;
        this.pageNum=pageNum;
        this.attr=attr;
    }

    @Override
    protected SignUpdate doInBackground(String... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        // pn and attr are sent as strings, unlike the int paging values in RechargeRecordTask, and
        // no encryptId is added to this request.
        requestParams.put("pn","" + pageNum);
        requestParams.put("attr","" + attr);
        return RequestHelper.requestObject("UserSign/BookUpdateList", requestParams, SignUpdate.class);
    }

    @Override
    protected void onPostExecute(SignUpdate result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_SIGN_UPDATE, result).sendToTarget();
    }
}
