/*
 * Fetches the reward gift data for the current user's encryptId from BookReward/showReward as a
 * RewardGift and posts it to the handler under R.id.w_RewardGift.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.RewardGift;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 赠礼
 */

public class RewardGiftTask extends CommonAsyncTask<Void, Void, RewardGift> {
    /**
     * Must be non-null, because onPostExecute posts to it without a check.
     */
    private Handler handler;

    public RewardGiftTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected RewardGift doInBackground(Void... params) {
        Map<String, Object> requestParams = RequestHelper.buildCommonParams();
        requestParams.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.requestObject("BookReward/showReward", requestParams,RewardGift.class);
    }

    @Override
    protected void onPostExecute(RewardGift result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_RewardGift, result).sendToTarget();
    }
}
