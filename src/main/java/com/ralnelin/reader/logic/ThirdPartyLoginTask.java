/*
 * Signs a user in through a third-party account. Each constructor copies the provider's open id,
 * nick name, sex and avatar into one OtherUserInfo, uses a default avatar when none is given, and
 * sets registerType. doInBackground signs those fields together with device and channel data,
 * posts them to User/thirdLogin, keeps the Result in a field and parses a User only from a
 * successful Result. onPostExecute then either persists the user and posts a success message, or
 * posts a failure or logout message based on that Result.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.OtherUserInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.qq.QQLoginInfo;
import com.ralnelin.reader.been.qq.QQUserInfo;
import com.ralnelin.reader.been.wechat.WeChatUserInfo;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.AppException;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.DeviceUtil;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 第三方登录
 */

public class ThirdPartyLoginTask extends CommonAsyncTask<String, Void, User> {
    /**
     * Filled in by whichever constructor runs, and read only in doInBackground.
     */
    private OtherUserInfo userInfo = new OtherUserInfo();
    private Context context;
    private Handler handler;
    private Result result;
    private int errorResId = R.string.network_request_failed;
    /**
     * These values are sent as register_type; 4 is TYPE_HUAWEI, which the Huawei constructor sets
     * as a literal.
     */
    public static final int TYPE_QQ = 1, TYPE_WEIBO = 2, TYPE_WECHAT = 3, TYPE_HUAWEI = 4;

    @RegisterType
    private int registerType;

    /**
     * This sign-in path has no gender data, so sex is fixed to "m" and union_id is left empty.
     */
    public ThirdPartyLoginTask(Context context, Handler handler, SignInHuaweiId signInHuaweiId) {
        this.context = context;
        this.handler = handler;

        this.userInfo.setOpenid(signInHuaweiId.getOpenId());
        userInfo.setUnion_id("");
        this.userInfo.setNick_name(signInHuaweiId.getDisplayName());
        this.userInfo.setSex("m");
        if (!TextUtils.isEmpty(signInHuaweiId.getPhotoUrl()) && signInHuaweiId.getPhotoUrl() != null)
            this.userInfo.setFace_img(signInHuaweiId.getPhotoUrl());
        else
            this.userInfo.setFace_img("http://img.reader.example/userImages/1.jpg");
        this.registerType = 4;
    }

    /**
     * QQ登录
     */
    public ThirdPartyLoginTask(Context context, Handler handler, QQLoginInfo loginInfo, QQUserInfo userInfo) {
        this.context = context;
        this.handler = handler;

        // The open id comes from the login result and the other fields from the profile; the
        // gender is passed through as the provider's string.
        this.userInfo.setOpenid(loginInfo.getOpenid());
        this.userInfo.setNick_name(userInfo.getNickname());
        this.userInfo.setSex(userInfo.getGender());
        this.userInfo.setUnion_id("");
        if (!TextUtils.isEmpty(userInfo.getFigureurl_qq_2()) && userInfo.getFigureurl_qq_2() != null)
            this.userInfo.setFace_img(userInfo.getFigureurl_qq_2());
        else
            this.userInfo.setFace_img("http://img.reader.example/userImages/1.jpg");
        registerType = TYPE_QQ;
    }

    /**
     * 微信登录
     */
    public ThirdPartyLoginTask(Context context, Handler handler, WeChatUserInfo userInfo) {
        this.context = context;
        this.handler = handler;

        this.userInfo.setOpenid(userInfo.getOpenid());
        this.userInfo.setUnion_id(userInfo.getUnionid());
        this.userInfo.setNick_name(userInfo.getNickname());
        // Sex arrives as a number here and is turned into its decimal string.
        this.userInfo.setSex("" + userInfo.getSex());
        this.userInfo.setFace_img(userInfo.getHeadimgurl());
        if (!TextUtils.isEmpty(userInfo.getHeadimgurl()) && userInfo.getHeadimgurl() != null)
            this.userInfo.setFace_img(userInfo.getHeadimgurl());
        else
            this.userInfo.setFace_img("http://img.reader.example/userImages/1.jpg");
        registerType = TYPE_WECHAT;
    }

