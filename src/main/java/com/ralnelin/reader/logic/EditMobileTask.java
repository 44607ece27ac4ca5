/*
 * Changes the account's mobile number by sending the new number and a code through
 * User/editMobile, then posts the Result to a Handler under WHAT_EDIT_MOBILE.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class EditMobileTask extends CommonAsyncTask<Void, Void, Result> {
    public static final int WHAT_EDIT_MOBILE = 1016;

    private Handler handler;
    private String mobile, code;

    public EditMobileTask(Handler handler, String mobile, String code) {
        this.handler = handler;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        p.put("mobile", mobile);
        // Both values are sent as plain strings, unlike the nickname and comment tasks, which
        // URL-encode text first. This class does no format check on either value.
        p.put("code", code);
        return RequestHelper.requestResult("User/editMobile", p);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(WHAT_EDIT_MOBILE, result).sendToTarget();
    }
}
