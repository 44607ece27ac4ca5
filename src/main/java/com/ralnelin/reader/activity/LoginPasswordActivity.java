/*
 * Collects a username and password, checks them and an agreement tick locally, then runs a
 * PasswordLoginTask whose results come back as Messages to onMessage. onCreate binds the views,
 * styles the form, makes the keyboard's Done key in the password field act like the login button,
 * and builds agreement text with two clickable segments that open web pages. onMenuClick drives
 * the login path: an empty field shakes, an unticked agreement shows a warning, and otherwise the
 * task starts behind a loading indicator. On success, onMessage hands the User back to the caller
 * with RESULT_OK, records the login in preferences and closes the screen.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.Map;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.PasswordLoginTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;

public class LoginPasswordActivity extends BaseActivity {
    /**
     * Index 0 is the username field and index 1 the password field; onCreate and onMenuClick both
     * rely on this order.
     */
    @BindViews({R.id.ed_username, R.id.ed_password})
    EditText[] edViews;
    @BindViews({R.id.tvPwd, R.id.tvAccount})
    TextView[] tvViews;

    @BindView(R.id.bt_usr_login)
    Button loginBt;

    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.commonToolbar)
    View commonToolbar;

    private String username, password;
    private Animation shakeAnimation;
    private PasswordLoginTask loginTask;
    /**
     * Icons passed to ReaderUtils.setupFormFields, in the same username-then-password order as
     * edViews.
     */
    private int[] iconIds = {R.drawable.nick_name, R.drawable.pwd};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        // Binding must come before any use of edViews, loginBt or the other bound views below.
        ButterKnife.bind(this);
        ReaderUtils.setupFormFields(this, iconIds, edViews, tvViews, loginBt, null);
        edViews[1].setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done in the password field runs the same checks as tapping the login button;
                // returning false keeps the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    onMenuClick(loginBt);
                return false;
            }
        });
        ToolbarBuilder.with(this, commonToolbar).setTitleSize(20).setTitle(R.string.cout_login).build();
        edViews[0].setOnTouchListener(touchListener);
        edViews[1].setOnTouchListener(touchListener);
        // The agreement starts unticked, so login is refused until the user taps iv_agree.
        ivAgree.setSelected(false);
        setupAgreementText();
    }

    // Builds the agreement text with its two clickable links
    private void setupAgreementText() {
        // Opens a help page in WebViewActivity, with the common request parameters appended by
        // encrypt; it is drawn in the link colour without an underline.
        ClickableSpan register = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "http://help.example/User/helpDetail/id/170/";
                startActivity(WebViewActivityAutoBundle.builder().withUrl(encrypt(url)).createIntent(LoginPasswordActivity.this));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color._2296F2));
                ds.setUnderlineText(false);    //设置去除下划线
            }
        };
        SpannableString msp = new SpannableString(getString(R.string.agree_detail_two));
        // The span covers the whole agree_detail_two string, so every character of that segment is
        // clickable.
        msp.setSpan(register, 0, getString(R.string.agree_detail_two).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The final text is segments one, two, three and four in order, with only two and four
        // clickable.
        tvAgreement.setText(getString(R.string.agree_detail_one));
        tvAgreement.append(msp);
        tvAgreement.append(getString(R.string.agree_detail_three));
        ClickableSpan login = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "http://help.example/User/helpDetail/id/281/";
                startActivity(WebViewActivityAutoBundle.builder().withUrl(encrypt(url)).createIntent(LoginPasswordActivity.this));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color._2296F2));
                ds.setUnderlineText(false);    //设置去除下划线
            }
        };
        SpannableString msp1 = new SpannableString(getString(R.string.agree_detail_four));
        msp1.setSpan(login, 0, getString(R.string.agree_detail_four).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(msp1);
        // Without LinkMovementMethod the ClickableSpans would receive no taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * When the finger lifts in either field the soft keyboard toggles; returning false still lets
     * the EditText take focus and place the cursor.
     */
    View.OnTouchListener touchListener = (v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ViewUtils.toggleSoftInput(LoginPasswordActivity.this);
        }
        return false;
    };


    private void startLogin() {
        // Results arrive through the handler from getHandler(); loginTask is kept so onBackPressed
        // can cancel it.
        loginTask = new PasswordLoginTask(this, getHandler(), username, password, "", true);
        loginTask.execute();
        showLoading();
    }


    private void shakeView(View view) {
        // The shake animation is loaded once and reused on later calls.
        if (null == shakeAnimation) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
            view.setAnimation(shakeAnimation);
            view.startAnimation(shakeAnimation);
        } else
            view.startAnimation(shakeAnimation);
    }


    @OnClick({R.id.tv_FindPwd, R.id.bt_usr_login, R.id.iv_agree})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.tv_FindPwd:
                trackSimpleEvent("FindPwdEvent");
                startActivity(new Intent(LoginPasswordActivity.this, UserFindPwdActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case R.id.bt_usr_login:
                username = edViews[0].getText().toString();
                password = edViews[1].getText().toString();
                // Checks run in order (username, password, agreement), and the first failure stops
                // the login without starting a task; with both fields empty, only the username
                // field shakes.
                if (TextUtils.isEmpty(username)) {
                    shakeView(edViews[0]);
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    shakeView(edViews[1]);
                    break;
                }
                if (!ivAgree.isSelected()) {
                    showToastResId(R.string.agree_warn);
                    break;
                }
                startLogin();
                ViewUtils.hideSoftInput(this);
                break;
            case R.id.iv_agree:
                // Flips the selected state that the login branch reads as the agreement tick.
                if (ivAgree.isSelected())
                    ivAgree.setSelected(false);
                else
                    ivAgree.setSelected(true);
                break;
        }
    }

    /**
     * Appends the common request parameters from RequestHelper to the given page address through
     * UrlBuilder before the web view opens it.
     */
    private String encrypt(String before) {
        Map<String, Object> commonParams = RequestHelper.buildCommonParams();
        return UrlBuilder.buildUrl(before, commonParams);
    }

    @Override
    public void onMessage(Message msg) {
        // Loading is hidden for every message, including codes not handled below.
        hideLoading();
        switch (msg.what) {
            case R.id.w_UserLoginSuccess:
                // A success message without a User payload is reported as a failed login.
                if (msg.obj != null) {
                    Intent i = new Intent();
                    i.putExtra("user", (User) msg.obj);
                    setResult(RESULT_OK, i);
                    PrefsUtil.putBoolean(this, C.SP_SIGN_MISSION_IS_LOGIN, true);
                    Toast.makeText(this, R.string.login_success, Toast.LENGTH_LONG).show();
                    // Closing through onBackPressed also cancels loginTask and hides the keyboard.
                    onBackPressed();
                } else
                    Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
                break;

            case R.id.w_UserLoginLogout:
                showToastResId(R.string.u_account_logout);
                break;
            case R.id.w_UserLoginFailed:
                // A failure shows the text carried in the message, or the generic failure string
                // when there is none.
                if (msg.obj != null)
                    Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
                break;
            case R.id.w_UserLoginRepeat:
                showToast(msg.obj.toString());
                PrefsUtil.putBoolean(context, "IS_REPEAT", false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // loginTask is still null here if no login was started.
        super.cancelTasks(loginTask);
        super.onBackPressed();
        hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
