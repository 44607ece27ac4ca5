/*
 * Publishes a comment built from a Comment object through Comment/addComment and hands the Result
 * to a Handler under R.id.w_CommentPublish. The text fields are URL-encoded before they go into
 * the parameter map. The book id is always sent, and the menu id only when it is present.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 评论发布
 */
public class CommentPublishTask extends CommonAsyncTask<Void, Void, Result> {
    private Handler handler;
    private Comment comment;

    public CommentPublishTask(Handler handler, Comment comment) {
        this.handler = handler;
        this.comment = comment;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        try {
            // Content and title enter the map already UTF-8 percent-encoded. Every Java platform
            // must support UTF-8, so the catch branch is not expected to run.
            p.put("content", URLEncoder.encode(comment.content, "utf-8"));
            p.put("title", URLEncoder.encode(comment.commentTitle, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        p.put("bookId", comment.bookId);
        // TextUtils.isEmpty covers both null and "", so either value leaves menuId out of the
        // request.
        if (!TextUtils.isEmpty(comment.menuId)) {
            p.put("menuId", comment.menuId);
        }
        return RequestHelper.requestResult("Comment/addComment", p);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_CommentPublish, result).sendToTarget();
    }
}
