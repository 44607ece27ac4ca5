/*
 * Shows what it costs to buy a book's next chapter or the whole book, and submits the purchase.
 * onStart asks OrderMoneyTask for batch 1, and onMessage gets the reply on the activity's handler,
 * fills the labels through showOrderDetail and enables both buttons. A submit either runs
 * AddOrderTask with the auto-buy choice or opens WebNewActivity when the amount due is greater
 * than the balance. Batch purchases go through BatchOrderDialog, which calls back onBatchOrder.
 * The submitting flag gates showTip, and handleSubmitResult clears it and, after a delay, opens
 * the web page or finishes with RESULT_ORDER_DONE.
 */
package com.ralnelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BatchOrder;
import com.ralnelin.reader.been.OrderInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.listener.BatchOrderCallback;
import com.ralnelin.reader.logic.AddOrderTask;
import com.ralnelin.reader.logic.BatchOrderTask;
import com.ralnelin.reader.logic.OrderMoneyTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.widget.BatchOrderDialog;
import com.ralnelin.reader.widget.DialogHelper;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * @描述 支付
 */
public class OrderActivity extends BaseActivity implements BatchOrderCallback {

    /**
     * Result code for a successful order; handleSubmitResult sets it with the "menuid" extra once
     * the tip dialog has closed.
     */
    public static final int RESULT_ORDER_DONE = 1000;
    /**
     * Set on every back press, including the one onActivityResult triggers when login is
     * cancelled.
     */
    public static final int RESULT_BACK = 10103;
    /**
     * Request code for every login screen started from here; onActivityResult only reacts to this
     * code.
     */
    public static final int REQUEST_LOGIN = 12201;
    /**
     * Filled from the "menuId" extra by AutoBundle.bind; OrderActivityAutoBundle throws
     * IllegalStateException if the bundle has extras but lacks this key.
     */
    @AutoBundleField
    public int menuId;
    /**
     * Filled from the "bookId" extra under the same rule; it is also part of the auto-buy
     * preference key.
     */
    @AutoBundleField
    public int bookId;
    @BindView(R.id.tv_account_ku)
    TextView tvAccountKu;
    @BindView(R.id.tv_ku)
    TextView tvKu;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_pay_ku)
    TextView tvPayKu;
    @BindView(R.id.tv_pay_detail)
    TextView tvPayDetail;
    @BindView(R.id.cb_AutoBuy)
    CheckBox cb_AutoBuy;
    @BindView(R.id.tv_order_chapters1)
    TextView tv_order_chapters1;
    @BindView(R.id.tv_OrderChapters)
    TextView tv_OrderChapters;
    @BindView(R.id.tv_order_words1)
    TextView tv_order_words1;
    @BindView(R.id.tv_OrderWords)
    TextView tv_OrderWords;
    @BindView(R.id.tv_Prompt)
    TextView tv_Prompt;
    @BindView(R.id.tv_need_gold1)
    TextView tv_need_gold1;
    @BindView(R.id.tv_NeedGold)
    TextView tv_NeedGold;
    @BindView(R.id.bt_SubmitOrder)
    Button bt_SubmitOrder;
    @BindView(R.id.bt_SubmitOrderAll)
    Button bt_SubmitOrderAll;
    @BindView(R.id.commonToolbar)
    View commonTbLl;
    /**
     * Empty until loadAutoBuySetting builds it; after a successful order, onMessage stores the
     * checkbox state under this key.
     */
    private String autoBuyKey = "";
    /**
     * Null until the first MSG_ORDER_MONEY reply with a non-null object; the submit click reads
     * it, which is why the buttons start disabled.
     */
    private OrderInfo orderInfo;
    /**
     * Reused while it is still showing and replaced once it has closed.
     */
    private DialogHelper tipDialog;
    /**
     * Set to true by the submit button and by onBatchOrder, and back to false by
     * handleSubmitResult; showTip does nothing while it is false.
     */
    private boolean submitting = false;
    /**
     * Created anew on each "order all" click; onMessage ignores batch price replies while it is
     * null.
     */
    private BatchOrderDialog batchOrderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_order);
        // AutoBundle must bind before loadAutoBuySetting, because the preference key is built from
        // bookId.
        AutoBundle.bind(this);
        ButterKnife.bind(this);
        // The buttons stay off until order details arrive, because the submit branch dereferences
        // orderInfo.
        setButtonsEnabled(false);
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.book_order_detail).build();
        // The preference key uses the encrypted user id, so with no id this also sends the user to
        // log in.
        loadAutoBuySetting();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the web page or from login fetches fresh
        // amounts.
        loadOrderInfo(1);
    }

    private void loadAutoBuySetting() {
        // Example: encrypted id "abc" and bookId 42 give the key "IS_AUTO_BUYabc42"; with no id
        // the key is "IS_AUTO_BUY42".
        autoBuyKey = "IS_AUTO_BUY" + UserDao.getEncryptId() + bookId;
        String autoBuy = PrefsUtil.getString(this, "USER_CONFIG", autoBuyKey, "");
        // A stored "1" checks the box, any other stored value clears it, and no stored value
        // defaults to checked.
        if (!StringUtils.isEmpty(autoBuy)) {
            if (autoBuy.equals("1")) {
                cb_AutoBuy.setChecked(true);
            } else {
                cb_AutoBuy.setChecked(false);
            }
        } else {
            cb_AutoBuy.setChecked(true);
        }
        if (StringUtils.isEmpty(UserDao.getEncryptId())) {
            ReaderUtils.navigateToLoginForResult(this, R.string.readVIP_before_login, REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling login leaves the page with RESULT_BACK. Success rebuilds the key for the now
        // known user and reloads the amounts.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_CANCELED) {
            onBackPressed();
        } else if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            loadAutoBuySetting();
            loadOrderInfo(1);
        }
    }

    private void loadOrderInfo(int batchNum) {
        showLoading();
        // The reply comes back through onMessage as MSG_ORDER_MONEY.
        new OrderMoneyTask(handler, bookId, menuId, batchNum).execute();
    }

    private void submitOrder(int batchNum) {
        showLoading();
        // The checkbox is sent as 1 or 0; the reply comes back as MSG_ADD_ORDER.
        int isAutomatic = cb_AutoBuy.isChecked() ? 1 : 0;
        new AddOrderTask(handler, bookId, menuId, batchNum, isAutomatic).execute();
    }

    private void showTip(String tip) {
        // Tips that arrive when no submission is in progress are dropped.
        if (submitting) {
            // If a dialog is still showing it is kept, so the new tip text is not shown.
            if (tipDialog == null || !tipDialog.isShowing()) {
                tipDialog = new DialogHelper(this, R.style.readerDialog, 1, tip);
            }
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        }
    }

    /**
     * nextAction 0 only closes the dialog, 1 opens the order web page, and 2 returns
     * RESULT_ORDER_DONE and finishes. None of this runs unless the tip dialog is showing, and
     * without a delay the dialog just closes with no follow-up action.
     */
    private void handleSubmitResult(boolean dismissByDelay, int nextAction) {
        submitting = false;
        if (tipDialog != null && tipDialog.isShowing()) {
            if (dismissByDelay) {
                // The 1500 ms delay gives the user time to read the tip before the next screen or
                // the finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        if (nextAction == 1) {
                            openOrderWebPage();
                        } else if (nextAction == 2) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("menuid", menuId);
                            intent.putExtras(bundle);
                            setResult(RESULT_ORDER_DONE, intent);
                            finish();
                        }
                    }
                }, 1500);
            } else {
                tipDialog.dismiss();
            }
        }
    }

    /**
     * Opens the web order page with pageid 2 and the current book and chapter, using lowercase
     * extra keys.
     */
    private void openOrderWebPage() {
        Intent desIntent = new Intent(this, WebNewActivity.class);
        Bundle desBundle = new Bundle();
        desBundle.putInt("pageid", 2);
        desBundle.putInt("bookid", bookId);
        desBundle.putInt("menuid", menuId);
        desIntent.putExtras(desBundle);
        startActivity(desIntent);
    }

    public void setButtonsEnabled(boolean enable) {
        bt_SubmitOrder.setEnabled(enable);
        bt_SubmitOrderAll.setEnabled(enable);
    }

    /**
     * When isAllBook is "1", the whole-book labels and total price are shown and the batch button
     * is hidden; otherwise the chapter labels are shown along with the batch button.
     */
    private void showOrderDetail() {
        tv_Prompt.setText(orderInfo.getPrompt());
        if ("1".equals(orderInfo.getIsAllBook())) {
            tv_order_chapters1.setText(R.string.order_book_name1);
            tv_OrderChapters.setText(orderInfo.getBookName());
            tv_order_words1.setText(R.string.order_book_words);
            tv_OrderWords.setText(String.format(getString(R.string.order_menu_name), orderInfo.getBookWordCount() + ""));
            tv_need_gold1.setText(R.string.order_book_need_gold1);
            tv_NeedGold.setText(orderInfo.getAllPrice() + "库币");
            bt_SubmitOrderAll.setVisibility(View.GONE);
        } else {
            tv_order_chapters1.setText(R.string.order_menu_name1);
            tv_OrderChapters.setText(orderInfo.getMenuStr());
            tv_order_words1.setText(R.string.order_menu_words);
            tv_OrderWords.setText(String.format(getString(R.string.order_menu_name), orderInfo.getWordCount() + ""));
            tv_need_gold1.setText(R.string.order_menu_need_gold1);
            tv_NeedGold.setText(String.format(getString(R.string.order_menu_need_gold), orderInfo.getNeedGold() + ""));
            bt_SubmitOrderAll.setVisibility(View.VISIBLE);
        }
        // The spans colour the first value from index 0 and the second from three characters after
        // the first ends. Example: balance "120" and gold "35" give spans [0,3) and [6,8).
        if (!TextUtils.isEmpty(orderInfo.getBalance()) && !TextUtils.isEmpty(orderInfo.getGoldBalance())) {
            SpannableString ss = new SpannableString(getString(R.string.order_ku, orderInfo.getBalance(), orderInfo.getGoldBalance()));
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_warn)), 0, orderInfo.getBalance().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_warn)), orderInfo.getBalance().length() + 3, orderInfo.getBalance().length() + 3 + orderInfo.getGoldBalance().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvKu.setText(ss);
        }
        // Same layout for the amounts to pay; the pay row is hidden when either amount is missing.
        if (!TextUtils.isEmpty(orderInfo.getPayBalance()) && !TextUtils.isEmpty(orderInfo.getPayGoldBalance())) {
            tvPayDetail.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString(getString(R.string.order_ku, orderInfo.getPayBalance(), orderInfo.getPayGoldBalance()));
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_warn)), 0, orderInfo.getPayBalance().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_warn)),
                    orderInfo.getPayBalance().length() + 3, orderInfo.getPayBalance().length() + 3 + orderInfo.getPayGoldBalance().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvPayKu.setText(ss);
        } else {
            tvPayDetail.setVisibility(View.GONE);
        }
        // 应付合计大于余额合计时显示账户支付文案，否则显示提交文案
        if (!TextUtils.isEmpty(orderInfo.getPayBalance()) && !TextUtils.isEmpty(orderInfo.getPayGoldBalance()) && !TextUtils.isEmpty(orderInfo.getBalance()) && !TextUtils.isEmpty(orderInfo.getGoldBalance()) && (Integer.parseInt(orderInfo.getPayBalance()) + Integer.parseInt(orderInfo.getPayGoldBalance()) >= Integer.parseInt(orderInfo.getBalance()) + Integer.parseInt(orderInfo.getGoldBalance())) && ((Integer.parseInt(orderInfo.getPayBalance()) + Integer.parseInt(orderInfo.getPayGoldBalance())) != (Integer.parseInt(orderInfo.getBalance()) + Integer.parseInt(orderInfo.getGoldBalance())))) {
            bt_SubmitOrder.setText(R.string.order_account_pay);
        } else {
            bt_SubmitOrder.setText(R.string.orderSubmit);
        }
    }

    @Override
    public void onMessage(Message msg) {
        // The loading indicator is hidden for every message, including unknown ones.
        hideLoading();
        switch (msg.what) {
            case AddOrderTask.MSG_ADD_ORDER:
                Result result = (Result) msg.obj;
                // A null result is treated as a failure and shows a generic tip.
                if (result == null) {
                    showTip(getString(R.string.order_activity_tipC));
                    handleSubmitResult(true, 0);
                } else {
                    if (!result.success) {
                        // 库币不足，可以去充值
                        showTip(result.content);
                        // Only the "no_money" error opens the web page after the tip; any other
                        // failure just closes the dialog.
                        handleSubmitResult(true, result.errorMsg.equals("no_money") ? 1 : 0);
                    } else if (result.success) {
                        showTip(result.content);
                        // On success the checkbox choice is saved, so the next visit for this user
                        // and book restores it.
                        handleSubmitResult(true, 2);
                        if (cb_AutoBuy.isChecked()) {
                            PrefsUtil.putString(this, "USER_CONFIG", autoBuyKey, "1");
                        } else {
                            PrefsUtil.putString(this, "USER_CONFIG", autoBuyKey, "0");
                        }
                    }
                }
                break;
            case OrderMoneyTask.MSG_ORDER_MONEY:
                // A null reply leaves the old details in place and the buttons as they were.
                if (msg.obj != null) {
                    orderInfo = (OrderInfo) msg.obj;
                    showOrderDetail();
                    setButtonsEnabled(true);
                }
                break;
            // Prices per batch, sent by the BatchOrderTask started in onMenuClick; they fill the
            // open dialog.
            case R.id.w_GetBatchOrderMoney:
                if (batchOrderDialog == null)
                    break;
                if (ReaderUtils.hasListData(msg)) {
                    batchOrderDialog.setOrders(ReaderUtils.getListData(msg));
                } else {
                    // Without list data the dialog cannot offer choices, so it is closed after the
                    // error toast.
                    showToastResId(R.string.http_exception_error);
                    batchOrderDialog.dismiss();
                }
                break;
        }
    }

    @OnClick({R.id.bt_SubmitOrderAll, R.id.bt_SubmitOrder})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.bt_SubmitOrderAll:
                if (!UserDao.isLogin(this)) {
                    ReaderUtils.navigateToLoginForResult(this, R.string.readVIP_before_login, REQUEST_LOGIN);
                } else {
                    // The task starts before the dialog is shown; its reply reaches the dialog
                    // through onMessage.
                    new BatchOrderTask(getHandler(), "" + bookId, "" + menuId).execute();
                    batchOrderDialog = BatchOrderDialog.newInstance(0, this);
                    batchOrderDialog.show(getSupportFragmentManager(), "BatchOrderDialog");
                }
                break;
            case R.id.bt_SubmitOrder:
                trackSimpleEvent("OrderSubmitEvent");
                // Set before the login check, so tips from this submission are allowed to show.
                submitting = true;
                if (!UserDao.isLogin(this)) {
                    ReaderUtils.navigateToLoginForResult(this, R.string.readVIP_before_login, REQUEST_LOGIN);
                } else if (bt_SubmitOrder.getText().toString().equals(getString(R.string.order_account_pay))) {
                    openOrderWebPage();
                } else {
                    // Whole-book orders are sent with batch number -2, other orders with 1.
                    submitOrder(("1".equals(orderInfo.getIsAllBook())) ? -2 : 1);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so the caller receives RESULT_BACK.
        setResult(RESULT_BACK);
        super.onBackPressed();
        //OrderActivity退出时，使右侧滑入动画生效
        overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
    }

    @Override
    public void onBatchOrder(BatchOrder batchOrder) {
        submitting = true;
        batchOrderDialog.dismiss();
        if (UserDao.isLogin(this)) {
            if ((Integer.parseInt(batchOrder.payBalance) + Integer.parseInt(batchOrder.payGoldBalance) >= Integer.parseInt(batchOrder.balance) + Integer.parseInt(batchOrder.goldBalance))
                    && ((Integer.parseInt(batchOrder.payBalance) + Integer.parseInt(batchOrder.payGoldBalance)) != (Integer.parseInt(batchOrder.balance) + Integer.parseInt(batchOrder.goldBalance)))) {
                openOrderWebPage();
            } else {
                submitOrder(batchOrder.batchNum);
            }
        } else {
            ReaderUtils.navigateToLoginForResult(this, R.string.readVIP_before_login, REQUEST_LOGIN);
        }
    }
}
