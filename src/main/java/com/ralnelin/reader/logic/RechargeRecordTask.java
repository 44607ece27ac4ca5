/*
 * Loads one page of the current user's recharge records from User/newRecharge and posts the list
 * to the handler as MSG_RECHARGE_RECORDS.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.RechargeRecord;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

public class RechargeRecordTask extends CommonAsyncTask<Void, Void, List<RechargeRecord>> {

    /**
     * Has the same value, 1001, as SearchLabelTask.MSG_SEARCH_LABEL, so a handler that serves both
     * tasks cannot tell their messages apart by this code alone.
     */
    public static final int MSG_RECHARGE_RECORDS = 1001;

    private Handler handler;

    private int pageNum;
    private int pageSize;

    public RechargeRecordTask(Handler handler, int pageNum, int pageSize) {
        this.handler = handler;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected List<RechargeRecord> doInBackground(Void... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("encryptId", UserDao.getEncryptId());
        // The paging values are sent as pn and ps, exactly as the caller passed them, with no
        // range checks.
        requestParams.put("pn", pageNum);
        requestParams.put("ps", pageSize);

        return RequestHelper.requestList("User/newRecharge", requestParams, RechargeRecord.class);
    }

    @Override
    protected void onPostExecute(List<RechargeRecord> result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_RECHARGE_RECORDS, result).sendToTarget();
    }
}
