/*
 * Asks Activity2019/checkNewUserFreeGift, with the user's encryptId, whether the new-user free
 * gift applies, and posts the Result to a Handler. The message's what is the resource id
 * R.id.w_CheckFreeGift rather than a constant of this class, so receivers must compare against
 * that id.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class NewUserGiftCheckTask extends CommonAsyncTask<Void, Void, Result> {

    private Handler handler;

    public NewUserGiftCheckTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        String url = "Activity2019/checkNewUserFreeGift";

        Map<String, Object> netParams = RequestHelper.buildCommonParams();
        netParams.put("encryptId", UserDao.getEncryptId());
        return RequestHelper.requestResult(url, netParams);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(R.id.w_CheckFreeGift, result).sendToTarget();
    }
}