    /*
     * 微博登录
     */
    public ThirdPartyLoginTask(Context context, Handler handler, com.ralnelin.reader.been.weibo.User user) {
        this.context = context;
        this.handler = handler;
        // The Weibo user id is sent in its string form, idstr.
        this.userInfo.setOpenid(user.idstr);
        this.userInfo.setNick_name(user.screen_name);
        this.userInfo.setSex(user.gender);
        this.userInfo.setFace_img(user.avatar_hd);
        this.userInfo.setUnion_id("");
        if (!TextUtils.isEmpty(user.avatar_hd) && user.avatar_hd != null)
            this.userInfo.setFace_img(user.avatar_hd);
        else
            this.userInfo.setFace_img("http://img.reader.example/userImages/1.jpg");
        registerType = TYPE_WEIBO;
    }

    @Override
    protected User doInBackground(String... params) {
        User user = null;
        String openId = userInfo.getOpenid();
        // An empty open id, or the literal text "null", skips the request; result then stays null,
        // so onPostExecute reports a network failure.
        if (!TextUtils.isEmpty(openId) && !openId.equals("null")) {
            Map<String, Object> requestParams = RequestHelper.getCommonParams();
            requestParams.put("openid", openId);
            requestParams.put("nick_name", userInfo.getNick_name());
            requestParams.put("sex", userInfo.getSex());
            requestParams.put("face_img", userInfo.getFace_img());
            requestParams.put("register_type", registerType);
            requestParams.put("union_id", userInfo.getUnion_id());
            // IS_REPEAT defaults to true, so the request carries DealDone=ok only after the flag
            // has been stored as false; a successful login in onPostExecute sets it back to true.
            if (!PrefsUtil.getBoolean(context, "IS_REPEAT", true)) {
                requestParams.put("DealDone", "ok");
            }
            // The current encryptId is sent only when one is stored.
            if (!UserDao.getEncryptId().isEmpty() && !UserDao.getEncryptId().equals("")) {
                requestParams.put("encryptId", UserDao.getEncryptId());
            }
            requestParams.put("UUID", DeviceUtil.getUuid(context));
            requestParams.put("pid", ChannelConfig.getInstance().getChannelId());
            // Signed after every other entry is in place, so any parameter added below this line
            // would be left outside the signature.
            requestParams.put("pass", RequestHelper.signFromParams(requestParams));

            if (!ChannelConfig.isNetworkAvailable(ReaderApplication.getInstance())) {
                this.result = null;
            }
            try {
                // Sent through postFiles with no files; an AppException is printed and leaves
                // result unchanged.
                this.result = UrlBuilder.postFiles("User/thirdLogin", requestParams, null, false);
            } catch (AppException e) {
                e.printStackTrace();
            }

            // A successful Result with content that cannot be parsed gives a null user, which
            // onPostExecute reports as parse_data_failed.
            if (result != null && result.success) {
                user = gson.fromJson(result.content, User.class);
            }
        } else {
            this.errorResId = R.string.openIdError;
        }
        return user;
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        // A null result means no response was received. On success, the user is saved when
        // present, and a missing user means parsing failed. On failure, the error text decides
        // between logout and a plain login failure.
        if (result != null) {
            if (result.success) {
                if (user != null) {
                    // The encryptId and the user record are stored before the success message goes
                    // out, so receivers can read them right away.
                    PrefsUtil.putString(context, "USER_CONFIG", "encryptId", user.encryptId);
                    // 存储数据库
                    UserDao.saveUser(context, user);
                    handler.obtainMessage(R.id.w_UserLoginSuccess, user).sendToTarget();
                    PrefsUtil.putBoolean(context, "IS_REPEAT", true);
                } else {
                    handler.obtainMessage(R.id.w_UserLoginFailed, context.getResources().getString(R.string.parse_data_failed)).sendToTarget();
                }
            } else {
                // The server text meaning "user does not exist" posts a logout message and removes
                // the locally stored user; any other error text is passed on as a login failure.
                if (result.errorMsg.equals("用户不存在")) {
                    handler.obtainMessage(R.id.w_UserLoginLogout, result.errorMsg).sendToTarget();
                    User data = UserDao.getUser(context);
                    if (data != null) {
                        UserDao.removeUser(context, data);
                    }
                } else {
                    handler.obtainMessage(R.id.w_UserLoginFailed, result.errorMsg).sendToTarget();
                }
            }
        } else {
            handler.obtainMessage(R.id.w_UserLoginFailed, context.getResources().getString(R.string.network_request_failed)).sendToTarget();
        }
    }

    /**
     * A marker annotation with no members, placed on registerType; it declares no retention or
     * targets, so it labels the field and adds no checks.
     */
    @interface RegisterType {
    }
}
