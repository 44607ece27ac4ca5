/*
 * Loads recommended Featured entries from BookCollect/collectRecommend for the current user via
 * RequestHelper.fetchList and posts them to the handler under MSG_FEATURED_LOAD.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

public class CollectFeaturedTask extends CommonAsyncTask<Void, Void, List<Featured>> {

    public static final int MSG_FEATURED_LOAD = 1007;
    public static final int MSG_FEATURED_CACHE = 1008;

    private Handler handler;
    /**
     * Unlike the collection keys, this key has no encryptId in it, so it is the same for every
     * account.
     */
    public static final String CACHE_KEY = "COLLECT_FEATURED_KEY";

    public CollectFeaturedTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected List<Featured> doInBackground(Void... params) {

        Map<String, Object> map = RequestHelper.buildCommonParams();
        map.put("encryptId", UserDao.getEncryptId());
        // The handler and MSG_FEATURED_CACHE go to fetchList together with the cache key, giving
        // it a second message code on the same handler.
        return RequestHelper.fetchList("BookCollect/collectRecommend", map, CACHE_KEY, handler,
                MSG_FEATURED_CACHE, Featured.class);
    }

    @Override
    protected void onPostExecute(List<Featured> result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_FEATURED_LOAD, result).sendToTarget();
    }
}
