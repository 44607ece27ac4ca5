/*
 * Asks User/getUserGold for the signed-in user's balance, identified only by the encryptId from
 * UserDao. The raw Result goes to the handler as MSG_USER_GOLD, and reading the amount out of it
 * is left to the receiver.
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
 * Desc: 获取用户充值余额(金币不一定）
 */
public class UserGoldTask extends CommonAsyncTask<Void, Void, Result> {
    /**
     * Written in hex, so compare against this constant rather than a decimal literal.
     */
    public static final int MSG_USER_GOLD = 0x1001;

    private Handler handler;
    private Context context;

    public UserGoldTask(Context context, Handler handler){
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());//用户
        return RequestHelper.requestResult("User/getUserGold", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_USER_GOLD,result).sendToTarget();
    }
}
