/*
 * Signs in as a guest, keyed by a device UUID read once in the constructor. doInBackground posts
 * the UUID, the channel id and a signature to User/visitorLogin. On success, onPostExecute parses
 * the User, stores its encryptId in the USER_CONFIG preferences, saves it through UserDao and
 * sends MSG_LOGIN_SUCCESS with the User. Any other outcome sends MSG_LOGIN_FAILED carrying an
 * error text or null.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.AppException;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.DeviceUtil;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * Desc: 游客登录
 */

public class VisitorLoginTask extends CommonAsyncTask<String, Void, Result> {

    public final static int MSG_LOGIN_SUCCESS = 100001;
    public final static int MSG_LOGIN_FAILED = 100002;

    private Handler handler;
    private Context context;
    private final String deviceId;

    private Result result;

    public VisitorLoginTask(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;

        deviceId = DeviceUtil.getUuid(context);
        LogUtils.debug("deviceId:%s", new Object[]{deviceId});

    }

    @Override
    protected Result doInBackground(String... params) {
        Map<String, Object> paramsMap = RequestHelper.buildCommonParams();
        paramsMap.put("UUID", deviceId);
        paramsMap.put("pid", ChannelConfig.getInstance().getChannelId());
        // The signature is computed from the map after UUID and pid are added, so anything put
        // after this line would not be part of what signFromParams saw.
        paramsMap.put("pass", RequestHelper.signFromParams(paramsMap));

        try {
            result = UrlBuilder.post("User/visitorLogin", paramsMap, false, true);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        // Success needs a non-null result, its success flag and non-empty content; otherwise gson
        // would have nothing to parse.
        if (null != result && result.success && !StringUtils.isEmpty(result.content)) {
            //解析登录信息
            User user = gson.fromJson(result.content, User.class);

            //存储加密ID
            PrefsUtil.putString(context, "USER_CONFIG", "encryptId", user.encryptId);
            UserDao.saveUser(context, user);

            handler.obtainMessage(MSG_LOGIN_SUCCESS, user).sendToTarget();
        } else {
            String errorMsg = null != result ? result.errorMsg : null;
            // The server's user-not-found text is swapped for the local u_visitor_logout string.
            // Other messages are passed on as they are, and so is null when the request threw.
            if ("用户不存在".equals(errorMsg)) {
                handler.obtainMessage(MSG_LOGIN_FAILED, context.getResources().getString(R.string.u_visitor_logout)).sendToTarget();
            } else {
                handler.obtainMessage(MSG_LOGIN_FAILED, errorMsg).sendToTarget();
            }
        }

    }
}
