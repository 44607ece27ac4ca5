package com.ralnelin.reader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.common.AppException;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

public class WeixinRequestTask extends CommonAsyncTask<Void, Void, String> {
    //微信api路径
    public static final String WEIXIN_API_BASE = "https://api.weixin.qq.com/";
    /**
     * Appended to WEIXIN_API_BASE; the path is also echoed back in the reply bundle under
     * KEY_REQ_URL_STR.
     */
    public static final String PATH_ACCESS_TOKEN = "sns/oauth2/access_token";
    public static final String PATH_USER_INFO = "sns/userinfo";


    /**
     * Declares no retention or target, so it only documents that path should be one of the PATH_
     * constants.
     */
    public @interface PathType{}  //请求路径类型

    public static final String KEY_RESULT_STR = "K_REQ_RESULT_STR";
    public static final String KEY_REQ_URL_STR = "K_REQ_URL_STR";

    private Handler handler;
    private String path;
    private Map<String, Object> params;

    public WeixinRequestTask(Handler handler, @PathType String path, Map<String, Object> params) {
        this.handler = handler;
        this.path = path;
        this.params = params;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        try {
            // this.params holds the request arguments; the varargs parameter shadows its name.
            result = UrlBuilder.requestString(WEIXIN_API_BASE + path, this.params, false);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // A non-empty reply goes out as what C.W_WECHAT_QUEST_SUCCESS, with the raw response and
        // the path in the data, so one handler can tell the two requests apart. An empty reply or
        // a swallowed AppException gives what C.W_WECHAT_QUEST_EMPTY with a null obj.
        if (!TextUtils.isEmpty(result)) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_RESULT_STR, result);
            bundle.putString(KEY_REQ_URL_STR, path);

            Message message = new Message();
            message.what = C.W_WECHAT_QUEST_SUCCESS;
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            handler.obtainMessage(C.W_WECHAT_QUEST_EMPTY, null).sendToTarget();
        }
    }
}
