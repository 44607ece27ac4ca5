/*
 * Resets a password by phone. The mobile number, verification code and new password from the
 * constructor go to User/findPassWord, and the Result is posted as MSG_FIND_PASSWORD. No encryptId
 * is sent, so the task does not depend on a stored user.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 重置密码
 */
public class PasswordResetTask extends CommonAsyncTask<Void, Void, Result> {
    public static final int MSG_FIND_PASSWORD = 10215;


    private Handler handler;
    private String mobile;//手机号
    private String code;//验证码
    private String password;

    public PasswordResetTask(Handler handler, String mobile, String code, String password){
        this.handler = handler;
        this.mobile = mobile;
        this.code = code;
        this.password = password;
    }

    @Override
    protected com.ralnelin.reader.been.Result doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.getCommonParams();
        paramsMap.put("mobile", mobile);
        paramsMap.put("code", code);
        // The server key is pass_word, and the value is sent exactly as the constructor received
        // it.
        paramsMap.put("pass_word", password);
        return RequestHelper.requestSuccessResult("User/findPassWord", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_FIND_PASSWORD,result).sendToTarget();
    }
}
