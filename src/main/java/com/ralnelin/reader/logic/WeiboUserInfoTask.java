/*
 * Fetches Weibo user details from the users/show endpoint, using parameters built by the caller,
 * and reports the raw response text. A non-empty reply becomes MSG_WEIBO_RESULT; an empty reply or
 * a caught AppException becomes MSG_WEIBO_ERROR with a null obj.
 */
package com.ralnelin.reader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.common.AppException;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 微博用户信息
 */

public class WeiboUserInfoTask extends CommonAsyncTask<Void, Void, String>{

    public static final String WEIBO_USER_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    public static final String KEY_WEIBO_RESULT_STR = "WEI_BO_REQ_RESULT_STR";
    public static final int MSG_WEIBO_RESULT = 10001;
    public static final int MSG_WEIBO_ERROR = 10002;

    private Handler handler;
    private Map<String, Object> params;

    public WeiboUserInfoTask(Handler handler, Map<String, Object> params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        try {
            // this.params is needed here because the doInBackground argument, also named params,
            // shadows the field.
            result = UrlBuilder.requestString(WEIBO_USER_SHOW_URL, this.params, false);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // TextUtils.isEmpty treats null and "" alike, so the exception path and an empty body both
        // fall to the error branch. On success the text travels in getData() under
        // KEY_WEIBO_RESULT_STR, not in obj.
        if (!TextUtils.isEmpty(result)) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_WEIBO_RESULT_STR, result);

            Message message = new Message();
            message.what = MSG_WEIBO_RESULT;
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            handler.obtainMessage(MSG_WEIBO_ERROR, null).sendToTarget();
        }

    }
}
