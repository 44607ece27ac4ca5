/*
 * Asks the server to add a monthly pay order for the logged-in user through
 * BookOrder/addPayMonthly and hands the Result to a Handler.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class MonthlyPayTask extends CommonAsyncTask<Void, Void, com.ralnelin.reader.been.Result> {
	private Handler handler;

	public MonthlyPayTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected com.ralnelin.reader.been.Result doInBackground(Void... params) {
		// Uses getCommonParams and requestSuccessResult rather than the buildCommonParams and
		// requestResult pair used by the other tasks here.
		Map<String, Object> map = RequestHelper.getCommonParams();
		map.put("encryptId", UserDao.getEncryptId());
		return RequestHelper.requestSuccessResult("BookOrder/addPayMonthly", map);
	}

	/**
	 * Replies with what value C.WHAT_MONTHLY_CONFIRM; handlers must match it.
	 */
	@Override
	protected void onPostExecute(com.ralnelin.reader.been.Result result) {
		super.onPostExecute(result);
		handler.obtainMessage(C.WHAT_MONTHLY_CONFIRM, result).sendToTarget();
	}
}
