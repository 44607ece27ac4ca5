/*
 * Loads one page of consumption records for the given encryptId, filtered by a type value, through
 * User/consumeLog, and posts the list to a Handler under WHAT_CONSUME_RECORDS.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.ConsumeRecord;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

public class ConsumeRecordTask extends CommonAsyncTask<Void, Void, List<ConsumeRecord>> {
    /**
     * This value, 1001, is shared with other tasks here, so a handler that switches on what should
     * serve only one of them.
     */
    public static final int WHAT_CONSUME_RECORDS = 1001;
    private Handler handler;
    private int pageNo, pageSize, type;

    public ConsumeRecordTask(Handler handler, int pageNo, int pageSize, int type) {
        this.handler = handler;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.type = type;
    }

    @Override
    protected List<ConsumeRecord> doInBackground(Void... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        p.put("pn", pageNo);
        p.put("ps", pageSize);
        p.put("type", type);
        // requestList is called without a cache key, unlike the cached fetches used by the
        // commodity and reply lists.
        return RequestHelper.requestList("User/consumeLog", p, ConsumeRecord.class);
    }

    @Override
    protected void onPostExecute(List<ConsumeRecord> list) {
        super.onPostExecute(list);
        handler.obtainMessage(WHAT_CONSUME_RECORDS, list).sendToTarget();
    }

}
