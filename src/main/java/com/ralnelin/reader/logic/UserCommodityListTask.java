/*
 * Fetches one page of the signed-in user's commodity list in the background and posts it to the
 * Handler given at construction. doInBackground builds the request from the constructor's type,
 * page and size plus the user's encryptId. It fetches through RequestHelper's cached list call.
 * onPostExecute then sends the list on the UI thread as a message whose what is
 * R.id.w_GetMyCommodityListNet.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.GenericTypeUtil;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *
 * 用户商品列表
 *
 */
public class UserCommodityListTask<T> extends CommonAsyncTask<String, Void, List<T>> {
	private int pageNumber = 1;// 页码
	private int pageSize = 10;// 每页个数
	private String typeId;// 商品Type_id
	private Handler handler;

	/**
	 * Values given here replace the field defaults of page 1 and size 10; the String arguments
	 * passed to execute are never read.
	 */
	public UserCommodityListTask(Handler handler, String typeId, int pageNumber, int pageSize) {
		this.handler = handler;
		this.typeId = typeId;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	@Override
	protected List<T> doInBackground(String... params) {
		String encryptId = UserDao.getEncryptId();
		// The key holds page size, page number, status and encryptId, so each page and user is
		// cached apart; typeId is not part of it. Example: ps 10, pn 1 gives
		// MyCommodityList_10_1_0_ followed by the encryptId.
		String RESULT_KEY = String.format(Locale.getDefault(), "MyCommodityList_%d_%d_%s_%s", pageSize, pageNumber, "0", encryptId);// 缓存key
		// The element class comes from getClass(), so T is resolved from this instance's runtime
		// class rather than passed in.
		Class clazz = GenericTypeUtil.getGenericClass(getClass());
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		params2.put("encryptId", encryptId);
		// Status is "0" both here and in the cache key above, so the cached entry and the request
		// describe the same list.
		params2.put("status", "0");
		params2.put("pn", pageNumber);
		params2.put("ps", pageSize);
		params2.put("type_id", typeId);
		return RequestHelper.fetchListCached("Commodity/userCommodityList", params2, RESULT_KEY, clazz);
	}

	@Override
	protected void onPostExecute(List<T> result) {
		super.onPostExecute(result);
		// The list rides as the message's obj; the Handler tells this reply from others only by
		// the what id.
		handler.obtainMessage(R.id.w_GetMyCommodityListNet, result).sendToTarget();
	}
}
