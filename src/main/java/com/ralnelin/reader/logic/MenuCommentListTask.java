/*
 * Loads one page of comments for a given book and menu from Comment/menuCommentList and sends the
 * list to a Handler as a w_MenuCommentList message.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Comment;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

public class MenuCommentListTask extends CommonAsyncTask<Void, Void, List<Comment>> {
	private Handler handler;
	private String bookId;
	private String menuId;
	private int pageNumber;
	private int pageSize;

	public MenuCommentListTask(Handler handler, String bookId, String menuId, int pageNumber, int pageSize) {
		this.handler = handler;
		this.bookId = bookId;
		this.menuId = menuId;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	@Override
	protected List<Comment> doInBackground(Void... params) {
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		params2.put("bookId", bookId);
		// menuId is put unconditionally, even when null or empty, unlike AddLongCommentTask, which
		// leaves it out in that case.
		params2.put("menuId", menuId);
		// pn and ps are the page number and page size taken from the constructor, passed through
		// unchanged.
		params2.put("pn", pageNumber);
		params2.put("ps", pageSize);
		return RequestHelper.requestList("Comment/menuCommentList", params2, Comment.class);
	}

	@Override
	protected void onPostExecute(List<Comment> response) {
		super.onPostExecute(response);
		handler.obtainMessage(R.id.w_MenuCommentList, response).sendToTarget();
	}
}
