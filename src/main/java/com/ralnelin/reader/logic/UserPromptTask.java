/*
 * Checks the server for new red-dot prompts since the last recorded time. The time is read from
 * the redpoint file under AppConfig.ROOT_DIR and sent with the stored encryptId to User/getPrompt.
 * The parsed UserPrompt is posted with R.id.w_UserPrompt as its what.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.UserPrompt;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.FileUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 用户提醒信息（红点提示）
 */

public class UserPromptTask extends CommonAsyncTask<Void, Void, UserPrompt>{

    private Handler handler;
    private Context context;

    public UserPromptTask(Handler handler, Context context){
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected UserPrompt doInBackground(Void... params) {
        String last_time = FileUtils.readFile(AppConfig.ROOT_DIR + "/user/redpoint.txt");
        // TextUtils.isEmpty covers both null and "", so an unreadable or empty file yields "0"
        // rather than an empty value.
        if(TextUtils.isEmpty(last_time)){
            last_time = "0";
        }
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", UserDao.getEncryptId());//用户
        // Carriage returns and newlines are stripped so that only the bare time text from the file
        // is sent.
        paramsMap.put("last_time", last_time.replaceAll("\r|\n",""));
        return RequestHelper.requestObject("User/getPrompt",paramsMap,UserPrompt.class);
    }

    @Override
    protected void onPostExecute(UserPrompt result) {
        super.onPostExecute(result);

        handler.obtainMessage(R.id.w_UserPrompt, result).sendToTarget();
    }

}
