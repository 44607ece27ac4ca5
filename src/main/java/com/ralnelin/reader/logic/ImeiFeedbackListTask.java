/*
 * Fetches the feedback messages of a given type from the imei list endpoint with a plain uncached
 * list request and posts the list under MSG_IMEI_FEEDBACK_LIST.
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
 * imei红点反馈列表Task
 *
 */
public class ImeiFeedbackListTask extends CommonAsyncTask<Void, Void, List<Feedback>> {

    /**
     * Differs from both FeedbackListTask codes, so one handler can tell this list apart from
     * those.
     */
    public static final int MSG_IMEI_FEEDBACK_LIST = 65537;


    private Handler handler;
    private String type;

    public ImeiFeedbackListTask(Handler handler, String type) {
        this.handler = handler;
        this.type = type;
    }

    @Override
    protected List<Feedback> doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());
        paramsMap.put("type", type);
        // Unlike FeedbackListTask, this passes no cache key, handler or expiry to the helper.
        return RequestHelper.requestList("User/imei_msg_list", paramsMap, Feedback.class);
    }

    @Override
    protected void onPostExecute(List<Feedback> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_IMEI_FEEDBACK_LIST, result).sendToTarget();
    }
}
