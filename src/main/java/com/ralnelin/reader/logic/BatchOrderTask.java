/*
 * Requests the batch order money options for one bookId and menuId on behalf of the user
 * identified by encryptId, then posts the BatchOrder list to the handler under
 * R.id.w_GetBatchOrderMoney.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 批量订阅tast
 *
 */
public class BatchOrderTask extends CommonAsyncTask<String, Void, List<BatchOrder>> {

    private Handler handler;

    private String bookId;
    private String menuId;


    public BatchOrderTask(Handler handler, String bookId, String menuId) {
        this.handler = handler;
        this.bookId = bookId;
        this.menuId = menuId;

    }

    @Override
    protected List<BatchOrder> doInBackground(String... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        // encryptId is added without a login check, unlike AddFeedbackTask; bookId and menuId are
        // strings and are sent as given.
        paramsMap.put("encryptId", UserDao.getEncryptId());
        paramsMap.put("bookId", bookId);
        paramsMap.put("menuId", menuId);
        return RequestHelper.requestList("BookOrder/getBatchOrderMoney", paramsMap, BatchOrder.class);
    }


    @Override
    protected void onPostExecute(List<BatchOrder> result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_GetBatchOrderMoney, result).sendToTarget();
    }
}
