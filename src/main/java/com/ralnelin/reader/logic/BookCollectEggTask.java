/*
 * Fetches a BookInfo list from BookCollect/bookCollectEgg for the current user and posts whatever
 * comes back to the handler under MSG_BOOK_COLLECT_EGG. The context is kept only to read one
 * preference for the request.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

public class BookCollectEggTask extends CommonAsyncTask<Void, Void, List<BookInfo>> {

    public static final int MSG_BOOK_COLLECT_EGG = 1023;

    private Handler handler;
    private Context context;

    public BookCollectEggTask(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected List<BookInfo> doInBackground(Void... params) {
        Map<String, Object> map = RequestHelper.buildCommonParams();
        map.put("encryptId", UserDao.getEncryptId());
        // attr is the int preference BOOK_COLLECT_SEX_INT, or 1 when that key was never stored;
        // BookCollectListTask sends the same value, so both requests follow one setting.
        map.put("attr", PrefsUtil.getInt(context, "BOOK_COLLECT_SEX_INT", 1));
        return RequestHelper.requestList("BookCollect/bookCollectEgg", map, BookInfo.class);
    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_BOOK_COLLECT_EGG, result).sendToTarget();
    }
}
