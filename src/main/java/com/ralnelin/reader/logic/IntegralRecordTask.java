/*
 * Loads one page of the user's points records from User/userIntegralList and passes the parsed
 * IntegralRecord to a Handler under INTEGRAL_RECORD_WHAT.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.IntegralRecord;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 *
 * 获取用户积分记录
 *
 */
public class IntegralRecordTask extends CommonAsyncTask<Void, Void, IntegralRecord> {
	/**
	 * The what value of the reply message; handlers waiting for points records must compare
	 * against this constant.
	 */
	public static final int INTEGRAL_RECORD_WHAT = 10001;

	private Handler handler;
	private int pageNumber;// 页码
	private int pageSize;// 每页个数

	public IntegralRecordTask(Handler handler, int pageNumber, int pageSize) {
		this.handler = handler;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	@Override
	protected IntegralRecord doInBackground(Void... params) {
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		params2.put("encryptId", UserDao.getEncryptId());
		// pn and ps carry the page number and page size exactly as given; nothing is
		// bounds-checked here, so the caller must use the numbering the server expects.
		params2.put("pn", pageNumber);
		params2.put("ps", pageSize);
		return RequestHelper.requestObject("User/userIntegralList", params2, IntegralRecord.class);
	}

	@Override
	protected void onPostExecute(IntegralRecord result) {
		super.onPostExecute(result);
		handler.obtainMessage(INTEGRAL_RECORD_WHAT, result).sendToTarget();
	}
}
