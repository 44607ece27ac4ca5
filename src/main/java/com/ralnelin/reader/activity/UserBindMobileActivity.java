/*
 * Lets the user bind a mobile number. Asking for a code validates the number, restarts a countdown
 * on the code button and runs SendCodeTask, while the bind button validates number and code, shows
 * the loading bar and runs BindMobileTask. Both tasks reply through the handler from getHandler(),
 * which lands in onMessage; it hides the loading bar and turns the reply's content string into a
 * toast. Only a successful bind sets RESULT_OK before closing, so the caller can tell a finished
 * bind from a plain back press.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.logic.BindMobileTask;
import com.ralnelin.reader.logic.SendCodeTask;
import com.ralnelin.reader.util.AuthCodeCountDownTimer;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;

public class UserBindMobileActivity extends BaseActivity {
    @BindView(R.id.bt_back) ImageButton backBt;
    @BindView(R.id.pb_loading) ProgressBar loadingPb;

    @BindView(R.id.ed_Mobile) EditText ed_Mobile;
    @BindView(R.id.ed_AuthCode) EditText ed_AuthCode;

    @BindView(R.id.bt_GetAuthCode) Button bt_GetAuthCode;
    @BindView(R.id.bt_usr_register) Button bt_usr_register;
    /**
     * Created on the first valid code request and then reused, so repeated taps restart one timer
     * instead of stacking several that would all drive bt_GetAuthCode.
     */
    private CountDownTimer authCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_mobile);
        ButterKnife.bind(this);
        // The loading bar starts hidden and is shown only while a bind request is in flight.
        ViewUtils.gone(loadingPb);

    }

    @OnClick({R.id.bt_back, R.id.pb_loading, R.id.bt_GetAuthCode, R.id.bt_usr_register})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.bt_back:
                onBackPressed();
                break;
            // 获取验证码
            case R.id.bt_GetAuthCode: {
                // Empties the code field first, so it no longer holds a code from an earlier
                // request.
                ed_AuthCode.getText().clear();

                String mobile = ed_Mobile.getText().toString();
                // 如果手机验证通过
                if (ReaderUtils.validateMobile(this, ed_Mobile)) {
                    if (authCodeTimer == null) {
                        authCodeTimer = new AuthCodeCountDownTimer(this, bt_GetAuthCode);
                    }
                    // Cancelling before starting makes a second valid request restart the
                    // countdown from its beginning.
                    authCodeTimer.cancel();
                    authCodeTimer.start(); // 启动验证码计时器
                    // The reply arrives later as a MSG_SEND_CODE message in onMessage.
                    new SendCodeTask(getHandler(), mobile).execute();
                }
                break;
            }
            // 绑定手机
            case R.id.bt_usr_register: {
                String mobile = ed_Mobile.getText().toString();
                String authCode = ed_AuthCode.getText().toString();
                // Short-circuit: the code is validated only once the number has passed.
                if (ReaderUtils.validateMobile(this, ed_Mobile)
                        && ReaderUtils.validateAuthCode(this, ed_AuthCode)) {
                    // 显示进度条
                    ViewUtils.visible(loadingPb);
					// Its reply comes back as MSG_BIND_MOBILE and is handled by handleBindResult.
					new BindMobileTask(getHandler(), mobile, authCode).execute();
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        // 隐藏进度条
        ViewUtils.gone(loadingPb);
        // The loading bar is hidden for every message, including code replies for which it was
        // never shown.
        switch (msg.what) {
            // 获取验证码
            case SendCodeTask.MSG_SEND_CODE: {
                Result result = (Result) msg.obj;
                if (result != null) {
                    // Known codes pick a hint resource, with "ukey_time" and "time" sharing the
                    // same one; any other content is toasted as received, and a null result shows
                    // nothing.
                    switch (result.content) {
                        case "ukey_time":
                            showToastResId(R.string.reg_auth_code_10More_hint);
                            break;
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
            // 绑定手机
            case BindMobileTask.MSG_BIND_MOBILE: {
                handleBindResult(msg.obj);
                break;
            }
        }
    }

    /**
     * 处理绑定结果
     */
    private void handleBindResult(Object obj) {
        // Only "bind_is_ok" sets RESULT_OK and leaves the screen; the other known codes show their
        // hint and keep the form open for another try, unknown content is toasted verbatim, and a
        // null result does nothing.
        Result result = (Result) obj;
        if (result != null) {
            switch (result.content) {
                case "bind_is_ok":
                    showToastResId(R.string.bindMobile_bind_is_ok);
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
                case "bind_is_error":
                    showToastResId(R.string.bindMobile_bind_is_error);
                    break;
                case "user_is_not_in":
                    showToastResId(R.string.bindMobile_user_is_not_in);
                    break;
                case "mobile_is_has":
                    showToastResId(R.string.bindMobile_mobile_is_has);
                    break;
                default:
                    showToast(result.content);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the closing screen uses the alpha_in and
        // push_right_out pair; a successful bind also leaves through here and gets the same
        // animation.
        overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
    }
}
