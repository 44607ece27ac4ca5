/*
 * Binds a phone number to the signed-in account. The mobile number and verification code given to
 * the constructor are sent, together with the stored encryptId, to User/bindMobile. The Result is
 * posted to the handler as MSG_BIND_MOBILE without being inspected.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 绑定手机任务
 */
public class BindMobileTask extends CommonAsyncTask<Void, Void, Result> {
    public static final int MSG_BIND_MOBILE = 10214;

    private Handler handler;
    private String mobile;//手机号
    private String code;//绑定验证码

    public BindMobileTask(Handler handler, String mobile, String code){
        this.handler = handler;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    protected com.ralnelin.reader.been.Result doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.getCommonParams();
        paramsMap.put("mobile", mobile);
        paramsMap.put("code", code);
        // The account comes from UserDao rather than from the constructor, so this task acts only
        // on the locally stored user.
        paramsMap.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.requestSuccessResult("User/bindMobile", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_BIND_MOBILE,result).sendToTarget();
    }
}
