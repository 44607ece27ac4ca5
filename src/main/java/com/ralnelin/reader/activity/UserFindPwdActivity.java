/*
 * Resets a password using a mobile number, a code sent to it and a new password typed twice. The
 * four inputs and four labels are bound as arrays in a fixed order (mobile, code, new password,
 * confirmation), and onMenuClick reads them by that position. Requesting a code validates the
 * number, restarts the countdown on the code button and runs SendCodeTask. The reset button
 * validates every field, shows loading and runs PasswordResetTask. Both replies reach onMessage
 * through getHandler(), which hides loading and turns the result content into a toast, and the
 * screen closes only on success.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.PasswordResetTask;
import com.ralnelin.reader.logic.SendCodeTask;
import com.ralnelin.reader.util.AuthCodeCountDownTimer;
import com.ralnelin.reader.util.ReaderUtils;

public class UserFindPwdActivity extends BaseActivity {


    /**
     * Position matters: index 0 is the mobile, 1 the code, 2 the new password and 3 the
     * confirmation.
     */
    @BindViews({R.id.ed_Mobile, R.id.ed_AuthCode, R.id.ed_password, R.id.affirm_password})
    EditText[] edViews;
    @BindViews({R.id.tvMobile, R.id.tvAuthCode, R.id.tvPwd, R.id.tvNewPwd})
    TextView[] tvViews;

    @BindView(R.id.bt_GetAuthCode) Button bt_GetAuthCode;
    @BindView(R.id.bt_usr_register) Button bt_usr_register;
    @BindView(R.id.commonToolbar) View commonToolbar;

    /**
     * One icon per form row, listed in the same order as edViews and tvViews and passed with them
     * to setupFormFields.
     */
    private int[] iconIds = new int[]{
            R.drawable.nick_name, R.drawable.auth_code, R.drawable.new_password, R.drawable.pwd,
    };
    /**
     * Created on the first valid code request and reused afterwards, so later requests restart the
     * same countdown.
     */
    private CountDownTimer authCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_find_pwd);
        ButterKnife.bind(this);

        ReaderUtils.setupFormFields(this, iconIds, edViews, tvViews, bt_usr_register,
                bt_GetAuthCode);

        ToolbarBuilder.with(this, commonToolbar)
                .setTitleSize(20)
                .setTitle(R.string.user_FindPwd_Title)
                .build();
    }

    @OnClick({R.id.bt_GetAuthCode, R.id.bt_usr_register})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            // 获取验证码
            case R.id.bt_GetAuthCode: {
                // Empties the code field (index 1) before a new code is requested.
                edViews[1].getText().clear();

                String mobile = edViews[0].getText().toString();
                // 如果手机验证通过
                if (ReaderUtils.validateMobile(this, edViews[0])) {

                    if (authCodeTimer == null) {
                        authCodeTimer = new AuthCodeCountDownTimer(this, bt_GetAuthCode);
                    }

                    authCodeTimer.cancel();
                    authCodeTimer.start(); // 启动验证码计时器
                    new SendCodeTask(getHandler(), mobile).execute();
                }
                break;
            }
            // 重置密码
            case R.id.bt_usr_register: {
                String mobile = edViews[0].getText().toString();
                String authCode = edViews[1].getText().toString();
                String password = edViews[2].getText().toString();

                // Checks stop at the first failure: number, then code, then password, then that
                // the confirmation matches it; any failure returns without showing loading or
                // sending anything.
                if (!ReaderUtils.validateMobile(this, edViews[0])
                        || !ReaderUtils.validateAuthCode(this, edViews[1])
                        || !ReaderUtils.validatePassword(this, edViews[2])
                        || !ReaderUtils.validatePasswordMatch(this, edViews[2], edViews[3])) {
                    return;
                }
                // 显示进度条
                showLoading();
                // The confirmation (index 3) is only checked, never sent; the reply arrives as
                // MSG_FIND_PASSWORD.
                new PasswordResetTask(getHandler(), mobile, authCode, password).execute();
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            }
        }
    }


    @Override
    public void onMessage(Message msg) {
        // 隐藏进度条
        hideLoading();
        // Loading is hidden before dispatch for both kinds of message.
        switch (msg.what) {
            // 获取验证码
            case SendCodeTask.MSG_SEND_CODE: {
                Result result = (Result) msg.obj;
                if (result != null) {
                    // Known codes pick a hint resource, with "ukey_time" and "time" sharing one;
                    // any other content is toasted verbatim, and a null result shows nothing.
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
            // 重置密码
            case PasswordResetTask.MSG_FIND_PASSWORD: {
                handleResetResult(msg.obj);
                break;
            }
        }
    }

    /**
     * 处理重置密码结果
     */
    private void handleResetResult(Object obj) {
        // "1" is the only outcome that closes the screen. "0" shows the same-password hint, the
        // two edit-error codes share the failure hint, other content is toasted as received, and a
        // null result is ignored.
        Result result = (Result) obj;
        if (result != null) {
            switch (result.content) {
                case "1":
                    showToastResId(R.string.user_FindPwd_Success);
                    onBackPressed();
                    break;
                case "0":
                    showToastResId(R.string.user_FindPwd_NewOldPwd_Same);
                    break;
                case "codetype_edit_error":
                    showToastResId(R.string.user_FindPwd_Fail);
                    break;
                case "password_edit_error":
                    showToastResId(R.string.user_FindPwd_Fail);
                    break;
                default:
                    showToast(result.content);
            }
        }
    }
}
