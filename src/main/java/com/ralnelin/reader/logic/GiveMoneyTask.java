/*
 * Calls TradeDownload/giveMoney for one app id and returns the Result to a Handler under
 * WHAT_GIVE_MONEY, using the same message layout as DownloadMarkTask.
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

public class GiveMoneyTask extends CommonAsyncTask<String, Void, Result> {
    public static final int WHAT_GIVE_MONEY = 1021;

    private Handler handler;
    private String appId;

    public GiveMoneyTask(Handler handler, String appId) {
        this.handler = handler;
        this.appId = appId;
    }

    @Override
    protected Result doInBackground(String... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        p.put("app_id", appId);
        return RequestHelper.requestResult("TradeDownload/giveMoney", p);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // obtainMessage binds the message to this handler and sets obj to the Result. The Bundle
        // adds the app id under "appId", so the receiver can tell which app the reply belongs to.
        Message m = handler.obtainMessage(WHAT_GIVE_MONEY, result);
        Bundle bundle = new Bundle();
        bundle.putString("appId",appId);
        m.setData(bundle);
        m.sendToTarget();
    }
}
