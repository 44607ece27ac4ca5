/*
 * Logs a user in with a mobile number and SMS code. doInBackground builds and signs the request,
 * posts it to User/mobileCodeLogin, and on success parses the content into User and UserExtra and
 * stores the user. The raw Result is kept in the response field so onPostExecute can tell a
 * network failure, a parse failure and a server error apart and send the matching Handler message.
 * The IS_REPEAT preference decides whether DealDone is sent and is set back to true after a
 * successful login.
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
 * 手机号验证码登录
 *
 */
public class MobileCodeLoginTask extends CommonAsyncTask<String, Void, User> {
	public static final int LOGIN_SUCCESS_WHAT = R.id.w_UserLoginSuccess;
	public static final int LOGIN_FAILED_WHAT = R.id.w_UserLoginFailed;
	public static final int LOGOUT_WHAT = R.id.w_UserLoginLogout;// 退出登录
	/**
	 * Written on the background thread and read in onPostExecute; it stays null when the post
	 * throws AppException.
	 */
	private com.ralnelin.reader.been.Result response;
	private UserExtra userExtra = new UserExtra();// 用于辅助登录更多信息。
	private Context context;
	private Handler handler;
	private String mobile;
	private String code;

	public MobileCodeLoginTask(Context context, Handler handler, String mobile, String code) {
		this.context = context;
		this.handler = handler;
		this.mobile = mobile;
		this.code = code;
	}

	@Override
	protected User doInBackground(String... params) {
		Map<String, Object> params2 = RequestHelper.buildCommonParams();
		params2.put("mobile", mobile);
		params2.put("code", code);
		// The current encryptId is sent only when a user is already logged in, that is, when it is
		// non-empty.
		if (!UserDao.getEncryptId().isEmpty() && !UserDao.getEncryptId().equals("")) {// 登录了
			params2.put("encryptId", UserDao.getEncryptId());
		}
		params2.put("UUID", DeviceUtil.getUuid(context));
		params2.put("pid", ChannelConfig.getInstance().getChannelId());
		// The signature is computed before DealDone may be added, so DealDone is not among the
		// parameters passed to signFromParams.
		params2.put("pass", RequestHelper.signFromParams(params2));
		if (!PrefsUtil.getBoolean(context, "IS_REPEAT", true)) {
			params2.put("DealDone", "ok");
		}
		try {
			response = UrlBuilder.post("User/mobileCodeLogin", params2, false, true);
		} catch (AppException e) {
			e.printStackTrace();
		}
		User user = null;
		if (null != response && response.success) {// 请求成功
			if (!StringUtils.isEmpty(response.content)) {
				user = StringUtils.fromJson(response.content, User.class);
				userExtra = StringUtils.fromJson(response.content, UserExtra.class);
				PrefsUtil.putString(context, "USER_CONFIG", "encryptId", user.encryptId);// 保存服务器返回的encryptId
				// The username is saved only for accounts that have no openid and are not
				// visitors.
				if (TextUtils.isEmpty(user.openid) && user.getIsVistor() == 0) {// 不是游客或第三方登录设置用户名
					PrefsUtil.putString(context, "USER_CONFIG", "username", user.userName);
				}
				UserDao.saveUser(context, user);
			}
		}
		return user;
	}

	@Override
	protected void onPostExecute(User result) {
		super.onPostExecute(result);
		if (null != response) {
			if (response.success) {// 请求成功
				if (null != result) {// 解析成功
					handler.obtainMessage(LOGIN_SUCCESS_WHAT, result).sendToTarget();
					// The extra data is sent right after the user message, so handlers receive
					// LOGIN_SUCCESS_WHAT first.
					handler.obtainMessage(R.id.w_UserLoginSuccessExtra, userExtra).sendToTarget();
					PrefsUtil.putBoolean(context, "IS_REPEAT", true);// 设定值
				} else {
					handler.obtainMessage(LOGIN_FAILED_WHAT, context.getResources().getString(R.string.parse_data_failed)).sendToTarget();
				}
			} else {// 请求返回错误
				// This exact server message is treated as a logout: LOGOUT_WHAT is sent, and the
				// locally stored user, if any, is removed.
				if (response.errorMsg.equals("用户不存在")) {
					handler.obtainMessage(LOGOUT_WHAT, response.errorMsg).sendToTarget();
					User user = UserDao.getUser(context);
					if (user != null) {
						UserDao.removeUser(context, user);
					}

				} else {
					handler.obtainMessage(LOGIN_FAILED_WHAT, response.errorMsg).sendToTarget();
				}
			}
		} else {// 网络请求失败
			handler.obtainMessage(LOGIN_FAILED_WHAT, context.getResources().getString(R.string.network_request_failed)).sendToTarget();
		}
	}
}
