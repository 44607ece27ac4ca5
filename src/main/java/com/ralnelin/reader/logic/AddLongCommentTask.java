/*
 * Publishes a long comment in the background. It posts the comment's text, book, score and
 * optional menu id, with the user's encryptId, to Comment/addLongComment. The server Result then
 * goes to the caller's Handler on the UI thread as a w_CommentPublish message.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class AddLongCommentTask extends CommonAsyncTask<Void, Void, com.ralnelin.reader.been.Result> {

	private Handler handler;
	private Comment comment;

	public AddLongCommentTask(Handler handler, Comment comment) {
		this.handler = handler;
		this.comment = comment;
	}

	@Override
	protected com.ralnelin.reader.been.Result doInBackground(Void... params) {
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		params2.put("encryptId", UserDao.getEncryptId());
		try {
			// The text is URL-encoded as UTF-8 before it goes into the map; if the encoding threw,
			// no content key would be sent at all.
			params2.put("content", URLEncoder.encode(comment.content, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params2.put("bookId", comment.bookId);
		params2.put("score", comment.score);
		// menuId is sent only when it is non-empty, so both null and an empty string leave the key
		// out.
		if (!TextUtils.isEmpty(comment.menuId)) {
			params2.put("menuId", comment.menuId);
		}
		return RequestHelper.requestResult("Comment/addLongComment", params2);
	}

	@Override
	protected void onPostExecute(com.ralnelin.reader.been.Result response) {
		super.onPostExecute(response);
		handler.obtainMessage(R.id.w_CommentPublish, response).sendToTarget();
	}
}
