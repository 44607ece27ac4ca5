/*
 * Logs reading of a book by posting the user's encryptId and the book id to Book/readTimeLog on a
 * background thread. No duration is included, and the Result is discarded because onPostExecute
 * only calls the superclass.
 */
package com.ralnelin.reader.logic;

import android.content.Context;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class ReadTimeLogTask extends CommonAsyncTask<Void, Void, Result> {

    private Context context;
    private int bookId;

    public ReadTimeLogTask(Context context, int bookId) {
        this.context = context;
        this.bookId = bookId;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        String url = "Book/readTimeLog";

        Map<String, Object> netParams = RequestHelper.buildCommonParams();
        netParams.put("encryptId", UserDao.getEncryptId());
        netParams.put("bookId", bookId);
        return RequestHelper.requestResult(url, netParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
    }
}
