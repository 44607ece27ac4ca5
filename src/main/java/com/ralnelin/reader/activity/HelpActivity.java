/*
 * Shows a help page in an embedded WebView and lets the page's script start an app update check.
 * onCreate binds the views and then sets up pull-to-refresh, the toolbar, link routing and the
 * progress bar before loading a URL built from the common request parameters. When the script
 * calls checkVersion, it reads the installed version and channel, queries the server on a new
 * thread and posts the result through the base activity's handler. onMessage records a newer
 * version in ReaderApplication's static fields and shows an update dialog, and the user's choice
 * comes back in onChoice. Lifecycle and back-key events are forwarded to the WebView.
 */
package com.ralnelin.reader.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.api.ApiConstants;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.been.UpdateApp;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.AppLifecycle;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.common.UpdateManager;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.webview.BaseWebChromeClient;
import com.ralnelin.reader.widget.DialogHelper;
import com.ralnelin.reader.widget.TransitionProgress;
import com.ralnelin.reader.widget.dialog.UpdateVersionDialog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseActivity implements UpdateVersionDialog.OnUpdateListener{

    public static final int REQUEST_CODE = 1001;

    /**
     * Message code that links the background version query to its branch in onMessage.
     */
    private static final int MSG_CHECK_VERSION = 1005;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.commonToolbar)
    View commonTbLl;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.tp_webView_progress)
    TransitionProgress webViewProgress;

    /**
     * Overwritten with UserDao's encrypted id each time checkVersion runs.
     */
    String userId = "0";

    /**
     * Filled from the installed package by checkVersion and compared in onMessage with the
     * server's code; if the first package lookup fails it stays 0, so any positive server code
     * counts as newer.
     */
    int versionCode;
    String versionName;

    String channel;

    private UpdateApp updateApp;

    private UpdateManager downloadManager;

    private UpdateVersionDialog updateDialog;

    private DialogHelper downloadProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Binding must come before initViews, which uses every bound field.
        ButterKnife.bind(this);

        initViews();
        // Loaded after initViews so the WebView and Chrome clients are already in place for the
        // first page.
        loadHelpPage();
    }


    public void loadHelpPage() {
        // The page URL is the book API base plus the help path, with the common request parameters
        // added by UrlBuilder.
        Map params = RequestHelper.buildCommonParams();
        String url = UrlBuilder.buildUrl(ApiConstants.bookApiBase + "User/newhelpIndex",
                params);

        url = url+"&ceshi=test";
        webView.loadUrl( url);
    }


    private void initViews() {

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // A pull reloads the current page; the spinner is turned off in onProgressChanged at the
        // next progress report.
        swipeRefresh.setOnRefreshListener(this::reloadWebView);
        // Lets a pull start only when the WebView itself is scrolled to the top, judged from its
        // own scroll offset.
        swipeRefresh.setOnChildScrollUpCallback(this::canChildScrollUp);


        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.u_AboutUs).build();

        // 禁止长按
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // never starts.
                return true;
            }
        });


        ReaderUtils.setupWebView(webView);

        // 以 "android" 为对象名向 js 暴露本页面的接口方法(如 checkVersion)
        webView.addJavascriptInterface(this, "android");



        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug(" url-->" + url);
                // Only http or https links on the API host stay in this WebView; every other URL,
                // including other schemes, goes to the system through ACTION_VIEW.
                if (isHelpPageUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        HelpActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtils.debug(" no activity for url-->" + url);
                    }
                }
                // True in both branches, so the WebView never navigates by itself; links on the
                // API host load through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new BaseWebChromeClient(getSupportFragmentManager()) {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Any progress report ends the refresh spinner, so it stops once loading is under
                // way, not when the page finishes.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                LogUtils.debug( "setWebChromeClient  newProgress-->" + newProgress);
                webViewProgress.setTransitionProgress(newProgress);
                // For example, 40 shows the bar at 40 percent and 100 hides it until the next load
                // reports less.
                webViewProgress.setVisibility((newProgress >= 100) ? View.GONE : View.VISIBLE);
            }
        });
    }


    private void reloadWebView() {
        webView.reload();
    }

    /**
     * For example, an https link whose host matches bookApiBase's host gives true, while an http
     * link to another host or a mailto link gives false; if the base has no host, baseHost is null
     * and equalsIgnoreCase returns false.
     */
    private boolean isHelpPageUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String baseHost = Uri.parse(ApiConstants.bookApiBase).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(baseHost);
    }

    private boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        // A positive scroll offset means the page is scrolled down, so the gesture scrolls content
        // instead of refreshing.
        return webView.getWebScrollY() > 0;
    }


    /**
     * 检查版本更新
     */
    @JavascriptInterface
    public void checkVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        ChannelConfig channelConfig = ChannelConfig.getInstance();
        channel = channelConfig.getChannelId();
        // Values are copied into fields before the thread starts, and the thread reads them from
        // there.
        userId = UserDao.getEncryptId();

        new Thread() {
            @Override
            public void run() {
                // If UpdateApp.get throws, the message is still sent but with what left at 0 and
                // no object, so this class's onMessage branch skips it and shows no toast.
                Message message = new Message();
                try {
                    UpdateApp app = UpdateApp.get(channel, userId, versionName, versionCode, UserDao.getEncryptId());
                    message.what = MSG_CHECK_VERSION;
                    message.obj = app;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getHandler().sendMessage(message);
            }
        }.start();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        if (msg.what == MSG_CHECK_VERSION) {
            updateApp = (UpdateApp) msg.obj;
            if (null != updateApp) {
                //给全局用来判断有新版本可用
                if (versionCode < updateApp.getVersionCode()) {
                    // These static values let other screens see that an update is available after
                    // this activity closes.
                    ReaderApplication.APK_READ_INSTALL = true;
                    ReaderApplication.APK_READ_INSTALL_URL = updateApp.getDownloadUrl();
                    ReaderApplication.APK_READ_INSTALL_MSG = updateApp.getUpdateLog();
                    ReaderApplication.APK_READ_INSTALL_CODE = updateApp.getVersionCode();
                    // Any earlier download progress dialog is closed before a new update flow
                    // starts.
                    if (null != downloadProgress) {
                        downloadProgress.dismiss();
                        downloadProgress.cancel();
                    }

                    downloadManager = UpdateManager.getInstance();
                    downloadManager.attach(this, webView);
                    downloadManager.setUpdateInfo(ReaderApplication.APK_READ_INSTALL_URL,
                            ReaderApplication.APK_READ_INSTALL_MSG, ReaderApplication.APK_READ_INSTALL_CODE, true);

                    // The activity passes itself as the OnUpdateListener, so the user's choice
                    // returns in onChoice.
                    updateDialog = UpdateVersionDialog.newInstance(this, updateApp.getVersionName(), updateApp.getUpdateLog(), this);
                    updateDialog.show(getSupportFragmentManager(), "updateVersionDialog");
                } else {
                    // The same toast appears when the server version is not newer and when no
                    // result came back.
                    showToast(getString(R.string.downapp_05_str));
                }
            } else {
                showToast(getString(R.string.downapp_05_str));
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The WebView pauses and resumes together with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and leaves the activity only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 升级对话框点击回调
     *
     * @param state 0 为取消, 其他为下载
     */
    @Override
    public void onChoice(int state) {
        // Relies on onMessage having set updateDialog, updateApp and downloadManager, which holds
        // because the dialog is shown only there.
        updateDialog.dismiss();
        if (state == 0) {
            // For a forced update (getIs_coerce equal to 1), declining closes this screen and then
            // exits the whole app.
            if (updateApp.getIs_coerce() == 1) {
                onBackPressed();
                AppLifecycle.getInstance().exitApp();
            }
        } else {
            // Any non-zero state starts the download progress display owned by UpdateManager.
            downloadManager.showDownloadProgress();
        }
    }


}
