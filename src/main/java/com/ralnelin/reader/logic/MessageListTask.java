/*
 * Loads the user's message list from User/msg_list through a cached list request and posts it to a
 * Handler under MESSAGE_LIST_WHAT. clearCache drops the stored copy.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 *
 * 我的消息
 *
 */
public class MessageListTask extends CommonAsyncTask<Void, Void, List<Feedback>> {
	public static final int MESSAGE_LIST_WHAT = 0x1001;
	public static final String RESULT_KEY_PREFIX = "MESSAGE_RESULT_KEY_";
	private Handler handler;

	public MessageListTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected List<Feedback> doInBackground(Void... params) {
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		params2.put("encryptId", UserDao.getEncryptId());
		// The cache key is the prefix plus the current encryptId, so each logged-in user gets a
		// separate cached list.
		return RequestHelper.fetchListCached("User/msg_list", params2, RESULT_KEY_PREFIX + UserDao.getEncryptId(), Feedback.class);
	}

	public static void clearCache() {
		// Builds the same key from the current encryptId, so it must run before the logged-in user
		// changes to remove that user's entry.
		CacheManager.getInstance().remove(RESULT_KEY_PREFIX + UserDao.getEncryptId());
	}

	@Override
	protected void onPostExecute(List<Feedback> result) {
		super.onPostExecute(result);
		handler.obtainMessage(MESSAGE_LIST_WHAT, result).sendToTarget();
	}
}
