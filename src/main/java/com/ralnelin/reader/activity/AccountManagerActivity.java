/*
 * Shows the user's account: two balances, the next level and the integral value, read from the
 * User and UserExtra intent extras, plus menu rows that open the record pages, a gold-coin code
 * dialog and a recharge page. A submitted code runs WechatCardCheckTask. Its reply comes back
 * through the activity handler into onMessage, and a non-empty content starts FetchAccountTask.
 * That task's reply rewrites only the two balance views. A RESULT_OK from the recharge page also
 * triggers that refetch. The user field doubles as a flag, so the extras are bound once per
 * instance.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserAccount;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.WechatCardCheckTask;
import com.ralnelin.reader.util.FetchAccountTask;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.dialog.EditGoldCoinCodeDialog;
import com.zalnevex.autobundle.AutoBundle;

/**
 * des: 账户管理
 */
public class AccountManagerActivity extends BaseActivity implements EditGoldCoinCodeDialog.OnCodeSubmitListener {

    @BindView(R.id.tv_cool_num)
    TextView tvCoolNum;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.rl_cool)
    RelativeLayout rlCool;
    @BindView(R.id.tv_gold_num)
    TextView tvGoldNum;
    @BindView(R.id.tv_next_level)
    TextView tvNextLevel;
    @BindView(R.id.tv_integration_num)
    TextView tvIntegration;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    /**
     * Null until bindUserInfo runs; onStart checks it to decide whether to bind.
     */
    private User user;
    private UserExtra userExtra;

    /**
     * Holds the most recently shown code dialog; a new instance is made on each tap.
     */
    private EditGoldCoinCodeDialog goldCoinCodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        ButterKnife.bind(this);
        AutoBundle.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds from the intent extras only once, so balances written by the 1003 reply are kept
        // when the screen comes back.
        if (user == null) {
            bindUserInfo();
        }
    }

    private void bindUserInfo() {
        ToolbarBuilder.with(this,commonTbLl).setTitle(getString(R.string.u_MyAccount)).build();

        // Both extras are required: the lines below read from them without a null check.
        user = (User) getIntent().getSerializableExtra("user");
        userExtra = (UserExtra) getIntent().getSerializableExtra("userExtra");

        // Appending "" builds a String, so the CharSequence overload of setText is chosen rather
        // than the resource-id one.
        tvCoolNum.setText(user.balance + "");
        tvGoldNum.setText(user.goldBalance + "");
        tvNextLevel.setText(userExtra.getNextLv());
        tvIntegration.setText("" + user.getIntegral());
        ViewUtils.setDrawableColor(this, tvRecharge.getBackground(), R.color.recharge_btn);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({
            R.id.rl_Consume,
            R.id.rl_RechargeRecord,
            R.id.rl_consumeRecord,
            R.id.rl_convertGoldCoin,
            R.id.rl_gold,
            R.id.rl_integral,
            R.id.rl_integration,
            R.id.tv_recharge,
    })
    public void onMenuClick(View v) {
        // Each case matches one id from the @OnClick list above; an unlisted id falls through
        // doing nothing.
        switch (v.getId()) {
            case R.id.rl_consumeRecord:
                startActivity(new Intent(this, ConsumeRecordActivity.class));
                break;
            case R.id.rl_Consume:
                startActivity(new Intent(this, BookOrderRecordActivity.class));
                break;
            case R.id.rl_integral:
                startActivity(new Intent(this, BookIntegralRecordActivity.class));
                break;
            case R.id.rl_RechargeRecord:
                startActivity(new Intent(this, RechargeRecordActivity.class));
                break;
            case R.id.rl_convertGoldCoin:
                // The activity is passed in as the OnCodeSubmitListener it implements, so the
                // dialog's result lands in onCodeSubmitted or onCancelled.
                goldCoinCodeDialog = EditGoldCoinCodeDialog.newInstance(this);
                goldCoinCodeDialog.show(getSupportFragmentManager(), "editGoldCoinCodeDialog");
                break;
            case R.id.tv_recharge:
                // Records the event first, then opens the recharge page through openRecharge.
                trackSimpleEvent("AccountRechargeEvent");
                openRecharge();
                break;
            case R.id.rl_gold:
                GiveCoinActivity.launch(this);
                break;
            case R.id.rl_integration:
                // The integral-rule page opens in a web view through the generated builder;
                // overridePendingTransition must follow startActivity to set the transition
                // animations.
                startActivity(WebViewActivityAutoBundle.builder().withUrl("https://books.example/User/integralRule/id/2").createIntent(AccountManagerActivity.this));
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
        }
    }

    /**
     * Called after a successful code redemption and after a successful recharge; the reply arrives
     * as MSG_USER_ACCOUNT.
     */
    private void fetchAccount() {
        FetchAccountTask task = new FetchAccountTask(getHandler());
        task.execute();
    }

    private void redeemGoldCoinCode(String code) {
        // The reply arrives on the same handler as MSG_CHECK_CARD.
        WechatCardCheckTask task = new WechatCardCheckTask(this, getHandler(), code);
        task.execute();
    }

    /**
     * Opens WebNewActivity with pageid 2 and from "intent". Request code C.R_RECHARGE must match
     * the check in onActivityResult.
     */
    public void openRecharge() {
        Intent intent = new Intent(this, WebNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pageid", 2);
        bundle.putString("from", "intent");
        intent.putExtras(bundle);
        startActivityForResult(intent, C.R_RECHARGE);
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case WechatCardCheckTask.MSG_CHECK_CARD:
                // Hides the loading indicator shown by onCodeSubmitted before the result is
                // checked, so it closes even when msg.obj is null.
                hideLoading();
                if(msg.obj != null){//请求成功
                    Result result = (Result) msg.obj;

                    // A non-empty content counts as success; otherwise the server's errorMsg is
                    // shown.
                    if(!TextUtils.isEmpty(result.content)){//成功
                        // 刷新账户
                        fetchAccount();
                        showToast(result.content);
                    } else {
                        showToast(result.errorMsg);
                    }
                }
                break;
            // No loading indicator is used for this request, so there is nothing to hide.
            case FetchAccountTask.MSG_USER_ACCOUNT:
                if(msg.obj != null){//请求成功
                    Result result = (Result) msg.obj;

                    if(!TextUtils.isEmpty(result.content)){//成功

                        // Only the two balance views are refreshed from the parsed UserAccount;
                        // the next level and integral text keep their bound values.
                        UserAccount userAccount = StringUtils.fromJson(result.content, UserAccount.class);
                        tvCoolNum.setText("" + userAccount.getBalance());
                        tvGoldNum.setText("" + userAccount.getGoldBalance());
                    } else {
                        showToast(result.errorMsg);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful recharge is logged and the balances are refetched.
        if (requestCode == C.R_RECHARGE) {
            // Any other result code, such as a cancelled recharge, leaves the balances as they
            // are.
            if (resultCode == RESULT_OK) {
                LogUtils.log("Pay", "充值成功");
                fetchAccount();
            }
        }
    }

    @Override
    public void onCodeSubmitted(String code) {
        // Shown before the request is started; the MSG_CHECK_CARD branch hides it.
        showLoading();
        redeemGoldCoinCode(code);
    }

    /**
     * Dismissing the dialog takes no action on this screen.
     */
    @Override
    public void onCancelled() {

    }

}
