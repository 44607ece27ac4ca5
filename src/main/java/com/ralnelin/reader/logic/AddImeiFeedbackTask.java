/*
 * Sends feedback to the imei feedback endpoint and posts the server's Result to the handler. It
 * follows the same steps as AddFeedbackTask, but its one constructor takes no title and it never
 * adds encryptId. Its type argument is annotated with AddFeedbackTask.FeedbackType.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 增加imei红点反馈Task
 *
 */
public class AddImeiFeedbackTask extends CommonAsyncTask<String, Void, Result> {

    /**
     * Has the same value, 31001, as AddFeedbackTask.MSG_ADD_FEEDBACK, so a handler that receives
     * both results gets the same what code.
     */
    public static final int MSG_ADD_IMEI_FEEDBACK = 31001;

    public static final int TYPE_SUGGESTION = 2;
    public static final int TYPE_ERROR = 5;
    public static final int TYPE_OTHER = 6;

    /**
     * Declares no members; the constructor annotates its type argument with
     * AddFeedbackTask.FeedbackType instead.
     */
    public @interface ImeiFeedbackType{}

    private Handler handler;
    private Context context;

    /**
     * The constructor does not set title, so the empty initializer is what gets encoded and sent.
     */
    private String title = "";
    private String content = "";
    private int type;

    public AddImeiFeedbackTask(Context context, Handler handler, String content, @AddFeedbackTask.FeedbackType int type) {
        this.context = context;
        this.handler = handler;
        this.content = content;
        this.type = type;
    }

    @Override
    protected Result doInBackground(String... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        try {
            // The Java runtime always supports UTF-8, so the catch is not expected to run.
            paramsMap.put("content", URLEncoder.encode(content, "utf-8"));
            paramsMap.put("title", URLEncoder.encode(title, "utf-8"));
            paramsMap.put("type", type);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return RequestHelper.requestResult("User/add_imei_msg", paramsMap);
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(MSG_ADD_IMEI_FEEDBACK, result).sendToTarget();
    }
}
