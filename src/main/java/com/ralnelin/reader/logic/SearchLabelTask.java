/*
 * Loads search labels from Search/index using only the common parameters, with no user id, and
 * posts the SearchLabel to the handler as MSG_SEARCH_LABEL.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.SearchLabel;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 获取搜索标签
 * */
public class SearchLabelTask extends CommonAsyncTask<Void, Void, SearchLabel> {

    /**
     * Equal to RechargeRecordTask.MSG_RECHARGE_RECORDS (1001), so a handler that dispatches on
     * this code alone must not receive both.
     */
    public static final int MSG_SEARCH_LABEL = 1001;
    private Handler handler;

    public SearchLabelTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected SearchLabel doInBackground(Void... voids) {

        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        return RequestHelper.requestObject("Search/index", requestParams,SearchLabel.class);

    }

    @Override
    protected void onPostExecute(SearchLabel result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_SEARCH_LABEL, result).sendToTarget();
    }
}
