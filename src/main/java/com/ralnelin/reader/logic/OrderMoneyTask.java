/*
 * Fetches the amount for an order of bookId, menuId and batch_num from BookOrder/getOrderMoney,
 * using the same keys AddOrderTask sends, and posts the parsed OrderInfo to the handler as
 * MSG_ORDER_MONEY.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.OrderInfo;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 下订单之后获取需要的碎钻数量
 */

public class OrderMoneyTask extends CommonAsyncTask<Void, Void, OrderInfo> {

    private int bookId, batchNum, menuId;
    public static final int MSG_ORDER_MONEY = 1008;
    private Handler handler;

    /**
     * The parameter order is bookId, menuId, batchNum, which matches AddOrderTask without its
     * trailing auto flag.
     */
    public OrderMoneyTask(Handler handler, int bookId, int menuId, int batchNum) {
        this.handler = handler;
        this.bookId = bookId;
        this.batchNum = batchNum;
        this.menuId = menuId;
    }

    @Override
    protected OrderInfo doInBackground(Void... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("bookId", bookId);
        requestParams.put("menuId", menuId);
        requestParams.put("batch_num", batchNum);
        requestParams.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.requestObject("BookOrder/getOrderMoney", requestParams, OrderInfo.class);
    }

    @Override
    protected void onPostExecute(OrderInfo orderInfo) {
        super.onPostExecute(orderInfo);
        handler.obtainMessage(MSG_ORDER_MONEY, orderInfo).sendToTarget();
    }
}
