/*
 * Renames the account through User/editNickName, URL-encoding the nickname first, and posts the
 * Result to a Handler under WHAT_EDIT_NICK_NAME.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class EditNickNameTask extends CommonAsyncTask<Void, Void, Result> {
    public static final int WHAT_EDIT_NICK_NAME = 1013;

    private Handler handler;
    private String nickName;

    public EditNickNameTask(Handler handler, String nickName) {
        this.handler = handler;
        this.nickName = nickName;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        try {
            // Example: "my name" is sent as "my+name", because URLEncoder turns spaces into plus
            // signs. nickName must be non-null, since encode dereferences it and only
            // UnsupportedEncodingException is caught.
            p.put("nick_name", URLEncoder.encode(nickName, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return RequestHelper.requestResult("User/editNickName", p);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(WHAT_EDIT_NICK_NAME, result).sendToTarget();
    }
}
