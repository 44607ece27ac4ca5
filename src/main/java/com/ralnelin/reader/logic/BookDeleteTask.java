/*
 * Removes one book from the shelf through BookOrder/delUserBookQuick and reports back to the
 * caller's Handler. The constructor stores the handler, the book and its list position. The
 * background step sends the book's id with the encryptId, and the post step wraps the Result in a
 * Message tagged with that id and position.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;
import android.os.Message;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 删除书架书籍
 */
public class BookDeleteTask extends CommonAsyncTask<Void, Void, Result> {
    private Handler handler;
    private BookInfo book;
    private int position;

    /**
     * @param book     要删除的书籍
     * @param position 书籍位置
     */
    public BookDeleteTask(Handler handler, BookInfo book, int position) {
        this.handler = handler;
        this.book = book;
        this.position = position;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        // Only bookId is read from the BookInfo here, and the same object is read again after the
        // request to fill arg1.
        p.put("book_id", book.bookId);
        return RequestHelper.requestResult("BookOrder/delUserBookQuick", p);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        Message message = new Message();
        message.obj = result;
        // Receivers match C.W_DEL_QUICK_ORDER_ITEM. arg1 carries the deleted bookId and arg2 its
        // list position, so the receiver can find the row.
        message.what = C.W_DEL_QUICK_ORDER_ITEM;
        message.arg1 = book.bookId;
        message.arg2 = position;
        handler.sendMessage(message);
    }
}
