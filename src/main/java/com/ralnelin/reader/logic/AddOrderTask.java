/*
 * Places a chapter order: the constructor captures the book, menu, batch count and auto flag,
 * doInBackground sends them with the user's encryptId to BookOrder/newAddOrder, and onPostExecute
 * posts the Result as MSG_ADD_ORDER.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 下订单
 */

public class AddOrderTask extends CommonAsyncTask<Void, Void, Result> {

    private int bookId, menuId, auto, batchNum;
    public static final int MSG_ADD_ORDER = 10003;
    private Handler handler;

    /**
     * The parameter order is bookId, menuId, batchNum, auto, which differs from the field
     * declaration order, so callers must pass the batch count before the auto flag.
     */
    public AddOrderTask(Handler handler, int bookId, int menuId, int batchNum, int auto) {
        this.handler = handler;
        this.bookId = bookId;
        this.menuId = menuId;
        this.batchNum = batchNum;
        this.auto = auto;
    }

    @Override
    protected Result doInBackground(Void... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("bookId", bookId);
        requestParams.put("menuId", menuId);
        requestParams.put("auto", auto);
        // The batch count is sent under the key batch_num, the same key OrderMoneyTask uses.
        requestParams.put("batch_num", batchNum);
        requestParams.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.requestResult("BookOrder/newAddOrder", requestParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_ADD_ORDER, result).sendToTarget();
    }
}
