/*
 * Fetches the user's feedback messages of a given type through the request helper's expiring
 * cache, passing it the handler and MSG_FEEDBACK_LIST_CACHED. The returned list is posted as
 * MSG_FEEDBACK_LIST when the background work ends.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 意见反馈列表Task
 *
 */
public class FeedbackListTask extends CommonAsyncTask<Void, Void, List<Feedback>> {

    /**
     * Two distinct what codes: this task's onPostExecute posts MSG_FEEDBACK_LIST, while
     * MSG_FEEDBACK_LIST_CACHED is only handed to the helper along with the handler.
     */
    public static final int MSG_FEEDBACK_LIST = 4097;
    public static final int MSG_FEEDBACK_LIST_CACHED = 4098;
    public static final String RESULT_KEY_PREFIX = "Feedback_RESULT_KEY_";

    private Handler handler;
    private String type;

    public FeedbackListTask(Handler handler, String type) {
        this.handler = handler;
        this.type = type;
    }

    @Override
    protected List<Feedback> doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());
        paramsMap.put("type", type);
        // Keying the cache on the prefix plus encryptId keeps each user's list separate; 168 is
        // passed as the helper's expiry argument.
        return RequestHelper.fetchListWithExpiry("User/msg_list", paramsMap, RESULT_KEY_PREFIX + UserDao.getEncryptId(), handler, MSG_FEEDBACK_LIST_CACHED, 168, Feedback.class);
    }

    @Override
    protected void onPostExecute(List<Feedback> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_FEEDBACK_LIST, result).sendToTarget();
    }
}
