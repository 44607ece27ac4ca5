/*
 * Changes the signed-in user's birthday through User/editBirthday, using the encryptId held by
 * UserDao. It answers with one MSG_EDIT_BIRTHDAY message whose obj is the Result.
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

/**
 * Desc: 修改生日任务
 */
public class BirthdayEditTask extends CommonAsyncTask<Void, Void, Result> {
    public static final int MSG_EDIT_BIRTHDAY = 10217;

    private Handler handler;
    private String birthday;//生日

    public BirthdayEditTask(Handler handler, String birthday){
        this.handler = handler;
        this.birthday = birthday;
    }


    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.getCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());
        paramsMap.put("birthday", birthday);
        return RequestHelper.requestSuccessResult("User/editBirthday", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        Message message = handler.obtainMessage(MSG_EDIT_BIRTHDAY,result);

        // The null check comes first, so a missing Result still lets the message go out. Only on
        // success is the birthday that was sent attached under the "birthday" key, so the handler
        // gets the new value with the reply. On failure the data Bundle stays empty.
        if (null != result && result.success){
            Bundle bundle = new Bundle();
            bundle.putString("birthday", birthday);
            message.setData(bundle);
        }

        message.sendToTarget();
    }
}
