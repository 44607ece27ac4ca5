/*
 * Logs a channel-gift button event by posting only the common parameters to
 * Activity2019/channelGiftBtnLog on a background thread. No user or book id is sent, and the
 * Result is dropped after onPostExecute.
 */
package com.ralnelin.reader.logic;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class ChannelGiftLogTask extends CommonAsyncTask<Void, Void, Result> {


    @Override
    protected Result doInBackground(Void... voids) {
        String url = "Activity2019/channelGiftBtnLog";

        Map<String, Object> netParams = RequestHelper.buildCommonParams();
        return RequestHelper.requestResult(url, netParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
    }
}
