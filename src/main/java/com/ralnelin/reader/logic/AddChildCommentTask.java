/*
 * Posts a reply to an existing comment: doInBackground sends the book id, comment id, firstId,
 * secondId and URL-encoded content with the current user's encryptId to Comment/addChildComment,
 * and onPostExecute hands the Result to the handler as MSG_ADD_CHILD_COMMENT.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 评论回复
 */
public class AddChildCommentTask extends CommonAsyncTask<Void, Void, Result> {
    private Handler handler;
    private Comment comment;

    public static final int MSG_ADD_CHILD_COMMENT = 1901;

    public AddChildCommentTask(Handler handler, Comment comment) {
        this.handler = handler;
        this.comment = comment;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("encryptId", UserDao.getEncryptId());
        requestParams.put("bookId", comment.bookId);
        requestParams.put("commentId", comment.commentId);
        requestParams.put("firstId", comment.firstId);
        requestParams.put("secondId", comment.secondId);
        try {
            // Only the content is URL-encoded as UTF-8; the id fields go into the map as they are.
            requestParams.put("content", URLEncoder.encode(comment.content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it does, onPostExecute still posts the null Result.
            return null;
        }

        return RequestHelper.requestResult("Comment/addChildComment", requestParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_ADD_CHILD_COMMENT, result).sendToTarget();
    }
}
