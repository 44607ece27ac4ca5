/*
 * Queries the current user's info for one virtual commodity, identified by encryptId and
 * commodityId, and posts the Result under R.id.w_GetUserCommodityInfo.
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
 * 查询我的虚拟物品信息Task
 *
 */
public class UserCommodityInfoTask extends CommonAsyncTask<Void, Void, Result> {

    private Handler handler;

    private String commodityId;

    public UserCommodityInfoTask(Handler handler, String commodityId) {
        this.handler = handler;
        this.commodityId = commodityId;
    }

    @Override
    protected Result doInBackground(Void... params) {
        // encryptId is read once and sent along with the commodity id, which goes out as the id
        // parameter; unlike AddFeedbackTask, no login check is made first.
        String encryptId = UserDao.getEncryptId();
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", encryptId);
        paramsMap.put("id", commodityId);
        return RequestHelper.requestResult("Commodity/getUserCommodityInfo", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_GetUserCommodityInfo, result).sendToTarget();
    }
}
