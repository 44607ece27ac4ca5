/*
 * Sets readPercent on each given book from the saved reading history, then posts the same list
 * object, changed in place, to the handler under C.W_BOOK_READ_PERCENT.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 根据阅读记录，基于章节计算出当前阅读进度。
 */
public class ReadPercentTask extends CommonAsyncTask<Void, Void, List<BookInfo>> {

    private Handler handler;
    private List<BookInfo> books;

    public ReadPercentTask(Handler handler, List<BookInfo> books) {
        this.handler = handler;
        this.books = books;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {

        LinkedHashMap<String, BookHistory> map = ReadHistoryTask.loadHistoryMap();

        int size = books.size();
        for (int i = 0; i < size; i++) {
            BookInfo book = books.get(i);
            // History entries are keyed by the id as a string, hence the + "" before the lookup.
            String bookId = book.bookId + "";
            BookHistory history = null;
            if (map.containsKey(bookId)) {
                history = map.get(bookId);
            }

            double percent = 0;
            if (null != history) {
                // Both ids must be nonzero, which also rules out dividing by zero, and the + 0.0
                // forces floating-point division. Example: menuId 30 of maxMenuId 120 gives 25.0.
                if (history.menuId != 0 && history.maxMenuId != 0) {
                    percent = 100 * ((history.menuId + 0.0) / (history.maxMenuId));
                }

                // With no history or a zero result, the book keeps its existing readPercent.
                if (percent > 0) {
                    book.readPercent = percent;
                }
            }
        }

        return books;
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);

        handler.obtainMessage(C.W_BOOK_READ_PERCENT, result).sendToTarget();
    }


}
