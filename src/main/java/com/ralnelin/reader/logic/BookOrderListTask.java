/*
 * Requests one page of the user's ordered books from BookOrder/bookOrderList and posts the
 * BookInfo list to the handler under MSG_BOOK_ORDER. Page size, page number and the last_time
 * marker are fixed in the constructor, so loading another page means creating another task.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

public class BookOrderListTask extends CommonAsyncTask<Void, Void, List<BookInfo>> {

    public static final int MSG_BOOK_ORDER = 10091;

    private Handler handler;
    private String lastTime;
    private int pageSize;
    private int pageNum;

    public BookOrderListTask(Handler handler, String lastTime, int pageSize, int pageNum) {
        this.handler = handler;
        this.lastTime = lastTime;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {

        String userId = UserDao.getEncryptId();

        Map<String, Object> map = RequestHelper.buildCommonParams();
        map.put("encryptId", userId);
        // ps and pn are sent exactly as given, with no range check; they are the same names
        // CommentListTask uses for page size and page number.
        map.put("ps",pageSize);
        map.put("pn",pageNum);
        map.put("last_time", lastTime);

        return RequestHelper.requestList("BookOrder/bookOrderList", map, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_BOOK_ORDER, result).sendToTarget();
    }
}
