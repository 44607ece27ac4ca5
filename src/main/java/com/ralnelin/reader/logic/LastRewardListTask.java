/*
 * Fetches the latest reward records for a book from BookReward/lastRewardInfo through the cached
 * list request, and posts the list to a Handler under LAST_REWARD_WHAT.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.LastRewardInfo;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 *
 * 最新打赏记录
 *
 */
public class LastRewardListTask extends CommonAsyncTask<Void, Void, List<LastRewardInfo>> {
	public static final int LAST_REWARD_WHAT = 4101;

	/**
	 * A fixed cache key handed to fetchListCached for this list.
	 */
	public static final String RESULT_KEY = "MESSAGE_RESULT_KEY";
	private Handler handler;
	private int bookId;// 书ID

	public LastRewardListTask(Handler handler, int bookId) {
		this.handler = handler;
		this.bookId = bookId;
	}

	@Override
	protected List<LastRewardInfo> doInBackground(Void... params) {
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		// The book id is sent under book_id, not the bookId key used by the comment tasks.
		params2.put("book_id", bookId);
		return RequestHelper.fetchListCached("BookReward/lastRewardInfo", params2, RESULT_KEY, LastRewardInfo.class);
	}

	@Override
	protected void onPostExecute(List<LastRewardInfo> result) {
		super.onPostExecute(result);
		handler.obtainMessage(LAST_REWARD_WHAT, result).sendToTarget();
	}
}
