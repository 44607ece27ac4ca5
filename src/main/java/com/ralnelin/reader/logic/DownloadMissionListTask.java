/*
 * Fetches one page of downloadable app missions through TradeDownload/appList, using a cache with
 * an expiry, and posts the list to a Handler under WHAT_APP_LIST.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.DownloadMission;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.LogUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 获取下载应用任务列表
 */
public class DownloadMissionListTask extends CommonAsyncTask<String, Void, List<DownloadMission>> {
    public static final int WHAT_APP_LIST = 1001;
    public static final int WHAT_APP_LIST_ERROR = 1002;

    private Handler handler;
    private int pageNo, pageSize;

    public DownloadMissionListTask(Handler handler, int pageNo, int pageSize) {
        this.handler = handler;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected List<DownloadMission> doInBackground(String... params) {
        // Example: encryptId "abc", pageSize 10 and pageNo 1 give "PropStoreUitl_abc_10_1", so
        // each account and page is cached separately.
        String cacheKey = String.format(Locale.getDefault(), "PropStoreUitl_%s_%d_%d", UserDao.getEncryptId(), pageSize, pageNo);
        LogUtils.log("key-->" + cacheKey);
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("pn", pageNo);
        p.put("ps", pageSize);
        p.put("encryptId", UserDao.getEncryptId());

        // The handler and WHAT_APP_LIST_ERROR are handed to the helper along with 7*24 = 168 as
        // the expiry. This class never sends the error code itself, and fetchListWithExpiry
        // defines the expiry's unit.
        return RequestHelper.fetchListWithExpiry("TradeDownload/appList", p, cacheKey, handler, WHAT_APP_LIST_ERROR, 7*24, DownloadMission.class);
    }

    @Override
    protected void onPostExecute(List<DownloadMission> list) {
        super.onPostExecute(list);
        handler.obtainMessage(WHAT_APP_LIST, list).sendToTarget();
    }
}
