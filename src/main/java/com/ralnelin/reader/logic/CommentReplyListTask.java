/*
 * Loads one page of replies to a comment through a cached fetch of Comment/commentInfo, keyed by
 * book, comment and page. It then posts the CommentReplyDetail, or null, to a Handler under
 * WHAT_REPLY_LIST. Page number, page size and sort order are fixed at construction.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.CommentReplyDetail;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 评论详情
 */
public class CommentReplyListTask extends CommonAsyncTask<String, Void, CommentReplyDetail> {
    /**
     * The value 1001 is also used by ConsumeRecordTask and DownloadMissionListTask, so this code
     * identifies the reply list only within a handler that serves none of those tasks.
     */
    public static final int WHAT_REPLY_LIST = 1001;

    private Handler handler;
    private String bookId, commentId, sortType;
    private int pageNo, pageSize;

    public CommentReplyListTask(Context context, Handler handler, String bookId, String commentId, int pageNo, int pageSize, String sortType) {
        this.handler = handler;
        this.bookId = bookId;
        this.commentId = commentId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortType = sortType;
    }

    @Override
    protected CommentReplyDetail doInBackground(String... params) {
        // The key is a plain concatenation: bookId "12", commentId "34" and page 2 give
        // "1234_comment_reply_list_2". Page size and sort are not part of the key.
        String cacheKey = bookId + commentId + "_comment_reply_list_" + pageNo;

        CommentReplyDetail commentReplyDetail = new CommentReplyDetail();
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("pn", pageNo);
        p.put("ps", pageSize);
        p.put("bookId", bookId);
        p.put("cid", commentId);// 评论id
        p.put("sort", sortType);
        commentReplyDetail = RequestHelper.fetchObjectCached("Comment/commentInfo", p, cacheKey, CommentReplyDetail.class);
        if (commentReplyDetail == null) {
            return null;
        }
        return commentReplyDetail;

    }

    @Override
    protected void onPostExecute(CommentReplyDetail commentReplyDetail) {
        super.onPostExecute(commentReplyDetail);
        handler.obtainMessage(WHAT_REPLY_LIST, commentReplyDetail).sendToTarget();
    }
}
