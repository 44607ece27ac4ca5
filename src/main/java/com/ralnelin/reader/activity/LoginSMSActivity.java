/*
 * Signs a user in from one screen by several routes: a mobile number with an SMS code (login or
 * register), a visitor account, a social platform profile through UMShareAPI, a Huawei ID through
 * HMS, or the separate password screen opened for a result. Each network route starts a task with
 * getHandler(), and the replies are handled in onMessage, which hides the loading view and then
 * either toasts an error or finishes with RESULT_OK and the User. The social SDK, the Huawei retry
 * and the password screen all come back through onActivityResult. That method therefore forwards
 * every result to UMShareAPI before it checks its own request codes. The code-request timer is
 * created lazily and cancelled in onDestroy.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.qq.QQLoginInfo;
import com.ralnelin.reader.been.qq.QQUserInfo;
import com.ralnelin.reader.been.wechat.WeChatUserInfo;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.listener.HuaweiSignInCallback;
import com.ralnelin.reader.logic.MobileCodeLoginTask;
import com.ralnelin.reader.logic.RegisterTask;
import com.ralnelin.reader.logic.SendCodeTask;
import com.ralnelin.reader.logic.ThirdPartyLoginTask;
import com.ralnelin.reader.logic.VisitorLoginTask;
import com.ralnelin.reader.util.AuthCodeCountDownTimer;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录：手机号验证码登录与注册、游客登录、第三方登录（微信、QQ、微博、华为），以及去密码登录。
 * 登录成功时以 RESULT_OK 返回，extra "user" 为登录的用户。
 */
public class LoginSMSActivity extends BaseActivity implements View.OnClickListener, UMAuthListener {
    /**
     * Request code for the password screen; onActivityResult matches it to pass that screen's
     * result straight back to this activity's caller.
     */
    private static final int REQUEST_PASSWORD_LOGIN = 1001;

