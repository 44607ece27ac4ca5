/*
 * Sends one Book/bookCount post carrying a book id, a type value and the encryptId from UserDao,
 * and keeps the reply in a field. Nothing is forwarded afterwards, because onPostExecute only
 * calls the superclass.
 */
package com.ralnelin.reader.logic;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.AppException;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

//统计点击次数
public class BookCountTask extends CommonAsyncTask<Void, Void, Result> {

    private int bookId, type;
    private Result result;

    public BookCountTask(int bookId, int type) {
        this.bookId = bookId;
        this.type = type;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("bookId", bookId);
        p.put("type", type);
        p.put("encryptId", UserDao.getEncryptId());
        try {
            // If UrlBuilder.post throws AppException, the stack trace is printed and the field
            // keeps its earlier value, which is null on a first run, and that value is returned.
            result = UrlBuilder.post("Book/bookCount", p, false, true);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

    }


}
