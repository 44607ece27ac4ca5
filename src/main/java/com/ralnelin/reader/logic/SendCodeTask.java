/*
 * Asks the server to send a verification code to a mobile number and posts the Result under
 * MSG_SEND_CODE.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 发送验证码Task
 *
 */
public class SendCodeTask extends CommonAsyncTask<Void, Void, Result> {

    public static final int MSG_SEND_CODE = 10213;
    private String mobile;
    private Handler handler;

    public SendCodeTask(Handler handler, String mobile) {
        this.handler = handler;
        this.mobile = mobile;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // Uses getCommonParams and requestSuccessResult instead of the buildCommonParams and
        // requestResult pair the other tasks use; the number is sent as given, with no format
        // check.
        Map<String, Object> paramsMap= RequestHelper.getCommonParams();
        paramsMap.put("mobile",mobile);
        return RequestHelper.requestSuccessResult("User/sendCode", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_SEND_CODE,result).sendToTarget();
    }
}
