/*
 * Fetches one page of comments for the given encryptId from Comment/getUserCommentList. The parsed
 * List<Comment>, which may be null, is posted to the handler as MSG_COMMENT_LIST.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Comment;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * Desc:  用户发表的评论
 */
public class UserCommentListTask extends CommonAsyncTask<Void, Void, List<Comment>> {

    public final static int MSG_COMMENT_LIST = 1004;
    private Handler handler;
    private String encryptId;
    private int pageNumber;
    private int pageSize;

    public UserCommentListTask(Handler handler, String encryptId, int pageNumber, int pageSize) {
        this.handler = handler;
        this.encryptId = encryptId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected List<Comment> doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        // The account id comes from the constructor rather than UserDao, so the caller chooses
        // whose comments are listed.
        paramsMap.put("encryptId", encryptId);
        paramsMap.put("pn", pageNumber);
        paramsMap.put("ps", pageSize);
        // type is always 1 from this task; paging follows the caller's pn and ps values.
        paramsMap.put("type", 1);
        return RequestHelper.requestList("Comment/getUserCommentList", paramsMap, Comment.class);
    }

    @Override
    protected void onPostExecute(List<Comment> result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_COMMENT_LIST, result).sendToTarget();
    }


}
