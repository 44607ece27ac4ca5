/*
 * Sends a one-off log request to Activity2019/newGiveCloseLog with only the common parameters. It
 * takes no handler, so the returned Result is dropped and nothing is notified.
 */
package com.ralnelin.reader.logic;

import com.ralnelin.reader.api.RequestHelper;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 *
 * 
 * 记录活动关闭
 *
 */
public class GiveCloseLogTask extends CommonAsyncTask<Void, Void, com.ralnelin.reader.been.Result> {
	@Override
	protected com.ralnelin.reader.been.Result doInBackground(Void... params) {
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		return RequestHelper.requestResult("Activity2019/newGiveCloseLog", params2);
	}

	@Override
	protected void onPostExecute(com.ralnelin.reader.been.Result response) {
		super.onPostExecute(response);
	}
}
