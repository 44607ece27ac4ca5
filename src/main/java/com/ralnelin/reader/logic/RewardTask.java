/*
 * Sends a reward for a book to BookReward/addReward on behalf of the current user, then posts the
 * Result to a Handler with what MSG_REWARD. rewardMoney is passed through exactly as given: no
 * range check is made here, so zero or negative amounts are sent unchanged.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class RewardTask extends CommonAsyncTask<Void, Void, Result> {

    /**
     * Differs from BookTicketInfoTask.MSG_TICKET_INFO (4101), so one Handler can tell the two
     * results apart.
     */
    public static final int MSG_REWARD = 4102;

    private Context context;
    private Handler handler;
    private int bookId;
    private int rewardMoney;

    public RewardTask(Context context, Handler handler, int bookId, int rewardMoney) {
        this.context = context;
        this.handler = handler;
        this.bookId = bookId;
        this.rewardMoney = rewardMoney;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        String url = "BookReward/addReward";

        Map<String, Object> netParams = RequestHelper.buildCommonParams();
        netParams.put("encryptId", UserDao.getEncryptId());
        netParams.put("bookId", bookId);
        netParams.put("rewardMoney", rewardMoney);
        return RequestHelper.requestResult(url, netParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_REWARD, result).sendToTarget();
    }
}
