/*
 * Records an up or down vote on a comment through Comment/setUserHandle and reports it back with
 * the list position. Unlike the other tasks here, it builds parameters with getCommonParams and
 * requests through requestSuccessResult. The result and position travel in the Message's Bundle
 * under KEY_RESULT and KEY_POSITION rather than in obj.
 */
package com.ralnelin.reader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.enums.CommentUPDownType;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class CommentUpDownTask extends CommonAsyncTask<String, Void, Result> {
    public static final int WHAT_UP_DOWN = 1003;
    public static final String KEY_RESULT = "KEY_MESSAGE_BUNDLE_RESULT";
    public static final String KEY_POSITION = "KEY_MESSAGE_BUNDLE_POSITION";

    private Handler handler;
    private Comment comment;
    private CommentUPDownType upDownType;
    private int position;

    public CommentUpDownTask(Handler handler, Comment comment, CommentUPDownType upDownType, int position) {
        this.handler = handler;
        this.comment = comment;
        this.upDownType = upDownType;
        this.position = position;
    }

    @Override
    protected Result doInBackground(String... params) {

        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.getCommonParams();
        p.put("comment_uid", comment.userId);
        p.put("encryptId", UserDao.getEncryptId());
        p.put("cid", comment.commentId);
        p.put("book_id", comment.bookId);
        // hType carries the enum's getValue(), so the request holds that mapped value, not the
        // enum's name or ordinal.
        p.put("hType", upDownType.getValue());
        return RequestHelper.requestSuccessResult("Comment/setUserHandle", p);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        Bundle bundle  = new Bundle();
        // putSerializable accepts Result here, which compiles only because Result is Serializable.
        // The receiver reads it back with getSerializable(KEY_RESULT) and reads the row with
        // getInt(KEY_POSITION).
        bundle.putSerializable(KEY_RESULT, result);
        bundle.putInt(KEY_POSITION, position);
        Message message = new Message();
        message.setData(bundle );
        message.what = WHAT_UP_DOWN;
        handler.sendMessage(message);
    }
}
