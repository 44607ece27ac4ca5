/*
 * Fetches a user's profile and reads the same JSON content twice, once as User and once as
 * UserExtra. onPostExecute then sends MSG_USER_INFO with the User, followed by MSG_USER_EXTRA with
 * the UserExtra. Both are null when the request throws, fails or returns empty content.
 */
package com.ralnelin.reader.logic;

import android.os.Handler;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.AppException;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 用户基本信息
 */
public class UserInfoTask extends CommonAsyncTask<String, Void, User> {
    public static final int MSG_USER_INFO = 1005;
    public static final int MSG_USER_EXTRA = 1006;

    private Handler handler;
    private String encryptId;

    private User user;
    private UserExtra userExtra;
    private Result result;

    public UserInfoTask(Handler handler, String encryptId) {
        this.handler = handler;
        this.encryptId = encryptId;
    }

    @Override
    protected User doInBackground(String... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("encryptId", encryptId);

        try {
            // UrlBuilder.post is called directly so that an AppException can be caught and logged.
            // In that case result stays null and the check below skips parsing.
            result = UrlBuilder.post("User/getUserInfo", paramsMap, false, true);
        } catch (AppException e) {
            e.printStackTrace();
        }

        if (null != result && result.success && !StringUtils.isEmpty(result.content)) {
            user = gson.fromJson(result.content, User.class);
            userExtra = gson.fromJson(result.content, UserExtra.class);
        }
        return user;
    }

    @Override
    protected void onPostExecute(User result) {
        super.onPostExecute(result);

        // Both messages are queued on the same handler in this order, so a receiver can rely on
        // MSG_USER_INFO arriving before MSG_USER_EXTRA.
        handler.obtainMessage(MSG_USER_INFO, result).sendToTarget();

        handler.obtainMessage(MSG_USER_EXTRA, userExtra).sendToTarget();
    }
}
