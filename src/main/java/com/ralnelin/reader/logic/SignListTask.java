/*
 * Loads the user's sign-in list: doInBackground calls RequestHelper.fetchObject with the
 * "SignList" key, the handler and the failure code, and onPostExecute then posts whatever came
 * back as MSG_SIGN_LIST.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.SignMessage;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class SignListTask extends CommonAsyncTask<String, Void, SignMessage> {

    private Handler handler;
    private Context context;

    /**
     * This evaluates to 10001, and MSG_SIGN_LIST_FAILED evaluates to 10002.
     */
    public static final int MSG_SIGN_LIST = 1000 * 10 + 1;
    public static final int MSG_SIGN_LIST_FAILED = 1000 * 10 + 2;

    public SignListTask(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }


    @Override
    protected SignMessage doInBackground(String... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("encryptId", UserDao.getEncryptId());
        // The handler and MSG_SIGN_LIST_FAILED are passed into fetchObject, so this call can reach
        // the handler itself, separately from onPostExecute.
        return RequestHelper.fetchObject("UserSign/signList", requestParams, "SignList", handler, MSG_SIGN_LIST_FAILED, SignMessage.class);
    }

    @Override
    protected void onPostExecute(SignMessage result) {
        super.onPostExecute(result);
        // This message is posted whatever fetchObject returned, including null.
        handler.obtainMessage(MSG_SIGN_LIST, result).sendToTarget();
    }
}
