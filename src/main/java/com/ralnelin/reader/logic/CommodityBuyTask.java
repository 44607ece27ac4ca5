/*
 * Buys or redeems one commodity by id through Commodity/buyCommodity and posts the Result to a
 * Handler under R.id.w_CommodityBuy.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 商品购买(兑换)
 */
public class CommodityBuyTask extends CommonAsyncTask<Void, Void, Result> {

    private Handler handler;
    private int commodityId;

    public CommodityBuyTask(Handler handler, int commodityId) {
        this.handler = handler;
        this.commodityId = commodityId;
    }
    @Override
    protected Result doInBackground(Void... params) {
        // ======封装请求参数======
        Map<String, Object> p = RequestHelper.buildCommonParams();
        p.put("encryptId", UserDao.getEncryptId());
        // The id is sent under the key commodity_id together with the encryptId. The response is
        // not inspected here, so the handler decides whether the call succeeded or failed.
        p.put("commodity_id", commodityId);
        return RequestHelper.requestResult("Commodity/buyCommodity", p);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_CommodityBuy, result).sendToTarget();
    }


}
