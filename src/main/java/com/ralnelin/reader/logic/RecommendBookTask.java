/*
 * Requests one recommended book from "Book/content_recommend" for the signed-in user and the given
 * attr. It then posts the book to the handler as MSG_RECOMMEND, with curPos attached as message
 * data.
 */
package com.ralnelin.reader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.api.RequestHelper;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 书籍推荐任务
 */
public class RecommendBookTask extends CommonAsyncTask<Void, Void, BookInfo> {

    public static final int MSG_RECOMMEND = 10105;

    private Handler handler;
    private int attr;
    /**
     * Never sent to the server; it only travels back with the result.
     */
    private int curPos;

    public RecommendBookTask(Handler handler, int attr,int curPos) {
        this.handler = handler;
        this.attr = attr;
        this.curPos = curPos;
    }

    @Override
    protected BookInfo doInBackground(Void... params) {
        Map<String, Object> commonParams = RequestHelper.buildCommonParams();
        commonParams.put("encryptId", UserDao.getEncryptId());
        commonParams.put("attr", attr);

        return RequestHelper.requestObject("Book/content_recommend", commonParams, BookInfo.class);
    }

    @Override
    protected void onPostExecute(BookInfo result) {
        super.onPostExecute(result);
        Message msg = handler.obtainMessage(MSG_RECOMMEND, result);
        Bundle bundle = new Bundle();
        // Read back from the message data under the key "curPos".
        bundle.putInt("curPos",curPos);
        msg.setData(bundle);
        msg.sendToTarget();
    }
}
