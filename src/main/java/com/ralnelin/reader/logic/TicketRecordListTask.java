/*
 * Loads one page of the signed-in user's ticket records. The page number, page size and status
 * from the constructor are sent with the stored encryptId to UserRecommend/userTicketList. The
 * parsed TicketRecord, possibly null, is posted to the handler as MSG_TICKET_RECORDS.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.TicketRecord;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 月票记录列表
 */
public class TicketRecordListTask extends CommonAsyncTask<Void, Void, TicketRecord> {

    /**
     * Has the same value as VisitorLoginTask.MSG_LOGIN_SUCCESS, so a handler serving both must
     * tell them apart by the obj type.
     */
    public static final int MSG_TICKET_RECORDS = 100001;

    private Handler handler;

    private int pageNumber;
    private int pageSize;
    private int status;

    public TicketRecordListTask(Handler handler, int pageNumber, int pageSize, int status) {
        this.handler = handler;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.status = status;
    }

    @Override
    protected TicketRecord doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());
        // pn, ps and status are passed through unchecked, so paging starts wherever the caller's
        // pageNumber says.
        paramsMap.put("pn", pageNumber);
        paramsMap.put("ps", pageSize);
        paramsMap.put("status", status);
        return RequestHelper.requestObject("UserRecommend/userTicketList", paramsMap, TicketRecord.class);
    }

    @Override
    protected void onPostExecute(TicketRecord result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_TICKET_RECORDS, result).sendToTarget();
    }

}
