/*
 * Adds one book to the current user's collection: the common request parameters plus encryptId and
 * bookId go to BookCollect/addbookcollect, and the returned Result is posted to the caller's
 * handler with what set to MSG_ADD_COLLECT.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class AddBookCollectTask extends CommonAsyncTask<Void, Void, Result> {

    public static final int MSG_ADD_COLLECT = 10080;

    private Handler handler;
    private String bookId;

    public AddBookCollectTask(Handler handler, String bookId) {
        this.handler = handler;
        this.bookId = bookId;
    }

    @Override
    protected Result doInBackground(Void... params) {

        Map<String, Object> map = RequestHelper.buildCommonParams();
        map.put("encryptId", UserDao.getEncryptId());
        map.put("bookId", bookId);
        return RequestHelper.requestResult("BookCollect/addbookcollect", map);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        // Whatever requestResult returned, null included, becomes msg.obj, so the handler has to
        // check it before use.
        handler.obtainMessage(MSG_ADD_COLLECT, result).sendToTarget();
    }
}