    private EditText ed_Mobile;
    private EditText ed_AuthCode;
    private EditText ed_password;
    private EditText ed_NickName;
    private TextView bt_GetAuthCode;
    /**
     * Created on the first code request and then reused, so repeated taps restart one countdown
     * instead of stacking several; cancelled in onDestroy.
     */
    private CountDownTimer authCodeTimer;
    /**
     * Built and connected on the first Huawei tap only; later taps and the retry after
     * REQUEST_SIGN_IN reuse the same client.
     */
    private HuaweiApiClient huaweiApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sms);
        ToolbarBuilder.with(this, findViewById(R.id.commonToolbar)).setTitleSize(20).setTitle(R.string.cout_login).build();

        ed_Mobile = findViewById(R.id.ed_Mobile);
        ed_AuthCode = findViewById(R.id.ed_AuthCode);
        ed_password = findViewById(R.id.ed_password);
        ed_NickName = findViewById(R.id.ed_NickName);
        bt_GetAuthCode = findViewById(R.id.bt_GetAuthCode);
        // One listener serves all nine buttons and onClick dispatches by view id, so a new button
        // needs both an entry here and a case there.
        for (int id : new int[]{R.id.bt_GetAuthCode, R.id.bt_usr_login, R.id.bt_usr_register, R.id.tv_password_login,
                R.id.tv_visitor_login, R.id.iv_login_wechat, R.id.iv_login_qq, R.id.iv_login_weibo, R.id.iv_login_huawei}) {
            findViewById(id).setOnClickListener(this);
        }
        // 华为帐号只在华为市场的包里
        if (!ChannelConfig.getInstance().getChannelId().equals("10064")) {
            ViewUtils.gone(findViewById(R.id.iv_login_huawei));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_GetAuthCode:
                // Any code typed earlier is cleared on every tap, even when the mobile number then
                // fails validation and no code is requested.
                ed_AuthCode.getText().clear();
                if (ReaderUtils.validateMobile(this, ed_Mobile)) {
                    if (authCodeTimer == null) {
                        authCodeTimer = new AuthCodeCountDownTimer(this, bt_GetAuthCode);
                    }
                    // Cancel followed by start restarts a countdown that is still running from its
                    // full length.
                    authCodeTimer.cancel();
                    authCodeTimer.start();
                    // The SMS request shows no loading view; its reply still arrives as
                    // MSG_SEND_CODE in onMessage, where hideLoading runs anyway.
                    new SendCodeTask(getHandler(), ed_Mobile.getText().toString().trim()).execute();
                }
                break;
            case R.id.bt_usr_login:
                // Login needs only the number and the code; the password and nickname fields are
                // read only by registration.
                if (ReaderUtils.validateMobile(this, ed_Mobile) && ReaderUtils.validateAuthCode(this, ed_AuthCode)) {
                    showLoading();
                    new MobileCodeLoginTask(this, getHandler(), ed_Mobile.getText().toString().trim(),
                            ed_AuthCode.getText().toString().trim()).execute();
                }
                break;
            case R.id.bt_usr_register:
                // 注册：手机号为用户名，带验证码、密码和昵称
                if (ReaderUtils.validateMobile(this, ed_Mobile) && ReaderUtils.validateAuthCode(this, ed_AuthCode)
                        && ReaderUtils.validatePassword(this, ed_password)) {
                    showLoading();
                    // The nickname is not validated and may be sent empty; the argument order is
                    // mobile, password, nickname, code.
                    new RegisterTask(this, getHandler(), ed_Mobile.getText().toString().trim(), ed_password.getText().toString().trim(),
                            ed_NickName.getText().toString().trim(), ed_AuthCode.getText().toString().trim()).execute();
                }
                break;
            case R.id.tv_password_login:
                // The login result of the password screen is relayed by onActivityResult rather
                // than handled here.
                startActivityForResult(new Intent(this, LoginPasswordActivity.class), REQUEST_PASSWORD_LOGIN);
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case R.id.tv_visitor_login:
                showLoading();
                new VisitorLoginTask(getHandler(), this).execute();
                break;
            case R.id.iv_login_wechat:
                // All three social platforms use this activity as UMAuthListener: the profile
                // arrives in onComplete, and the SDK depends on onActivityResult forwarding its
                // results.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.iv_login_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, this);
                break;
            case R.id.iv_login_weibo:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, this);
                break;
            case R.id.iv_login_huawei:
                signInHuawei();
                break;
        }
    }

    /**
     * Builds the HMS client with default sign-in options on first use, then requests sign-in on
     * every call, with HuaweiSignInCallback receiving the outcome. When a REQUEST_SIGN_IN screen
     * returns RESULT_OK, onActivityResult calls this again, using the same client.
     */
    private void signInHuawei() {
        if (huaweiApiClient == null) {
            huaweiApiClient = new HuaweiApiClient.Builder(this)
                    .addApi(HuaweiId.SIGN_IN_API, new HuaweiIdSignInOptions.Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build())
                    .build();
            huaweiApiClient.connect(this);
        }
        HuaweiId.HuaweiIdApi.signIn(this, huaweiApiClient).setResultCallback(new HuaweiSignInCallback(this));
    }

    /**
     * 华为帐号登录成功后以该帐号登录
     */
    public void loginWithHuawei(SignInHuaweiId signInHuaweiId) {
        // Shows the loading view before the task starts, since onMessage hides it when the reply
        // comes.
        showLoading();
        new ThirdPartyLoginTask(this, getHandler(), signInHuaweiId).execute();
    }

    /**
     * Nothing is done when authorization starts; the outcome arrives in onComplete, onError or
     * onCancel.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    /**
     * 第三方平台返回的用户资料（各平台接口的字段名）转成对应的资料后登录
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The profile map is turned into JSON and read back into the platform's bean, so Gson
        // fills each field whose serialized name matches a key and ignores the other keys.
        Gson gson = new Gson();
        String json = gson.toJson(data);
        ThirdPartyLoginTask task;
        if (platform == SHARE_MEDIA.QQ) {
            // QQ's single map is parsed twice from the same JSON, once as login info and once as
            // user info.
            task = new ThirdPartyLoginTask(this, getHandler(), gson.fromJson(json, QQLoginInfo.class), gson.fromJson(json, QQUserInfo.class));
        } else if (platform == SHARE_MEDIA.SINA) {
            task = new ThirdPartyLoginTask(this, getHandler(), gson.fromJson(json, com.ralnelin.reader.been.weibo.User.class));
        } else {
            // Any platform other than QQ and SINA is parsed as a WeChat profile; onClick requests
            // only WEIXIN besides those two.
            task = new ThirdPartyLoginTask(this, getHandler(), gson.fromJson(json, WeChatUserInfo.class));
        }
        showLoading();
        task.execute();
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Failure and cancel only show a toast; the social flow shows no loading view before
        // onComplete, so there is none to hide.
        showToastResId(R.string.login_failed);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        showToastResId(R.string.login_cancelled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first and for every request code, so the social SDK's own results reach it
        // whatever follows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PASSWORD_LOGIN && resultCode == RESULT_OK) {
            // The password screen's Intent is passed on unchanged as this activity's result, so
            // the caller receives the same extras.
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == HuaweiSignInCallback.REQUEST_SIGN_IN && resultCode == RESULT_OK) {
            signInHuawei();
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Every message hides the loading view first, including MSG_SEND_CODE, for which none was
        // shown.
        hideLoading();
        switch (msg.what) {
            case SendCodeTask.MSG_SEND_CODE: {
                Result result = (Result) msg.obj;
                // A null result shows nothing. Otherwise content holds a status word: the known
                // words map to local hint strings, and any other text is shown as it is.
                if (result != null) {
                    switch (result.content) {
                        case "ukey_time":
                        case "time":
                            showToastResId(R.string.reg_auth_code_10More_hint);
                            break;
                        case "not_to_time":
                            showToastResId(R.string.reg_auth_code_1More_hint);
                            break;
                        case "add_error":
                            showToastResId(R.string.reg_auth_code_add_error_hint);
                            break;
                        case "mobile_null":
                            showToastResId(R.string.reg_auth_code_mobile_null_hint);
                            break;
                        default:
                            showToast(result.content);
                            break;
                    }
                }
                break;
            }
            // The three success messages share one path: obj must be the User, which is returned
            // under the extra "user"; the sign-mission login flag is set before finishing.
            case R.id.w_UserLoginSuccess:
            case RegisterTask.MSG_REGISTER_SUCCESS:
            case VisitorLoginTask.MSG_LOGIN_SUCCESS: {
                Intent i = new Intent();
                i.putExtra("user", (User) msg.obj);
                setResult(RESULT_OK, i);
                PrefsUtil.putBoolean(this, C.SP_SIGN_MISSION_IS_LOGIN, true);
                Toast.makeText(this, R.string.login_success, Toast.LENGTH_LONG).show();
                finish();
                break;
            }
            case R.id.w_UserLoginLogout:
                showToastResId(R.string.u_account_logout);
                break;
            case R.id.w_UserLoginFailed:
            case RegisterTask.MSG_REGISTER_FAILED:
            case VisitorLoginTask.MSG_LOGIN_FAILED:
                // A failure shows obj as its toString text when present, and otherwise the generic
                // login_failed string.
                if (msg.obj != null) {
                    showToast(msg.obj.toString());
                } else {
                    showToastResId(R.string.login_failed);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it stops updating bt_GetAuthCode once the activity is destroyed.
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
        }
        super.onDestroy();
    }
}
