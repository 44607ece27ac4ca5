/*
 * Deletes one of the user's messages, or all of them, through User/del_msg, and reports the server
 * Result to a Handler.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.LogUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 *
 * 删除消息
 *
 */
public class DeleteMessageTask extends CommonAsyncTask<Void, Void, com.ralnelin.reader.been.Result> {
	public static final int DELETE_SUCCESS_WHAT = 0x1011;// 删除单条消息
	public static final int DELETE_ALL_WHAT =0x1012;// 删除所有消息
	private Handler handler;
	private int messageId;
	public DeleteMessageTask(Handler handler, int messageId) {
		this.handler = handler;
		this.messageId = messageId;
	}

	@Override
	protected com.ralnelin.reader.been.Result doInBackground(Void... params) {
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		params2.put("encryptId", UserDao.getEncryptId());
		// A positive messageId deletes that one message; zero or a negative id sends no id key at
		// all, which this task treats as the delete-all case.
		if (messageId > 0) {
			params2.put("id", messageId);
		}
		return RequestHelper.requestResult("User/del_msg", params2);
	}

	@Override
	protected void onPostExecute(com.ralnelin.reader.been.Result result) {
		super.onPostExecute(result);
		LogUtils.log("onPostExecute success-->" + result.success);
		// The reply's what mirrors the same test: messageId 42 gives DELETE_SUCCESS_WHAT, while
		// messageId 0 gives DELETE_ALL_WHAT.
		handler.obtainMessage(messageId > 0 ? DELETE_SUCCESS_WHAT : DELETE_ALL_WHAT, result).sendToTarget();
	}
}
