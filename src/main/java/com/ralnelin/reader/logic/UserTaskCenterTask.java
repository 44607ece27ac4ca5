/*
 * Loads the signed-in user's mission centre. The encryptId from UserDao is the only extra
 * parameter sent to Mission/missionCenter. The parsed UserTask, or null, is posted with the
 * resource id R.id.w_TaskCenter as its what, so the receiver switches on that id rather than on a
 * constant here.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.UserTask;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 用户任务中心的任务
 */

public class UserTaskCenterTask extends CommonAsyncTask<Void, Void, UserTask>{

    private Handler handler;

    public UserTaskCenterTask(Handler handler){
        this.handler = handler;
    }

    @Override
    protected UserTask doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());//用户
        return RequestHelper.requestObject("Mission/missionCenter",paramsMap,UserTask.class);
    }

    @Override
    protected void onPostExecute(UserTask result) {
        super.onPostExecute(result);

        handler.obtainMessage(R.id.w_TaskCenter, result).sendToTarget();
    }
}
