/*
 * Loads the current user's book collection from BookCollect/bookcollectlist through
 * RequestHelper.fetchListWithExpiry and posts the list to the handler under MSG_BOOK_COLLECT_LIST.
 * Besides the request map, which carries encryptId, the last sync time and the attr preference,
 * the helper receives a per-user cache key, a lifetime in hours, the same handler and
 * MSG_BOOK_COLLECT_CACHE as a second message code.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.ReaderUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

public class BookCollectListTask extends CommonAsyncTask<Void, Void, List<BookInfo>> {

    public static final int MSG_BOOK_COLLECT_LIST = 10081;
    public static final int MSG_BOOK_COLLECT_CACHE = 10082;

    private Handler handler;
    /**
     * With encryptId appended this is exactly the key CollectionCache.collectionCacheKey() builds,
     * so CollectionCache reads and writes the entry under the key this task passes.
     */
    public static final String CACHE_PREFIX = "book_collection_";
    private Context context;

    public BookCollectListTask(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }


    @Override
    protected List<BookInfo> doInBackground(Void... params) {

        String lastTime = ReaderUtils.getLastSyncTime(context);
        String userId = UserDao.getEncryptId();

        Map map = RequestHelper.buildCommonParams();
        map.put("encryptId",userId);
        map.put("last_time",lastTime);
        map.put("attr",PrefsUtil.getInt(context,
                "BOOK_COLLECT_SEX_INT", 1));

        // 缓存有效期 168 小时
        List result = RequestHelper.fetchListWithExpiry("BookCollect/bookcollectlist",
                map,
                CACHE_PREFIX + userId, handler,
                MSG_BOOK_COLLECT_CACHE,
                168,BookInfo.class);


        return result == null ? null : result;

    }

    @Override
    protected void onPostExecute(List<BookInfo> result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_BOOK_COLLECT_LIST, result).sendToTarget();

    }
}
