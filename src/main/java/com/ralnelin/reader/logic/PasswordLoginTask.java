/*
 * Logs a user in with a user name and password. requestLogin may first report a locally stored
 * user found by encryptId, then signs and posts the credentials to User/login, parses the reply
 * into User and UserExtra, and saves the user. onPostExecute reads the stored response field to
 * send a success, parse-failure, logout, repeat-login or failure message. A handler can therefore
 * get LOGIN_SUCCESS_WHAT twice: once for the cached user and once for the server's.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.AppException;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.DeviceUtil;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 *
 * 用户登录
 *
 */
public class PasswordLoginTask extends CommonAsyncTask<String, Void, User> {
	public static final int LOGIN_SUCCESS_WHAT = R.id.w_UserLoginSuccess;
	public static final int LOGIN_FAILED_WHAT = R.id.w_UserLoginFailed;
	public static final int LOGIN_SUCCESS_EXTRA_WHAT = R.id.w_UserLoginSuccessExtra;
	public static final int LOGOUT_WHAT = R.id.w_UserLoginLogout;// 退出登录
	public static final int LOGIN_REPEAT_WHAT = R.id.w_UserLoginRepeat;// 重复登录
	private com.ralnelin.reader.been.Result response;
	private UserExtra userExtra = new UserExtra();// 用于辅助登录更多信息。
	private Context context;
	private Handler handler;
	private String userName;
	private String password;
	private boolean skipCache;
	private String encryptId;

	/**
	 * @param encryptId 用于查找本地缓存的用户
	 * @param skipCache 为true时不先发送本地缓存的用户
	 */
	public PasswordLoginTask(Context context, Handler handler, String userName, String password, String encryptId, boolean skipCache) {
		this.context = context;
		this.handler = handler;
		this.userName = userName;
		this.password = password;
		this.skipCache = skipCache;
		this.encryptId = encryptId;
	}

	/**
	 * Runs on the background thread. The early cached-user message is sent from here through the
	 * Handler, which delivers it on its own thread before the server reply is known.
	 */
	private User requestLogin() {
		Map<String, Object> params = RequestHelper.buildCommonParams();
		params.put("user_name", userName);
		params.put("pass_word", password);
		params.put("encryptId", encryptId);
		params.put("UUID", DeviceUtil.getUuid(context));
		params.put("pid", ChannelConfig.getInstance().getChannelId());
		// The signature covers every key put so far; DealDone is added after it and so stays out
		// of the signed set.
		params.put("pass", RequestHelper.signFromParams(params));
		// IS_REPEAT defaults to true, so only a stored false adds DealDone=ok, and a successful
		// login sets it back to true.
		if (!PrefsUtil.getBoolean(context, "IS_REPEAT", true)) {
			params.put("DealDone", "ok");
		}
		User user = UserDao.getUserByEncryptId(context, encryptId);
		// With skipCache false and a stored user found, that user's encryptId is written to prefs
		// and the user is reported as logged in at once, so the UI need not wait for the network.
		if (!skipCache && user != null) {
			PrefsUtil.putString(context, "USER_CONFIG", "encryptId", user.encryptId);// 先发送本地缓存的用户
			handler.obtainMessage(LOGIN_SUCCESS_WHAT, user).sendToTarget();
		}
		try {
			response = UrlBuilder.post("User/login", params, false, true);
		} catch (AppException e) {
			e.printStackTrace();
		}
		// The cached user is dropped here, so the method returns only a user parsed from this
		// response, or null.
		user = null;
		if (null != response && response.success) {// 请求成功
			if (!StringUtils.isEmpty(response.content)) {
				user = StringUtils.fromJson(response.content, User.class);
				userExtra = StringUtils.fromJson(response.content, UserExtra.class);
				PrefsUtil.putString(context, "USER_CONFIG", "encryptId", user.encryptId);// 保存服务器返回的encryptId
				if (TextUtils.isEmpty(user.openid) && user.getIsVistor() == 0) {// 不是游客或第三方登录设置用户名
					PrefsUtil.putString(context, "USER_CONFIG", "username", user.userName);
				}
				UserDao.saveUser(context, user);
			}
		}
		return user;
	}

	@Override
	protected User doInBackground(String... params) {
		return requestLogin();
	}

	@Override
	protected void onPostExecute(User result) {
		super.onPostExecute(result);
		if (null != response) {
			if (response.success) {// 请求成功
				if (null != result) {// 解析成功
					handler.obtainMessage(LOGIN_SUCCESS_WHAT, result).sendToTarget();
					handler.obtainMessage(LOGIN_SUCCESS_EXTRA_WHAT, userExtra).sendToTarget();
					PrefsUtil.putBoolean(context, "IS_REPEAT", true);// 设定值
				} else {
					handler.obtainMessage(LOGIN_FAILED_WHAT, context.getResources().getString(R.string.parse_data_failed)).sendToTarget();
				}
			} else {// 请求返回错误
				if (response.errorMsg.equals("用户不存在")) {
					handler.obtainMessage(LOGOUT_WHAT, response.errorMsg).sendToTarget();
					User user = UserDao.getUser(context);
					if (user != null) {
						UserDao.removeUser(context, user);
					}

				} else if (response.code.equals("499")) {
					handler.obtainMessage(LOGIN_REPEAT_WHAT, response.errorMsg).sendToTarget();
					User user = UserDao.getUser(context);
					if (user != null) {
						UserDao.removeUser(context, user);
					}
				} else {
					handler.obtainMessage(LOGIN_FAILED_WHAT, response.errorMsg).sendToTarget();
				}
			}
		} else {// 网络请求失败
			// A null response means the post threw AppException or returned nothing, so a generic
			// network-failure string is sent.
			handler.obtainMessage(LOGIN_FAILED_WHAT, context.getResources().getString(R.string.network_request_failed)).sendToTarget();
		}
	}
}
