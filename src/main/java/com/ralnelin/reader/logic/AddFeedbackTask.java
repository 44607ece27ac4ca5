/*
 * Sends a user's feedback message to the server off the main thread and returns the server's
 * Result through a Handler. doInBackground URL-encodes the content and the title into the common
 * request parameters, and adds encryptId only for a logged-in user. onPostExecute then posts the
 * Result to the handler with what set to MSG_ADD_FEEDBACK.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 增加意见反馈Task
 *
 */
public class AddFeedbackTask extends CommonAsyncTask<String, Void, Result> {

    /**
     * What code of the Message whose obj carries the Result back to the handler.
     */
    public static final int MSG_ADD_FEEDBACK = 31001;

    /**
     * Values a caller passes as the type argument; the task sends the number unchanged as the type
     * parameter.
     */
    public static final int TYPE_SUGGESTION = 2;
    public static final int TYPE_ERROR = 5;
    public static final int TYPE_OTHER = 6;
    /**
     * Marker used on the constructors' type argument; it declares no members and lists no values
     * itself.
     */
    public @interface FeedbackType{}

    private Handler handler;
    private Context context;

    /**
     * Starts empty so the constructor without a title still sends an encodable title.
     */
    private String title = "";
    private String content = "";
    private int type;

    public AddFeedbackTask(Context context, Handler handler, String content, @FeedbackType int type) {
        this.context = context;
        this.handler = handler;
        this.content = content;
        this.type = type;
    }

    public AddFeedbackTask(Context context, Handler handler, String title, String content, @FeedbackType int type) {
        this.title = title;
        this.context = context;
        this.handler = handler;
        this.content = content;
        this.type = type;
    }

    @Override
    protected Result doInBackground(String... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        try {
            // Every Java runtime must support UTF-8, so the catch below is not expected to run; if
            // it did, the later parameters would be skipped and the request would still be sent.
            paramsMap.put("content", URLEncoder.encode(content, "utf-8"));
            paramsMap.put("title", URLEncoder.encode(title, "utf-8"));
            // Only a logged-in user gets encryptId attached, so feedback from other users is sent
            // without it.
            if (UserDao.isLogin(context)) {
                paramsMap.put("encryptId", UserDao.getEncryptId());
            }
            paramsMap.put("type", type);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return RequestHelper.requestResult("User/add_msg", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_ADD_FEEDBACK, result).sendToTarget();
    }
}
