/*
 * Loads one page of the user's coin records in the background and posts the list to a Handler as a
 * MSG_GIVE_COIN_RECORDS message. The page number and size fixed in the constructor are sent as pn
 * and ps, beside encryptId and the common parameters. A failed request is turned into an empty
 * list, so the receiver sees a failure and an empty page the same way.
 */
package com.ralnelin.reader.util;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.GiveCoinRecord;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc: 金币获取记录，一页一页地取
 */
public class FetchGiveCoinRecordsTask extends CommonAsyncTask<Void, Void, List<GiveCoinRecord>> {

    public static final int MSG_GIVE_COIN_RECORDS = 1002;

    private Handler handler;
    /**
     * These are fixed for each task instance, so each page needs a new task.
     */
    private int pageNo, pageSize;

    public FetchGiveCoinRecordsTask(Handler handler, int pageNo, int pageSize) {
        this.handler = handler;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    protected List<GiveCoinRecord> doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());
        paramsMap.put("pn", pageNo);
        paramsMap.put("ps", pageSize);
        List<GiveCoinRecord> records = RequestHelper.requestList("User/goldGetLog", paramsMap, GiveCoinRecord.class);
        // FragmentGiveCoin reads the list without a null check, so a failed request gives an empty page.
        return records == null ? new ArrayList<GiveCoinRecord>() : records;
    }

    @Override
    protected void onPostExecute(List<GiveCoinRecord> result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_GIVE_COIN_RECORDS, result).sendToTarget();
    }
}
