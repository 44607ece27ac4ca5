/*
 * Fetches the logged-in user's VIP privilege data from User/userVipPrivilege, parsed into an
 * IntegralInfo, and delivers it to a Handler as a w_IntegralInfo message.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.IntegralInfo;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 *
 * 等级特权
 */

public class IntegralInfoTask extends CommonAsyncTask<Void, Void, IntegralInfo> {
	
	private Handler handler;

	public IntegralInfoTask(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	protected IntegralInfo doInBackground(Void... params) {
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		params2.put("encryptId", UserDao.getEncryptId());
		return RequestHelper.requestObject("User/userVipPrivilege", params2, IntegralInfo.class);
	}
	
	@Override
	protected void onPostExecute(IntegralInfo result) {
		super.onPostExecute(result);
		// The result is forwarded exactly as requestObject returned it, so the handler must cope
		// with whatever that call yields on failure.
		handler.obtainMessage(R.id.w_IntegralInfo, result).sendToTarget();
	}
}
