/*
 * Fetches one page of comments for a book from Comment/commentList through
 * RequestHelper.fetchObjectCached and posts the CommentList to the handler under MSG_COMMENT_LIST.
 * Any strings passed to execute are ignored; the book and paging come from the constructor.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.CommentList;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class CommentListTask extends CommonAsyncTask<String, Void, CommentList> {

    public final static int MSG_COMMENT_LIST = 1001;

    private Handler handler;
    private String bookId;
    private int page;
    private int pageSize;

    public CommentListTask(Handler handler, String bookId, int page, int pageSize) {
        this.handler = handler;
        this.bookId = bookId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected CommentList doInBackground(String... params) {

        // The cache key is per book and page: bookId 88 with page 2 gives 88_comment_list_2.
        // pageSize is not part of it.
        String KEY = bookId + "_" + "comment_list" + "_" + page;
        Map<String, Object> map = RequestHelper.buildCommonParams();
        map.put("pn", page);
        map.put("ps", pageSize);
        map.put("bookId", bookId);
        map.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.fetchObjectCached("Comment/commentList", map, KEY, CommentList.class);

    }

    @Override
    protected void onPostExecute(CommentList result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_COMMENT_LIST, result).sendToTarget();
    }
}
