/*
 * Asks User/redpoint for the new-comment marker state of the current user's encryptId and posts
 * the Result to the handler under R.id.w_CollectFeatureFloat.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 关注悬浮有新评论标志
 */

public class RedPointTask extends CommonAsyncTask<Void, Void, Result> {
    /**
     * Must be non-null, because onPostExecute posts to it without a check.
     */
    private Handler handler;

    public RedPointTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * 此方法并不在UI线程中执行，所以不要在此执行修改UI的操作
     */
    @Override
    protected Result doInBackground(Void... voids) {

        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.requestResult("User/redpoint", requestParams);
    }

    /**
     * 此方法可以用来更新UI
     */
    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // The message code is a resource id rather than a class constant, and the Result is posted
        // without checking whether it succeeded.
        handler.obtainMessage(R.id.w_CollectFeatureFloat, result).sendToTarget();
    }

}
