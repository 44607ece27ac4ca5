/*
 * Shows the logged-in user's recharge or monthly-membership web page and lets that page start
 * native payments through WeChat, Alipay, QQ Wallet or Huawei Pay. Page scripts call the JsEvent
 * methods exposed as "pay"; each one moves to the UI thread and broadcasts an action code plus
 * order data, tagged with this instance's random token. payReceiver, registered only between
 * onResume and onPause, checks the token, copies the order data into fields and dispatches to
 * handleJsAction. Each payment SDK reports back through its own callback (onPayResult,
 * onPaySuccess, onMessage, onActivityResult), and most of these then point the web view at the
 * order-wait page. onBackPressed decides from the current URL whether to step back, reload the
 * starting page or close.
 */
package com.ralnelin.reader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.ralnelin.reader.R;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.alipay.PayResult;
import com.ralnelin.reader.been.wechat.WeChatPayOrder;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.listener.WeChatPayCallback;
import com.ralnelin.reader.logic.AliPayTask;
import com.ralnelin.reader.logic.MarkOtherInfoTask;
import com.ralnelin.reader.qqapi.CallbackActivity;
import com.ralnelin.reader.qqapi.PayCallback;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.webview.BaseWebChromeClient;
import com.ralnelin.reader.widget.ErrMsgView;
import com.ralnelin.reader.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class WebNewActivity extends BaseActivity implements View.OnClickListener, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, WeChatPayCallback, PayCallback {
    /**
     * Broadcast action shared by every JsEvent method and by the IntentFilter registered in
     * onResume; changing it on one side alone stops every page-triggered action.
     */
    private static final String JS_RETURN_ACTION = "reader.js.return";
    private static final String K_JS_TOKEN = "K_JS_TOKEN";
    /**
     * Generated once per activity instance; payReceiver drops any broadcast whose token differs,
     * so a broadcast with the same action from another instance or sender is not acted upon.
     */
    private final String jsBroadcastToken = UUID.randomUUID().toString();
    /**
     * Action codes carried in K_JS_ACTION_CODE and switched on in handleJsAction; 0 stays unused
     * because payReceiver treats a missing or zero code as no action. ACTION_BACK_READ has no case
     * there and falls to the default branch.
     */
    private static final int ACTION_LOADING_START = 1;
    private static final int ACTION_LOADING_STOP = 2;
    private static final int ACTION_BACK_PAY_FINISH = 3;
    private static final int ACTION_BACK_READ = 4;
    private static final int ACTION_WECHAT_PAY = 5;
    private static final int ACTION_ALIPAY = 6;
    private static final int ACTION_QQ_PAY = 7;
    private static final int ACTION_HUAWEI_PAY = 8;

    /**
     * onBackPressed matches these with contains against the current URL, so the scheme in front
     * and any query after them do not matter.
     */
    private static final String URL_RECHARGE_INDEX = "//reader-pay.example/Recharge/index?";  // 充值设置页
    private static final String URL_RECHARGE_ORDER_OK = "//reader-pay.example/Recharge/orderOk";
    private static final String URL_RECHARGE_ORDER_WAIT = "//reader-pay.example/Recharge/newOrderWait";
    private static final String URL_RECHARGE_ERROR = "//reader-pay.example/Recharge/newError";
    private static final String URL_MONTHLY_INDEX = "//reader-pay.example/Monthly/index"; //包月设置页

    public static final String K_JS_ACTION_CODE = "K_JS_ACTION_CODE";

    /**
     * Static and assigned in initHuaweiApi; loadPageUrl and the post-payment channel checks read
     * it, so initHuaweiApi must run before either.
     */
    private static ChannelConfig appConfig;

    // WeChat
    public static final String K_WECHAT_PAY_ORDER_JSON = "K_WECHAT_PAY_ORDER_JSON";
    private Gson gson;
    private IWXAPI wxApi;
    /**
     * The order fields below are filled by payReceiver from broadcast extras just before
     * handleJsAction reads them, and each keeps its last value until a broadcast carries that
     * extra again.
     */
    private String wxPayOrderJson;

    // AliPay
    public static final String K_ALIPAY_ORDER_JSON = "K_ALIPAY_ORDER_JSON";
    public static final String K_ALIPAY_ORDER_ID = "K_ALIPAY_ORDER_ID";
    private String aliPayOrderJson;
    private String aliPayOrderId;

    // QQPay
    public static final String K_QQ_PAY_ORDER_JSON = "K_QQ_PAY_ORDER_JSON";
    public static final String K_QQ_PAY_ORDER_ID = "K_QQ_PAY_ORDER_ID";
    /**
     * Sent with each QQ Wallet request and post-incremented, so the first request sends "1" and
     * the second "2".
     */
    private int qqSerialNumber = 1;
    private String qqPayOrderJson;
    private String qqPayOrderId;

    // HuaweiPay
    public static final String K_HUAWEI_PAY_ORDER_JSON = "K_HUAWEI_PAY_ORDER_JSON";
    /**
     * Request code passed to startResolutionForResult in PayResultCallback; onActivityResult
     * compares against it to pick out the Huawei payment result.
     */
    private final int huaweiPayRequestCode = 4001;
    /**
     * Static so the JsEvent callbacks can test it; stays null unless initHuaweiApi found the
     * matching channel with available services.
     */
    public static HuaweiApiClient huaweiApiClient;
    private String huaweiPayOrderJson;

    private WebView webView;
    /**
     * Starts as the "url" extra and is replaced by the built page URL in loadPageUrl; the refresh
     * button reloads it and onBackPressed checks it for the qqlogin path.
     */
    private String pageUrl;
    private int pageId; //页面标记：默认0，1包月，2充值页面
    private int bookId;
    private int menuId = 0;
    private View toolbarView;
    private ToolbarBuilder titleBarHelper;
    private ErrMsgView errMsgView;
    private Handler messageHandler;
    private String fromSource;
    private String activityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        // initHuaweiApi comes first because it sets appConfig, which loadPageUrl reads; initViews
        // must precede loadPageUrl because it reads the extras and creates titleBarHelper and
        // webView.
        initHuaweiApi();
        initViews();
        loadPageUrl();
        initWebView();

        // gson, wxApi and openApi are only used when a page action arrives through payReceiver,
        // which is registered in onResume, after onCreate has finished.
        gson = new Gson();

        // WeChatPay
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registration uses the same app id the API object was created with, and must happen
        // before the sendReq call in handleJsAction.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //QQPay
        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");

    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initViews() {
        toolbarView = findViewById(R.id.commonToolbar);
        titleBarHelper = ToolbarBuilder.with(this, toolbarView);
        titleBarHelper.build();

        webView = findViewById(R.id.webView);

        // "pageid" chooses the page (0 when absent, only 1 and 2 load anything); book and menu ids
        // are passed on as query parameters, and activityName stays null unless the "activity"
        // extra is present.
        Bundle bundleData = getIntent().getExtras();
        if (bundleData != null) {
            pageId = bundleData.getInt("pageid", 0);
            pageUrl = bundleData.getString("url");
            bookId = bundleData.getInt("bookid", 0);
            menuId = bundleData.getInt("menuid", 0);
            fromSource = bundleData.getString("from");
            if (bundleData.getString("activity") != null) {
                activityName = bundleData.getString("activity");
            }
        }

        // The error view's settings and refresh buttons are both routed to onClick; its back
        // button is hidden.
        errMsgView = findViewById(R.id.errmsg);
        errMsgView.setBackgroundColor(getResources().getColor(R.color._fffff2));
        errMsgView.setOnClickListenerByOperationBtn(R.id.btn_Setting, this);
        errMsgView.setOnClickListenerByOperationBtn(R.id.btn_Refresh, this);
        errMsgView.hideButtons(R.id.btn_Back);
    }

    /**
     * Sets appConfig and, only for channel id "10064" when isHuaweiMobileServicesAvailable returns
     * 0, builds a client with the pay and sign-in APIs, registers this activity for connection
     * callbacks and starts connecting. The HMSAgent callback in clickHuaweiPay calls it again,
     * which replaces the static client.
     */
    private void initHuaweiApi() {
        appConfig = ChannelConfig.getInstance();
        int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this, 1);
        if (appConfig.getChannelId().equals("10064")) {
            if (result == 0) {
                //创建华为支付客户端
                HuaweiIdSignInOptions mSignInOptions = new HuaweiIdSignInOptions
                        .Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN)
                        .build();
                huaweiApiClient = new HuaweiApiClient.Builder(this)
                        .addApi(HuaweiPay.PAY_API)
                        .addApi(HuaweiId.SIGN_IN_API, mSignInOptions)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                // Connecting is asynchronous; onConnected or onConnectionFailed reports the
                // outcome, and until then isConnected is false, so a Huawei payment tapped early
                // is turned away.
                huaweiApiClient.connect(this);
            }
        }
    }

    /**
     * Adds user, book, menu and channel ids to the common parameters, then loads the monthly page
     * for pageId 1 or the recharge page for pageId 2 under ApiConstants.bookApiBase; any other
     * pageId loads nothing and leaves pageUrl unchanged. A user who is not logged in is sent to
     * login instead. onBackPressed and onActivityResult call it again to return to the starting
     * page.
     */
    private void loadPageUrl() {
        final String encryptId = UserDao.getEncryptId();
        Map<String, Object> params = com.ralnelin.reader.api.RequestHelper.buildCommonParams();
        params.put("encryptId", encryptId);
        params.put("bookId", bookId);
        params.put("menuId", menuId);
        params.put("pid", appConfig.getChannelId());
        if (activityName != null && !activityName.isEmpty()) {
            params.put("activity", activityName);
        }

        LogUtils.info("Pay", "from-->" + fromSource + ",url--" + pageUrl);
        LogUtils.info("Pay", "encryptId-->" + encryptId + ",pageid--" + pageId + ",bookid--" + bookId + ",menuid--" + menuId);

        if (UserDao.isLogin(this)) {
            switch (pageId) {
                case 1:
                    titleBarHelper.setTitle(getString(R.string.open_monthly_member));
                    pageUrl = UrlBuilder.buildUrl(ApiConstants.bookApiBase + "Monthly/index", params);
                    loadUrl(webView, pageUrl);
                    break;
                case 2:
                    LogUtils.info("Pay", "充值设置");
                    titleBarHelper.setTitle(getString(R.string.user_recharge));
                    pageUrl = UrlBuilder.buildUrl(ApiConstants.bookApiBase + "Recharge/index", params);
                    loadUrl(webView, pageUrl);
                    break;
            }
        } else {
            ReaderUtils.toLogin(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Setting:
                ReaderUtils.gotoSettings(this);
                break;
            case R.id.btn_Refresh:
                // Undoes onReceivedError, which hid the web view, before reloading pageUrl.
                if (errMsgView.getVisibility() == View.VISIBLE) {
                    errMsgView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                loadUrl(webView, pageUrl);
                break;
        }
    }

    /**
     * Confines the broadcast to this app's package and attaches the instance token that
     * payReceiver checks.
     */
    private void sendJsBroadcast(Intent intent) {
        intent.setPackage(getPackageName());
        intent.putExtra(K_JS_TOKEN, jsBroadcastToken);
        sendBroadcast(intent);
    }

    /**
     * Exceptions from loadUrl are printed and swallowed, so callers get no failure signal; page
     * load errors arrive in onReceivedError instead.
     */
    public void loadUrl(WebView mweb, String url) {
        LogUtils.info("Pay Url--->", url);
        try {
            mweb.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        // Runs on the main thread and receives page progress (0 to 100) as msg.what: below 40
        // shows the loading indicator, 40 and above hides it, so progress 25 shows it and 60 hides
        // it. isLoading keeps repeated messages from toggling it again, and returning false lets
        // the Handler's own handleMessage run too.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    if (msg.what >= 40) {
                        if (isLoading()) {
                            hideLoading();
                        }
                    } else {
                        if (!isLoading())
                            showLoading();
                    }
                }
                return false;
            }
        });

        if (Build.VERSION.SDK_INT > 10) {
            webView.removeJavascriptInterface("searchBoxJavaBredge_");
        }

        // Every navigation is claimed by returning true: http and https URLs are loaded in this
        // same view, and any other scheme is not loaded at all.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info("url:%s", url);
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // No network shows the not-connected message, otherwise the chapter error; the web
                // view then stays hidden until the refresh button shows it again.
                if (!ChannelConfig.getInstance().isNetworkAvailable()) {
                    showErrorMsg(R.string.error_NetworkNotConnect);
                } else {
                    showErrorMsg(R.string.error_Chapter);
                }
                webView.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new BaseWebChromeClient(getSupportFragmentManager()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress goes through messageHandler, where the 40 threshold decides whether the
                // indicator is shown.
                messageHandler.sendEmptyMessage(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        // Page scripts reach JsEvent under the name "pay", e.g. pay.clickWeChatPay(orderJson).
        webView.addJavascriptInterface(new JsEvent(), "pay");
        ReaderUtils.setupWebView(webView);
    }

    /**
     * Runs on the main thread from payReceiver after the order data was copied into fields, so
     * each case reads the value set by the broadcast that triggered it.
     */
    private void handleJsAction(int jsActionCode) {
        LogUtils.info("jsActionCode:%d", jsActionCode);
        switch (jsActionCode) {
            case ACTION_LOADING_START:
                showLoading();
                break;
            case ACTION_LOADING_STOP:
                hideLoading();
                break;
            case ACTION_BACK_PAY_FINISH:
                // Sets RESULT_OK and closes the activity 3000 ms later; the Handler is created on
                // the main thread, so the Runnable runs there.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
                    }
                }, 3000);
                break;
            case ACTION_WECHAT_PAY:
                // Compares the API level reported by the installed WeChat app with the fixed
                // minimum; below it, only a tip is shown.
                final boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
                LogUtils.info("wechat isPaySupported:%b", isPaySupported);
                LogUtils.info("wechat_PrePayOrderJson:%s", wxPayOrderJson);
                if (!isPaySupported) {
                    showToastResId(R.string.wx_PaySupportedTip);
                    return;
                }
                if (TextUtils.isEmpty(wxPayOrderJson)) {
                    showToastResId(R.string.wx_PayOrderJSONEmpty);
                    return;
                }
                WeChatPayOrder weChatPrePayOrder;
                try {
                    weChatPrePayOrder = gson.fromJson(wxPayOrderJson, WeChatPayOrder.class);
                    // The package value is set on the parsed order before createPayReq, so the
                    // request carries it whether or not the JSON had it.
                    weChatPrePayOrder.setPackageValue("Sign=WXPay");
                    LogUtils.info("weChatPrePayOrder:%s", weChatPrePayOrder);
                    PayReq payReq = weChatPrePayOrder.createPayReq();
                    LogUtils.info("payReq.checkArgs():%b payReq:%s", payReq.checkArgs(), ToStringBuilder.reflectionToString(payReq));
                    if (!payReq.checkArgs()) {
                        showToastResId(R.string.wx_PayOrderJSONParamsError);
                    }

                    // WXPayEntryActivity gets the order and this callback before sendReq, so when
                    // WeChat reports back it can call onPayResult with the same order.
                    WXPayEntryActivity.setPendingOrder(weChatPrePayOrder);
                    WXPayEntryActivity.setPayCallback(this);

                    showToastResId(R.string.wx_PayOpen);
                    wxApi.sendReq(payReq);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();

                    // Malformed JSON shows a parse error toast followed by the raw JSON string.
                    showToastResId(R.string.wx_PayOrderJSONEx);
                    showToast(wxPayOrderJson);
                }
                break;
            case ACTION_ALIPAY:
                showToastResId(R.string.aliPayOpen);
                // AliPayTask posts its result to getHandler(); it arrives in onMessage under
                // R.id.w_AliPay, which then uses aliPayOrderId.
                AliPayTask aliPayTask = new AliPayTask(getHandler(), this, aliPayOrderJson);
                aliPayTask.execute();
                break;
            case ACTION_QQ_PAY:
                // The QQ app must be installed and support the "pay" API; otherwise only a tip is
                // shown.
                if (!isQQInstalled() || !isQQPaySupported()) {
                    showToastResId(R.string.qq_PaySupportedTip);
                } else {
                    if (TextUtils.isEmpty(qqPayOrderJson)) {
                        showToastResId(R.string.qq_PayOrderJSONEmpty);
                        return;
                    }
                    // Order fields come from the page's JSON; app id, signature type, timestamp,
                    // serial number and callback scheme are then set here over any JSON values.
                    // The timestamp is in seconds, e.g. 1234567 ms becomes 1234.
                    PayApi qqPayApi = gson.fromJson(qqPayOrderJson, PayApi.class);
                    qqPayApi.appId = "YOUR_QQ_APP_ID";
                    qqPayApi.sigType = "HMAC-SHA1";
                    qqPayApi.timeStamp = System.currentTimeMillis() / 1000;
                    qqPayApi.pubAcc = "";
                    qqPayApi.pubAccHint = "";
                    qqPayApi.serialNumber = "" + qqSerialNumber++;
                    qqPayApi.callbackScheme = callbackScheme;

                    // Registered before execApi so CallbackActivity can deliver the outcome to
                    // onPaySuccess.
                    CallbackActivity.setPayCallback(this);

                    // The request is sent only when checkParams accepts it; otherwise nothing
                    // further happens.
                    if (qqPayApi.checkParams()) {
                        openApi.execApi(qqPayApi);
                    }
                }
                break;
            case ACTION_HUAWEI_PAY:
                // Checked again here because the connection state can change between
                // clickHuaweiPay's check and the arrival of its broadcast.
                if (!huaweiApiClient.isConnected()) {
                    showToastResId(R.string.hw_ConnectHuaWei);
                    return;
                }
                com.huawei.hms.support.api.entity.pay.PayReq huaweiPayReq = gson.fromJson(huaweiPayOrderJson,
                        com.huawei.hms.support.api.entity.pay.PayReq.class);
                // pay is asynchronous; PayResultCallback receives the outcome and, on status 0,
                // opens the payment screen whose result returns to onActivityResult.
                PendingResult<com.huawei.hms.support.api.pay.PayResult> payResult = HuaweiPay.HuaweiPayApi.pay(huaweiApiClient, huaweiPayReq);
                payResult.setResultCallback(new PayResultCallback());
                break;
            default:
                LogUtils.debug("jsActionCode:switch default");
                break;
        }
    }

    /**
     * 界面提示信息
     */
    public void showErrorMsg(@ErrMsgView.ErrorMessageRes int messageRes) {
        // A message is only set while the view is hidden, so the first error since the last
        // refresh stays on screen.
        if (errMsgView.getVisibility() == View.GONE) {
            errMsgView.setErrorMsg(messageRes);
            errMsgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * MarkOtherInfoTask reports to onMessage, where a success stores the "TOUTIAO_ADV" preference
     * as true; every caller first requires that flag false and channel "36150", so no further
     * calls follow the first success.
     */
    private void showAdvIfNeeded() {
        MarkOtherInfoTask markOtherInfoTask = new MarkOtherInfoTask(this,
                getHandler());
        markOtherInfoTask.execute();
    }

    @Override
    public void onBackPressed() {
        // With web history present, the current URL decides: the pay status page, a starting
        // qqlogin page (checked on pageUrl, not the current URL) and the Alipay wap gateway close
        // the activity; listed external cashier pages reload the starting page; this app's
        // recharge and monthly pages close without calling super; anything else steps back one
        // page.
        if (webView.canGoBack()) {// 如果webVIEW中可返回上级页面
            String curUrl = webView.getUrl();
            LogUtils.debug("webView.getUrl():" + curUrl);
            // The URL is lower-cased first, so the lower-case path matches whatever case the URL
            // uses.
            if (curUrl.toLowerCase().contains("paynew/pay_status")) {
                super.onBackPressed();

                finish();
                if (fromSource != null && fromSource.equals("user_center")) {

                }
                overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
            } else if (pageUrl.contains("UserInf/qqlogin")) {
                super.onBackPressed();

                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
            } else if (curUrl.toLowerCase().contains("wappaygw.alipay.com")) {
                super.onBackPressed();

                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
            } else if (curUrl.contains("//mclient.alipay.com/service/rest.htm?")
                    || curUrl.contains("//mcashier.95516.com/mobile/views/phone/zh_CN/index.html?")
                    || curUrl.contains("//mcashier.95516.com/mobile/zh_CN/index.action")
                    || curUrl.contains("//mcashier.95516.com/mobile/api/unifiedOrderIndex.action")
                    || curUrl.contains("//mcashier.95516.com/mobile/zh_CN/invoke.action")
                    || curUrl.contains("//mcashiermd.95516.com/mobile/api/unifiedOrderIndex.action")
                    || curUrl.contains("//mcashiermd.95516.com/mobile/zh_CN/invoke.action")
                    || curUrl.contains("//wap.cgbchina.com.cn/lifeService.do")) {
                // Returns to the recharge or monthly page instead of stepping back through the
                // cashier's page history.
                loadPageUrl();
            } else if (curUrl.contains(URL_RECHARGE_INDEX) || curUrl.contains(URL_RECHARGE_ORDER_OK) ||
                    curUrl.contains(URL_RECHARGE_ORDER_WAIT) || curUrl.contains(URL_RECHARGE_ERROR)
                    || curUrl.contains(URL_MONTHLY_INDEX)) {
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
            } else {
                webView.goBack();
            }
        } else {
            // No web history left: normal back handling, then finish with the same exit animation
            // as above.
            super.onBackPressed();

            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered only while the activity is resumed; a broadcast sent while it
        // is paused, for example while a payment app is in front, is not received.
        if (payReceiver != null) {
            IntentFilter filter = new IntentFilter(JS_RETURN_ACTION);
            registerReceiver(payReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with onResume, so each registration is matched by exactly one unregistration.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        webView.destroy();
    }

    //--------------------------------------- WeChat Start ---------------------------------------

    /**
     * WeChat支付回调
     */
    @Override
    public void onPayResult(BaseResp baseResp, WeChatPayOrder pendingOrder) {
        // Called by WXPayEntryActivity with the order stored before sendReq; shows the success
        // toast, runs the one-time showAdvIfNeeded check, then loads the order-wait page with
        // status "00" and that order's out-order id.
        showToastResId(R.string.wx_PaySuccess);

        if (!PrefsUtil.getBoolean(this, "TOUTIAO_ADV", false) && appConfig.getChannelId().equals("36150")) {
            showAdvIfNeeded();
        }

        Map<String, Object> params = com.ralnelin.reader.api.RequestHelper.buildCommonParams();
        params.put("status", "00");
        params.put("order_id", pendingOrder.getOutOrderId());
        String str = UrlBuilder.buildUrl(ApiConstants.bookApiBase + "Recharge/newOrderWait", params);

        loadUrl(webView, str);
    }

    //--------------------------------------- WeChat End -----------------------------------------

    //------------------------------------------ QQ Start ------------------------------------------

    private IOpenApi openApi;

    /**
     * Set as callbackScheme on each QQ request: the "qwallet" prefix followed by the app id
     * string.
     */
    private String callbackScheme = "qwalletYOUR_QQ_APP_ID";

    public boolean isQQInstalled() {
        return openApi.isMobileQQInstalled();
    }

    public boolean isQQPaySupported() {
        return openApi.isMobileQQSupportApi("pay");
    }

    /**
     * Called through CallbackActivity; works like onPayResult but takes the order id from
     * qqPayOrderId, which payReceiver stored from the QQ pay broadcast.
     */
    @Override
    public void onPaySuccess() {
        showToastResId(R.string.qq_PaySuccess);

        if (!PrefsUtil.getBoolean(this, "TOUTIAO_ADV", false) && appConfig.getChannelId().equals("36150")) {
            showAdvIfNeeded();
        }

        Map<String, Object> params = com.ralnelin.reader.api.RequestHelper.buildCommonParams();
        params.put("status", "00");
        params.put("order_id", qqPayOrderId);
        String str = UrlBuilder.buildUrl(ApiConstants.bookApiBase + "Recharge/newOrderWait", params);

        loadUrl(webView, str);
    }

    //------------------------------------------ Huawei Start ---------------------------------

    @Override
    public void onConnected() {
        LogUtils.debug("连接成功");
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode());
    }

    /**
     * Status code 0 from pay means the request was accepted; startResolutionForResult then opens
     * the payment screen with huaweiPayRequestCode, and its outcome arrives in onActivityResult.
     * Any other code is only logged.
     */
    private class PayResultCallback implements ResultCallback<com.huawei.hms.support.api.pay.PayResult> {
        @Override
        public void onResult(com.huawei.hms.support.api.pay.PayResult payResult) {
            Status status = payResult.getStatus();
            if (status.getStatusCode() == 0) {
                try {
                    status.startResolutionForResult(WebNewActivity.this, huaweiPayRequestCode);
                } catch (IntentSender.SendIntentException exp) {
                    LogUtils.error("WebNewActivity", "启动支付失败" + exp.getMessage());
                }
            } else {
                LogUtils.info("WebNewActivity", "支付失败，原因 :" + status.getStatusCode());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reloads the starting page before the
        // Huawei-specific check below.
        if (resultCode == RESULT_OK) {
            loadPageUrl();
        }

        // Huawei result: return code 0 runs the one-time showAdvIfNeeded check and finishes the
        // activity, 30000 is logged as a user cancel, anything else is logged with its message; a
        // null PayResultInfo does nothing.
        if (requestCode == huaweiPayRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                PayResultInfo payResultInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (payResultInfo != null) {
                    LogUtils.info("WebNewActivity", "支付失败:" + payResultInfo.getReturnCode());
                    if (payResultInfo.getReturnCode() == 0) { //支付成功
                        if (!PrefsUtil.getBoolean(this, "TOUTIAO_ADV", false) && appConfig.getChannelId().equals("36150")) {
                            showAdvIfNeeded();
                        }
                        finish();
                    } else if (30000 == payResultInfo.getReturnCode()) {
                        LogUtils.info("WebNewActivity", "支付失败：用户取消" + payResultInfo.getErrMsg());
                    } else {
                        LogUtils.info("WebNewActivity", "支付失败：" + payResultInfo.getErrMsg());
                    }
                }
            } else {
                LogUtils.info("WebNewActivity", "resultCode为0, 用户未登录 开发者可以处理用户不登录事件");
            }
        }
    }

    //------------------------------------------ Huawei End ----------------------------------------

    private class JsEvent {
        /**
         * Page scripts call these methods through the "pay" interface on a background thread, so
         * each checks the web view, moves to the UI thread and only broadcasts; the real work
         * happens in payReceiver and handleJsAction.
         */
        @JavascriptInterface
        public void clickBackPayFinish() {
            // The call is dropped once the web view or its context is gone.
            if (webView == null || webView.getContext() == null)
                return;

            ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    LogUtils.debug("browser call method");
                    Intent intent = new Intent();
                    intent.putExtra(K_JS_ACTION_CODE, ACTION_BACK_PAY_FINISH);
                    intent.setAction(JS_RETURN_ACTION);

                    sendJsBroadcast(intent);
                }
            });
        }

        @JavascriptInterface
        public void clickBackRead(final int flag) {
            if (webView == null || webView.getContext() == null)
                return;

            ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    LogUtils.debug("browser call method");
                    LogUtils.info("Param flag:%d", flag);

                    Intent intent = new Intent();
                    intent.putExtra(K_JS_ACTION_CODE, ACTION_BACK_READ);
                    intent.putExtra("switch", flag);
                    intent.setAction(JS_RETURN_ACTION);

                    sendJsBroadcast(intent);
                }
            });
        }

        /**
         * The JSON is passed through unparsed; handleJsAction parses it into a WeChatPayOrder.
         */
        @JavascriptInterface
        public void clickWeChatPay(final String orderJson) {
            if (webView == null || webView.getContext() == null)
                return;

            ((Activity) webView.getContext()).runOnUiThread(() -> {
                LogUtils.debug("browser call method");
                LogUtils.info("Param orderJson:%s", orderJson);

                Intent intent = new Intent();
                intent.putExtra(K_JS_ACTION_CODE, ACTION_WECHAT_PAY);
                intent.putExtra(K_WECHAT_PAY_ORDER_JSON, orderJson);
                intent.setAction(JS_RETURN_ACTION);

                sendJsBroadcast(intent);
            });
        }

        @JavascriptInterface
        public void clickAliPay(final String orderJson, final String orderId) {
            if (webView == null || webView.getContext() == null)
                return;

            ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    LogUtils.debug("browser call method");
                    LogUtils.info("Param orderJson:%s", orderJson);
                    LogUtils.info("Param orderId:%s", orderId);

                    Intent intent = new Intent();
                    intent.putExtra(K_JS_ACTION_CODE, ACTION_ALIPAY);
                    intent.putExtra(K_ALIPAY_ORDER_JSON, orderJson);
                    intent.putExtra(K_ALIPAY_ORDER_ID, orderId);
                    intent.setAction(JS_RETURN_ACTION);

                    sendJsBroadcast(intent);
                }
            });
        }

        @JavascriptInterface
        public void clickQQPay(final String orderJson, final String orderId) {
            if (webView == null || webView.getContext() == null)
                return;

            ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug("browser call method");
                    LogUtils.info("Param orderJson:%s", orderJson);

                    Intent intent = new Intent();
                    intent.putExtra(K_JS_ACTION_CODE, ACTION_QQ_PAY);
                    intent.putExtra(K_QQ_PAY_ORDER_JSON, orderJson);
                    intent.putExtra(K_QQ_PAY_ORDER_ID, orderId);
                    intent.setAction(JS_RETURN_ACTION);

                    sendJsBroadcast(intent);
                }
            });
        }

        @JavascriptInterface
        public void clickHuaweiPay(final String orderJson) {
            if (webView == null || webView.getContext() == null)
                return;

            ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug("browser call method");
                    LogUtils.info("Param orderJson:%s", orderJson);

                    // the client is only created when Huawei services are available
                    if (huaweiApiClient == null || !huaweiApiClient.isConnected()) {
                        // Without a connected client, HMSAgent is asked to connect and, when it
                        // reports back, initHuaweiApi rebuilds the client; this tap only shows the
                        // install tip, so the user must tap again.
                        HMSAgent.connect(((Activity) webView.getContext()), new ConnectHandler() {
                            @Override
                            public void onConnect(int i) {
                                ((WebNewActivity) webView.getContext()).initHuaweiApi();
                            }
                        });
                        ((WebNewActivity) webView.getContext()).showToastResId(R.string.install_huaweiService);
                        return;
                    }

                    Intent intent = new Intent();
                    intent.putExtra(K_JS_ACTION_CODE, ACTION_HUAWEI_PAY);
                    intent.putExtra(K_HUAWEI_PAY_ORDER_JSON, orderJson);
                    intent.setAction(JS_RETURN_ACTION);

                    sendJsBroadcast(intent);
                }
            });
        }

        @JavascriptInterface
        public void clickLoadingStart() {
            if (webView == null || webView.getContext() == null)
                return;

            ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    LogUtils.debug("browser call method");

                    Intent intent = new Intent();
                    intent.putExtra(K_JS_ACTION_CODE, ACTION_LOADING_START);
                    intent.setAction(JS_RETURN_ACTION);

                    sendJsBroadcast(intent);
                }
            });
        }

        @JavascriptInterface
        public void clickLoadingStop() {
            if (webView == null || webView.getContext() == null)
                return;

            ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    LogUtils.debug("browser call method");

                    Intent intent = new Intent();
                    intent.putExtra(K_JS_ACTION_CODE, ACTION_LOADING_STOP);
                    intent.setAction(JS_RETURN_ACTION);

                    sendJsBroadcast(intent);
                }
            });
        }
    }

    /**
     * Checks in order: a non-null intent with a non-zero action code, then a matching instance
     * token; fields are updated only after both pass.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info("Pay", "Js广播接收到了");
            if (intent != null) {
                LogUtils.info("intent.hasExtra(K_JS_ACTION_CODE):%b", intent.hasExtra(K_JS_ACTION_CODE));
            } else {
                LogUtils.debug("intent == null " + (intent == null));
            }
            if (intent == null || intent.getIntExtra(K_JS_ACTION_CODE, 0) == 0) {
                return;
            }
            if (!jsBroadcastToken.equals(intent.getStringExtra(K_JS_TOKEN))) {
                return;
            }

            int jsActionCode = intent.getIntExtra(K_JS_ACTION_CODE, 0);
            // bookId is replaced only by a non-zero "bookId" extra, and none of the JsEvent
            // broadcasts set one.
            if (intent.getIntExtra("bookId", 0) != 0)
                bookId = intent.getIntExtra("bookId", 0);

            // Each order field is overwritten only when its extra is present, so a value from an
            // earlier broadcast survives broadcasts that lack it.
            if (intent.hasExtra(K_WECHAT_PAY_ORDER_JSON))
                wxPayOrderJson = intent.getStringExtra(K_WECHAT_PAY_ORDER_JSON);

            if (intent.hasExtra(K_ALIPAY_ORDER_JSON))
                aliPayOrderJson = intent.getStringExtra(K_ALIPAY_ORDER_JSON);

            if (intent.hasExtra(K_ALIPAY_ORDER_ID))
                aliPayOrderId = intent.getStringExtra(K_ALIPAY_ORDER_ID);

            if (intent.hasExtra(K_QQ_PAY_ORDER_JSON))
                qqPayOrderJson = intent.getStringExtra(K_QQ_PAY_ORDER_JSON);

            if (intent.hasExtra(K_QQ_PAY_ORDER_ID))
                qqPayOrderId = intent.getStringExtra(K_QQ_PAY_ORDER_ID);

            if (intent.hasExtra(K_HUAWEI_PAY_ORDER_JSON))
                huaweiPayOrderJson = intent.getStringExtra(K_HUAWEI_PAY_ORDER_JSON);

            // A non-zero "switch" extra, set only by clickBackRead, takes precedence over the
            // action code.
            if (intent.getIntExtra("switch", 0) != 0)
                handleJsAction(intent.getIntExtra("switch", 0));
            else
                handleJsAction(jsActionCode);
        }
    };

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        switch (msg.what) {
            case MarkOtherInfoTask.MSG_MARK_OTHER_INFO:
                if (msg.obj == null) {
                    return;
                }
                // A successful result stores the flag that stops later showAdvIfNeeded calls; a
                // null result returns without touching it.
                if (((Result) msg.obj).success) {
                    PrefsUtil.putBoolean(this, "TOUTIAO_ADV", true);
                }
                break;
            case R.id.w_AliPay: // 充值流程
                // msg.obj is the result map posted by AliPayTask; PayResult exposes its
                // resultStatus for the checks below.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToastResId(R.string.aliPaySuccess);

                    if (!PrefsUtil.getBoolean(this, "TOUTIAO_ADV", false) && appConfig.getChannelId().equals("36150")) {
                        showAdvIfNeeded();
                    }
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showToastResId(R.string.aliPayWait);
                    } else {
                        // 其他值就可以判断为支付失败，包含用户主动取消支付，或者系统返回的错误
                        showToastResId(R.string.aliPayFail);
                    }
                }

                // Whatever the status, the order-wait page is then loaded for aliPayOrderId with
                // status "00".
                LogUtils.info("alipay_PrePayOrderId:%s", aliPayOrderId);
                Map<String, Object> params2 = com.ralnelin.reader.api.RequestHelper.buildCommonParams();
                params2.put("status", "00");
                params2.put("order_id", aliPayOrderId);
                String str2 = UrlBuilder.buildUrl(ApiConstants.bookApiBase + "Recharge/newOrderWait", params2);

                loadUrl(webView, str2);
                break;
        }
    }
}
