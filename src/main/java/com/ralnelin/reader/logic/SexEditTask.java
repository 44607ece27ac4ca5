/*
 * Changes the signed-in user's sex value through User/editSex, using the encryptId held by
 * UserDao. It answers with one MSG_EDIT_SEX message whose obj is the Result, and the int given to
 * the constructor is sent unchanged.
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

public class SexEditTask extends CommonAsyncTask<Void, Void, Result> {
    public static final int MSG_EDIT_SEX = 10216;

    private Handler handler;
    private int sex;//性别

    public SexEditTask(Handler handler, int sex){
        this.handler = handler;
        this.sex = sex;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.getCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());
        paramsMap.put("sex", sex);
        return RequestHelper.requestSuccessResult("User/editSex", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        Message message = handler.obtainMessage(MSG_EDIT_SEX, result);

        // Only on success is the sent value attached as an int under "sex", which lets the handler
        // apply it from the message alone. On failure the data Bundle stays empty.
        if (result.success) {
            Bundle bundle = new Bundle();
            bundle.putInt("sex", sex);
            message.setData(bundle);
        }
        message.sendToTarget();
    }
}
