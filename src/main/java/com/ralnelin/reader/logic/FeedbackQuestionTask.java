/*
 * Loads the list of feedback question choices and posts it to the handler under
 * R.id.w_FeedBackQuestion.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.FeedBackQuestion;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 问题反馈选项Task
 *
 */
public class FeedbackQuestionTask extends CommonAsyncTask<Void, Void, List<FeedBackQuestion>> {

    private Handler handler;

    public FeedbackQuestionTask(Handler handler) {
        this.handler = handler;
    }


    @Override
    protected List<FeedBackQuestion> doInBackground(Void... params) {
        Map<String, Object> paramMap = RequestHelper.buildCommonParams();
        // No user id is added, so the choices are requested with only the common parameters.
        List<FeedBackQuestion> feedBackQuestionList = RequestHelper.requestList("User/msgType", paramMap, FeedBackQuestion.class);
        // An empty list is turned into null, so the handler needs to check only one case for no
        // choices.
        if (feedBackQuestionList != null && feedBackQuestionList.size() > 0) {
            return feedBackQuestionList;
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<FeedBackQuestion> result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_FeedBackQuestion, result).sendToTarget();
    }
}
