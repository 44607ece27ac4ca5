package com.ralnelin.reader.logic;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 排行榜页码数
 */

public class RankPageCountTask extends CommonAsyncTask<Void, Void, Result> {


    @Override
    protected Result doInBackground(Void... params) {
        // Only the common parameters are sent. There is no handler, and onPostExecute adds nothing
        // beyond super, so this class posts no message.
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        return RequestHelper.requestResult("Rank/rankPageCount", requestParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

    }
}
