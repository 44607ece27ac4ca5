/*
 * Fetches one author's detail record. doInBackground adds the author id to the common request
 * parameters and asks Book/AuthorCenter for an AuthorInfoBean. onPostExecute then hands whatever
 * came back, which may be null, to the caller's handler as MSG_AUTHOR_INFO.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorInfoBean;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 作者详情
 */

public class AuthorInfoTask extends CommonAsyncTask<Void, Void, AuthorInfoBean> {

    /**
     * The handler switches on this code. It has the same value as
     * WeiboUserInfoTask.MSG_WEIBO_ERROR, so a handler serving both tasks must tell the replies
     * apart some other way.
     */
    public static final int MSG_AUTHOR_INFO = 10002;

    private Handler handler;
    private String authorId;

    public AuthorInfoTask(Handler handler, String authorId) {
        this.handler = handler;
        this.authorId = authorId;
    }


    @Override
    protected AuthorInfoBean doInBackground(Void... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("author_id", authorId);
        return RequestHelper.requestObject("Book/AuthorCenter", paramsMap, AuthorInfoBean.class);
    }

    @Override
    protected void onPostExecute(AuthorInfoBean result) {
        super.onPostExecute(result);

        handler.obtainMessage(MSG_AUTHOR_INFO, result).sendToTarget();
    }
}
