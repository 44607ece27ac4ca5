/*
 * Creates an account: register() builds a signed map from the user name, password, URL-encoded
 * nick name and channel id, posts it to User/register, and on success parses the content into a
 * User, stores its encryptId in preferences and saves it through UserDao. The server Result is
 * kept in a field so that onPostExecute can post MSG_REGISTER_SUCCESS with the User or
 * MSG_REGISTER_FAILED with the errorMsg. When there is no response, or a successful response
 * yields no User, no message is posted.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 注册账号
 */
public class RegisterTask extends CommonAsyncTask<String, Void, User> {

    private Handler handler;
    private Context context;
    private String userName;
    private String password;
    private String nickName;
    private String code;
    /**
     * Written by register() on the background thread and read in onPostExecute; it stays null if
     * an exception is thrown before the request returns.
     */
    private Result result;

    public static final int MSG_REGISTER_SUCCESS = 22;
    public static final int MSG_REGISTER_FAILED = 23;

    /**
     * This constructor leaves code null, so register() adds no code parameter.
     */
    public RegisterTask(Context context, Handler handler, String userName, String password, String nickName) {
        this.handler = handler;
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.nickName = nickName;
    }

    public RegisterTask(Context context, Handler handler, String userName, String password, String nickName, String code) {
        this.handler = handler;
        this.context = context;
        this.userName = userName;
        this.password = password;
        this.nickName = nickName;
        this.code = code;
    }

    @Override
    protected User doInBackground(String... params) {
        return register();
    }

    @Override
    protected void onPostExecute(User result) {
        super.onPostExecute(result);
        if (result != null) {
            handler.obtainMessage(MSG_REGISTER_SUCCESS, result).sendToTarget();
        } else if (this.result != null && !this.result.success) {
            handler.obtainMessage(MSG_REGISTER_FAILED, this.result.errorMsg).sendToTarget();
        }
    }


    private User register() {
        User user = null;
        try {
            Map<String, Object> requestParams = RequestHelper.buildCommonParams();
            requestParams.put("user_name", userName);
            requestParams.put("pass_word", password);
            requestParams.put("nick_name", URLEncoder.encode(nickName, "utf-8"));
            requestParams.put("pid", ChannelConfig.getInstance().getChannelId());
            // The signature covers only the entries added so far; code is added after it, so code
            // is outside the signed set, and moving it above this line would change the value of
            // pass.
            requestParams.put("pass", RequestHelper.signFromParams(requestParams));
            if (!TextUtils.isEmpty(code)) {
                requestParams.put("code", code);
            }
            result = RequestHelper.requestResult("User/register", requestParams);

            if (result == null){
                return null;
            }
            if (!result.success || StringUtils.isEmpty(result.content)) {
                return null;
            }
            user = gson.fromJson(result.content, User.class);
            PrefsUtil.putString(context, "USER_CONFIG", "encryptId", user.encryptId);
            //存用户信息到数据库
            UserDao.saveUser(context, user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is swallowed; user is non-null here only if parsing succeeded.
        return user;
    }
}
