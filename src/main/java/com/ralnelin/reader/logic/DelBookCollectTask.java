/*
 * Removes a book from the current user's collection through BookCollect/delbookcollect and posts
 * the Result to the handler under MSG_DEL_COLLECT. The last sync time is sent along with encryptId
 * and bookId.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.ReaderUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class DelBookCollectTask extends CommonAsyncTask<Void, Void, Result> {

    public static final int MSG_DEL_COLLECT = 1006;

    private Handler handler;
    private String bookId;
    private Context context;

    /**
     * Unlike in AddBookCollectTask, the context comes first here, and it is used only to read the
     * last sync time.
     */
    public DelBookCollectTask(Context context, Handler handler, String bookId) {
        this.context = context;
        this.handler = handler;
        this.bookId = bookId;
    }

    @Override
    protected Result doInBackground(Void... params) {
        //获取上次同步的时间
        String lastTime = ReaderUtils.getLastSyncTime(context);
        String userId = UserDao.getEncryptId();

        Map<String, Object> map = RequestHelper.buildCommonParams();
        map.put("encryptId", userId);
        map.put("bookId", bookId);
        map.put("last_time", lastTime);

        return RequestHelper.requestResult("BookCollect/delbookcollect", map);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        // A null Result is posted as well, so the handler must check msg.obj before reading it.
        handler.obtainMessage(MSG_DEL_COLLECT, result).sendToTarget();
    }
}
