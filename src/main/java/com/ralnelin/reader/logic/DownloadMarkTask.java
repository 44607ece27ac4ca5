/*
 * Sends a download mark for one app id through TradeDownload/downloadMark and returns the Result
 * to a Handler under WHAT_DOWNLOAD_MARK.
 */
package com.ralnelin.reader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class DownloadMarkTask extends CommonAsyncTask<String, Void, Result> {
    public static final int WHAT_DOWNLOAD_MARK = 1011;


    private Handler handler;
    private String appId;

    public DownloadMarkTask(Handler handler, String appId) {
        this.handler = handler;
        this.appId = appId;
    }

    @Override
    protected Result doInBackground(String... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        p.put("app_id", appId);
        return RequestHelper.requestResult("TradeDownload/downloadMark", p);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // The Result travels in obj, while the app id is added as a Bundle string under "appId",
        // so a handler tracking several apps can match each reply to its app. setData must run
        // before sendToTarget, or the bundle would not be part of the queued message.
        Message m = handler.obtainMessage(WHAT_DOWNLOAD_MARK, result);
        Bundle bundle = new Bundle();
        bundle.putString("appId",appId);
        m.setData(bundle);
        m.sendToTarget();
    }
}
